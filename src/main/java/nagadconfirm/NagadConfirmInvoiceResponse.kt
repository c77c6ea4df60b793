package nagadconfirm

import com.google.gson.annotations.SerializedName

/**
 * The confirmed Nagad add-money invoice: its gateway page.
 */
data class NagadConfirmInvoiceResponse(
    @SerializedName("data") var details: PriroVanConfirmData,
    @SerializedName("network_code") var networkCode: Int = 0
)
