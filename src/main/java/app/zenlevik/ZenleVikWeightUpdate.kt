package app.zenlevik

import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds the price before and after a weight change, both as Int.
 */
data class ZenleVikWeightUpdate(

        @c_2("old_price")
        val oldPrice: Int,

        @c_2("updated_price")
        val updatedPrice: Int

)
