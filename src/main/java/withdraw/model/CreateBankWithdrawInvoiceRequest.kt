/*
 * Request body for a bank withdrawal invoice; the @field: target puts each Gson key name on the
 * backing field.
 */
package withdraw.model

import com.google.gson.annotations.SerializedName

data class CreateBankWithdrawInvoiceRequest(
    @field:SerializedName("amount") val amount: Long,
    @field:SerializedName("source_id") val sourceId: String,
    @field:SerializedName("withdrawal_type") val withdrawalType: String,
    @field:SerializedName("toc_agreement") val tocAgreement: Boolean
)
