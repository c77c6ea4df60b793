/*
 * Gson envelope pairing invoice data with its network_code.
 */
package app.invoice

import com.google.gson.annotations.SerializedName

data class LanvoVelInvoiceResponse(
    @SerializedName("data")
    var lanvoVelInvoiceData: InvoiceData,
    @SerializedName("network_code")
    var networkCode: Int,
)
