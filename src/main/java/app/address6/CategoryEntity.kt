package app.address6

import com.google.gson.annotations.SerializedName

/**
 * A place category offered when the user reports a missing place.
 */
data class CategoryEntity(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
)
