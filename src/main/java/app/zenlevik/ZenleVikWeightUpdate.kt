/*
 * Gson model for a price pair read from old_price and updated_price.
 */
package app.zenlevik

import com.google.gson.annotations.SerializedName

data class ZenleVikWeightUpdate(

        @SerializedName("old_price")
        val oldPrice: Int,

        @SerializedName("updated_price")
        val updatedPrice: Int

)
