package app.model2

import com.google.gson.annotations.SerializedName

/**
 * Offers of the settings endpoint, under "data".
 */
data class OffersResponse(
    @SerializedName("data") val offers: ArrayList<AppOffer>,
    @SerializedName("network_code") val networkCode: Int
) {
    /** The offers, as the wallet home shows them. */
    val currentOffer: CurrentOfferData get() = CurrentOfferData(offers)
}
