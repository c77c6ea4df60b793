package app.parcel.entity

import com.google.gson.annotations.SerializedName as c_2

/**
 * invoiceId is nullable, so callers must handle a missing invoice.
 */
data class ParcelInvoiceEntity(
    @c_2("invoice_id")
    val invoiceId: String?
)
