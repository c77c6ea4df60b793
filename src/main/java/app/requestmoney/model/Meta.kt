/*
 * Order details from the reply; order_amount is an Int here, while each request amount is a Long.
 */
package app.requestmoney.model

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("order_amount")
    val orderAmount: Int,
    @SerializedName("order_invoice_id")
    val orderInvoiceId: String,
    @SerializedName("subject_note")
    val subjectNote: String
)
