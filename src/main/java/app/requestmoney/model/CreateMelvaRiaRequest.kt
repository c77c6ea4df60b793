package app.requestmoney.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The list is sent under "requests", not under its property name.
 */
data class CreateMelvaRiaRequest(
    @c_2("client_ref_id")
    val clientRefId: String,
    @c_2("order_invoice_id")
    val orderInvoiceId: String,
    @c_2("requests")
    val melvaRiaRequests: ArrayList<MelvaRiaRequest>,
    @c_2("subject_note")
    val subjectNote: String
)
