/*
 * Gson model of a previously searched address: its text, its location, an optional short address
 * and an optional place id.
 */
package app.address6

import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.address.ShortAddress

data class RecentSearchedAddress(
    @SerializedName("address") val address: String,
    @SerializedName("location") val location: BaseShopOrderFactory,
    @SerializedName("short_address") val shortAddress: ShortAddress?,
    @SerializedName("place_id") val placeId: Long?
)
