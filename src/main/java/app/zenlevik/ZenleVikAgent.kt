/*
 * Gson model of an agent with name, image and an optional rating.
 */
package app.zenlevik

import com.google.gson.annotations.SerializedName

data class ZenleVikAgent(
    @SerializedName("name")
    var name: String,
    @SerializedName("image")
    var image: String,
    @SerializedName("rating")
    var rating: Int?
)
