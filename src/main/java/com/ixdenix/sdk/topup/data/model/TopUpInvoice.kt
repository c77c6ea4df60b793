/*
 * Holds the invoice id read from the invoice_id JSON key.
 */
package com.ixdenix.sdk.topup.data.model

import com.google.gson.annotations.SerializedName

data class TopUpInvoice(
    @SerializedName("invoice_id")
    internal val invoiceId: String,
)
