package nagadconfirm

import com.google.gson.annotations.SerializedName as c_2

/**
 * A confirmed Nagad invoice: the gateway page where the payer completes it (the invoice page hands
 * it on as its transaction id).
 */
data class PriroVanConfirmData(
    @c_2("redirect_url") val transactionId: String
)
