/*
 * Gson model that pairs an address text with an optional place id and short address; only address
 * can be reassigned.
 */
package app.address6

import com.ixdenix.user.entities.address.ShortAddress
import com.google.gson.annotations.SerializedName

data class AddressName(
    @SerializedName("address") var address: String?,
    @SerializedName("place_id") val placeId: Long?,
    @SerializedName("short_address") val shortAddress: ShortAddress?
)
