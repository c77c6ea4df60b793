/*
 * Gson-mapped answer option: title, Boolean value and color string.
 */
package app.promo.model

import com.google.gson.annotations.SerializedName

data class SybeVioFeedbackAction(@SerializedName("title") val title : String,
                                     @SerializedName("value") val value : Boolean,
                                     @SerializedName("color") val color : String){
    /**
     * Declared in the body, so it is left out of data-class equality; it starts false.
     */
    var selected : Boolean = false
}
