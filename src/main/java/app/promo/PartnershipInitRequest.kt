package app.promo

import com.google.gson.annotations.SerializedName

/**
 * Starts a payment with a partner service; type names the partner's kind (e.g. "games").
 */
data class PartnershipInitRequest(
    @SerializedName("type") val type: String,
)
