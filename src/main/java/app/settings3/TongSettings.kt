/*
 * Gson model of a collection's id and name, both nullable.
 */
package app.settings3

import com.google.gson.annotations.SerializedName

data class TongSettings(
    @SerializedName("collection_id")
    val collectionId: String?,
    @SerializedName("collection_name")
    val collectionName: String?,
)
