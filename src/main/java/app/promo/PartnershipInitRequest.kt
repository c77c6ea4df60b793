package app.promo

import com.google.gson.annotations.SerializedName

/**
 * Starts a partnership session with the named partner.
 */
data class PartnershipInitRequest(
    @SerializedName("partner")
    val partner: String
)
