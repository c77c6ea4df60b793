package app.addmoney.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Confirms a bank add-money invoice with the PIN; both fields stay private. Keys guessed, as in
 * ConfirmSendMoneyRequest.
 */
data class ConfirmAddMoneyRequest(
    @c_2("invoice_id") private val invoiceId: String,
    @c_2("pin") private val pin: String
)
