/*
 * Gson request body for an add-money fee query.
 */
package payment2

import com.google.gson.annotations.SerializedName

data class AddMoneyFeeRequest(
    @SerializedName("amount") val amount: Long,
    @SerializedName("source_id") val sourceId: String,
    @SerializedName("toc_agreement") val tocAgreement: Boolean?
) {
    /**
     * Logs amount under the label amountInPaisha, while the JSON key stays amount.
     */
    override fun toString(): String {
        return "AddMoneyFeeRequest(amountInPaisha=${amount}, sourceId=$sourceId, tocAgreement=$tocAgreement)"
    }
}
