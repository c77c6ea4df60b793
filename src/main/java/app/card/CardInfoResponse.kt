package app.card

import com.google.gson.annotations.SerializedName
import payment2.FundSource

/**
 * The card fund source the server made from an added card. Keys guessed.
 */
data class CardInfoResponse(
    @SerializedName("data") val data: FundSource,
    @SerializedName("network_code") val networkCode: Int = 0,
    @SerializedName("message") val message: CardInfoMessage
)

/** The message of the reply that the card confirmation shows. */
data class CardInfoMessage(@SerializedName("text") val text: String)
