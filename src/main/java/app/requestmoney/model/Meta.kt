package app.requestmoney.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The same invoice id and note as the create request come back here.
 */
data class Meta(
    @c_2("order_amount")
    val orderAmount: Int,
    @c_2("order_invoice_id")
    val orderInvoiceId: String,
    @c_2("subject_note")
    val subjectNote: String
)
