package com.ixdenix.sdk.topup.data.model

import m9.c_2

/**
 * Not Parcelable, which is why TopUpEntity leaves its invoice out of the parcel.
 */
data class TopUpInvoice(
    @c_2("invoice_id")
    internal val invoiceId: String,
)
