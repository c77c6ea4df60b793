package withdraw.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The bank withdraw invoice created for an amount. Keys guessed.
 */
data class CreateBankWithdrawInvoiceResponse(
    @c_2("data") var addresses: WithdrawBankInvoiceData,
    @c_2("network_code") var networkCode: Int = 0
)
