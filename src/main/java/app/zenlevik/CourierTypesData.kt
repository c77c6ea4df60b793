package app.zenlevik

import com.ixdenix.user.entities.zenlevik.FenraLor
import com.google.gson.annotations.SerializedName as c_2

/**
 * The courier type list is nullable, so readers must handle its absence.
 */
data class CourierTypesData(

        @c_2("data")
        val courierTypes: ArrayList<FenraLor>?
)
