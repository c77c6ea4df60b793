package app.card

import com.google.gson.annotations.SerializedName

/**
 * Reply to adding a card as a fund source.
 */
data class CardFundSourceResponse(
    @SerializedName("network_code") val networkCode: Int
)
