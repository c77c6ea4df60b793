package withdraw.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Amount is a Long and none of the four fields has a default, so callers must supply each one.
 */
data class CreateBankWithdrawInvoiceRequest(
    @field:c_2("amount") val amount: Long,
    @field:c_2("source_id") val sourceId: String,
    @field:c_2("withdrawal_type") val withdrawalType: String,
    @field:c_2("toc_agreement") val tocAgreement: Boolean
)
