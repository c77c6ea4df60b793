package app.parcel.entity

import com.google.gson.annotations.SerializedName
import com.ixdenix.user.ui.parcels.home.model.Category

/**
 * The parcel categories of a city.
 */
data class CategoryResponse(
    @SerializedName("data")
    val categories: ArrayList<Category>
)
