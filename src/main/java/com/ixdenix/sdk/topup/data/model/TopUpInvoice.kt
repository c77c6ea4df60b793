package com.ixdenix.sdk.topup.data.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Not Parcelable, which is why TopUpEntity leaves its invoice out of the parcel.
 */
data class TopUpInvoice(
    @c_2("invoice_id")
    internal val invoiceId: String,
)
