/*
 * Gson body that pairs an invoice with a payment method, sent as invoice_id and payment_method.
 */
package payment.request

import com.google.gson.annotations.SerializedName

data class AckParcelPaymentRequest(
    @SerializedName("invoice_id")  val invoiceId : String,
    @SerializedName("payment_method")  val paymentMethod : String
)
