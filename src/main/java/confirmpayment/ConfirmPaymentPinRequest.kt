package confirmpayment

import com.google.gson.annotations.SerializedName as c_2

/**
 * Sends the invoice id together with the PIN entered to confirm it.
 */
data class ConfirmPaymentPinRequest(@c_2("invoice_id")private val invoiceId: String,
                                       @c_2("pin")private val pin: String)
