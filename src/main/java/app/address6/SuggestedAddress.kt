/*
 * Gson model of one address suggestion. The JSON "address" key fills name, alongside coordinates,
 * an optional place id and a short address.
 */
package app.address6

import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.address.ShortAddress

data class SuggestedAddress(
    @SerializedName("place_id") val placeId: Long?,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double,
    @SerializedName("address") val name: String,
    @SerializedName("short_address") val shortAddress: ShortAddress?
)
