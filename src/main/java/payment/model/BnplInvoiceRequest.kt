/*
 * Gson request body that sends amountInTaka under the JSON key amount.
 */
package payment.model

import com.google.gson.annotations.SerializedName

data class BnplInvoiceRequest (
    @SerializedName("amount")
    private val amountInTaka: Double
)
