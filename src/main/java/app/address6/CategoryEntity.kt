package app.address6

import com.google.gson.annotations.SerializedName

/**
 * A place category offered when reporting a missing place.
 */
data class CategoryEntity(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    /** What the new place is sent with as its type (`RQMelnoLio.type`). */
    @SerializedName("value")
    val value: String
)
