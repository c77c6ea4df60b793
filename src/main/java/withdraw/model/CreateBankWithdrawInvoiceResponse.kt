package withdraw.model

import com.google.gson.annotations.SerializedName

/**
 * The bank withdraw invoice created for an amount. Keys guessed.
 */
data class CreateBankWithdrawInvoiceResponse(
    @SerializedName("data") var addresses: WithdrawBankInvoiceData,
    @SerializedName("network_code") var networkCode: Int = 0
)
