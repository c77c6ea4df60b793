/*
 * Gson request body for an atomic invoice; atomic_transaction defaults to true, and only amount is
 * readable from outside.
 */
package app.invoice

import com.google.gson.annotations.SerializedName

data class AtomInvoiceRequest(
    @SerializedName("amount") val amount: Long,
    @SerializedName("merchant_id") private val merchantId: String,
    @SerializedName("terminal_id") private val terminalId: String,
    @SerializedName("note") private val note: String?,
    @SerializedName("atomic_transaction") private val atomTransaction: Boolean = true,
)
