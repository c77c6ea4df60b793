package app.bankfund

import com.google.gson.annotations.SerializedName

/**
 * Confirms a bank add-fund invoice with the PIN. Keys guessed.
 */
data class BankFundConfirmRequest(
    @SerializedName("invoice_id") private val invoiceId: String,
    @SerializedName("pin") private val pin: String
)
