package app.addmoney.model

import com.google.gson.annotations.SerializedName

/**
 * Confirms a bank add-money invoice with the PIN; both fields stay private. Keys guessed, as in
 * ConfirmSendMoneyRequest.
 */
data class ConfirmAddMoneyRequest(
    @SerializedName("invoice_id") private val invoiceId: String,
    @SerializedName("pin") private val pin: String
)
