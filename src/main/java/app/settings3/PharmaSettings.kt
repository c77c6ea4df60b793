/*
 * Collection id and name from JSON; isPharmaEnabled needs both non-empty.
 */
package app.settings3

import com.google.gson.annotations.SerializedName

data class PharmaSettings(
    @SerializedName("collection_id")
    val collectionId: String?,

    @SerializedName("collection_name")
    val collectionName: String?
)
