package nagadconfirm

import bankwithdraw.WithdrawResponseData
import com.google.gson.annotations.SerializedName as c_2

/**
 * The confirmed Nagad add-money invoice and its status. Keys guessed.
 */
data class NagadConfirmInvoiceResponse(
    @c_2("data") var details: WithdrawResponseData,
    @c_2("network_code") var networkCode: Int = 0
)
