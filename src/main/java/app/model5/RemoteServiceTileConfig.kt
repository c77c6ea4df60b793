/*
 * Maps a JSON list of city ids to a list of ServiceConfig entries.
 */
package app.model5

import com.google.gson.annotations.SerializedName

data class RemoteServiceTileConfig(
    @SerializedName("city") val cities: ArrayList<Int>,
    @SerializedName("services") val services: ArrayList<ServiceConfig>
)
