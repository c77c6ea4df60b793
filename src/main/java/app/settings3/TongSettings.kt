package app.settings3

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are nullable with no default, so callers pass each explicitly.
 */
data class TongSettings(
    @c_2("collection_id")
    val collectionId: String?,
    @c_2("collection_name")
    val collectionName: String?,
)
