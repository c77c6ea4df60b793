/*
 * Gson-mapped feedback question: its title, key, icon and list of answer actions.
 */
package app.promo.model

import com.google.gson.annotations.SerializedName

data class SybeVioFeedback(@SerializedName("title") val title : String,
                               @SerializedName("key") val key : String,
                               @SerializedName("icon_png") val icon : String,
                               @SerializedName("actions") val actions : ArrayList<SybeVioFeedbackAction>){
    /**
     * Declared in the body, so data-class equals and hashCode ignore it; it stays null until
     * assigned.
     */
    var selection : Boolean?= null
}
