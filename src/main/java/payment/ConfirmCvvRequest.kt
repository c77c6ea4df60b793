/*
 * A request body pairing a CVV with an invoice id and a payment source id, serialized by Gson.
 */
package payment

import com.google.gson.annotations.SerializedName

data class ConfirmCvvRequest(
    @SerializedName("invoice_id")
    private val invoiceId: String,
    @SerializedName("cvv")
    private val cvv: String,
    @SerializedName("source_id")
    private val sourceId: String
)
