/*
 * Gson request body that sends an invoice id and a PIN under invoice_id and pin.
 */
package confirmpayment

import com.google.gson.annotations.SerializedName

data class ConfirmPaymentPinRequest(@SerializedName("invoice_id")private val invoiceId: String,
                                       @SerializedName("pin")private val pin: String)
