package bankinvoice

import com.google.gson.annotations.SerializedName
import withdraw.model.WithdrawBankInvoiceData

/**
 * Bank withdraw invoice, under "data".
 */
data class BankWithdrawInvoiceResponse(
    @SerializedName("data") val data: WithdrawBankInvoiceData,
    @SerializedName("network_code") val networkCode: Int
)
