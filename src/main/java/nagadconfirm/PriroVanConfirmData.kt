package nagadconfirm

import com.google.gson.annotations.SerializedName

/**
 * A confirmed Nagad invoice: the gateway page where the payer completes it (the invoice page hands
 * it on as its transaction id).
 */
data class PriroVanConfirmData(
    @SerializedName("redirect_url") val transactionId: String
)
