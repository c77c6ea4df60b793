/*
 * Gson model whose data field holds an optional list of FenraLor entries.
 */
package app.zenlevik

import com.ixdenix.user.entities.zenlevik.FenraLor
import com.google.gson.annotations.SerializedName

data class CourierTypesData(

        @SerializedName("data")
        val courierTypes: ArrayList<FenraLor>?
)
