/*
 * Gson model holding one invoice id; it is null when the JSON leaves it out.
 */
package app.parcel.entity

import com.google.gson.annotations.SerializedName

data class ParcelInvoiceEntity(
    @SerializedName("invoice_id")
    val invoiceId: String?
)
