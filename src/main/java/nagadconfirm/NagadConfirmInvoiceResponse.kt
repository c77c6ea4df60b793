package nagadconfirm

import com.google.gson.annotations.SerializedName as c_2

/**
 * The confirmed Nagad add-money invoice: its gateway page.
 */
data class NagadConfirmInvoiceResponse(
    @c_2("data") var details: PriroVanConfirmData,
    @c_2("network_code") var networkCode: Int = 0
)
