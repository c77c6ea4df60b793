package app.parcel.entity

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

/**
 * The parcel categories the user can pick for a parcel.
 */
data class CategoryResponse(
    @SerializedName("categories") val categories: JsonArray?,
)
