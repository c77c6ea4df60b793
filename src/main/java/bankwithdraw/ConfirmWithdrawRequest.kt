/*
 * Gson request body pairing an invoice_id with the pin that confirms it.
 */
package bankwithdraw

import com.google.gson.annotations.SerializedName

data class ConfirmWithdrawRequest(
    @SerializedName("invoice_id") val invoiceId: String,
    @SerializedName("pin") val pin: String
)
