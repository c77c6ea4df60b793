/*
 * Gson model of the agent nested in a history entry; the rating may be absent.
 */
package app.zenlevik

import com.google.gson.annotations.SerializedName

data class ZenleVikHistoryAgent(
    @SerializedName("name")
    var name: String,
    @SerializedName("image")
    var image: String,
    @SerializedName("rating")
    var rating: Int?
)
