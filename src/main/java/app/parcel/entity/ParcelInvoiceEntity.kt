package app.parcel.entity

import m9.c_2

/**
 * invoiceId is nullable, so callers must handle a missing invoice.
 */
data class ParcelInvoiceEntity(
    @c_2("invoice_id")
    val invoiceId: String?
)
