package app.invoice

import com.google.gson.annotations.SerializedName

/**
 * Merchant payment invoice, under "data".
 */
data class PaymentInvoiceResponse(
    @SerializedName("data") val data: InvoiceData,
    @SerializedName("network_code") val networkCode: Int
)
