/*
 * Gson request body carrying a client reference, invoice id and subject note, with each "requests"
 * entry mapped to a MelvaRiaRequest.
 */
package app.requestmoney.model

import com.google.gson.annotations.SerializedName

data class CreateMelvaRiaRequest(
    @SerializedName("client_ref_id")
    val clientRefId: String,
    @SerializedName("order_invoice_id")
    val orderInvoiceId: String,
    @SerializedName("requests")
    val melvaRiaRequests: ArrayList<MelvaRiaRequest>,
    @SerializedName("subject_note")
    val subjectNote: String
)
