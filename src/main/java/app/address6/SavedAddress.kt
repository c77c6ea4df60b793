/*
 * Gson model of a user's stored address: its id, a type code, a custom name, flat or road details,
 * the address text, its coordinates, and an optional place id and short address.
 */
package app.address6

import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.address.ShortAddress

/**
 * JSON keys differ from the property names here: custom_name fills addressName and flat_or_road_no
 * fills additionalInfo.
 */
data class SavedAddress(
    @SerializedName("address") val address: String,
    @SerializedName("address_type") val addressType: Int,
    @SerializedName("custom_name") val addressName: String,
    @SerializedName("flat_or_road_no") val additionalInfo: String,
    @SerializedName("id") val id: Long,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double,
    @SerializedName("place_id") val placeId: Long?,
    @SerializedName("short_address") val shortAddress: ShortAddress?
)
