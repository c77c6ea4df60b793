/*
 * Gson request body for a payment invoice; unlike AtomInvoiceRequest, every field is public and
 * there is no atomic_transaction flag.
 */
package app.invoice

import com.google.gson.annotations.SerializedName

data class PaymentInvoiceRequest(
    @SerializedName("amount")
    val amount: Long,
    @SerializedName("merchant_id")
    val merchantId: String,
    @SerializedName("terminal_id")
    val terminalId: String,
    @SerializedName("note")
    val note: String?,
)
