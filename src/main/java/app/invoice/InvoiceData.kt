/*
 * Invoice details read by Gson and Serializable for Java serialization; amounts are Long and the
 * getters below format them with formatTakaDecimal. The atom fields default to null, so JSON
 * without them leaves them null.
 */
package app.invoice

import app.extensions.formatTakaDecimal
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InvoiceData(
    @SerializedName("amount")
    val amount: Long,
    @SerializedName("balance")
    val balance: Long,
    @SerializedName("fee")
    val fee: Long,
    @SerializedName("invoice_id")
    val invoiceId: String,
    @SerializedName("note")
    val note: String,
    @SerializedName("total_amount")
    val totalAmount: Long,
    @SerializedName("atomic_threshold_amount")
    val atomThresholdAmount: Long? = null,
    @SerializedName("atom_beneficiary_mask")
    val atomFundSourceMasked: String? = null,
    @SerializedName("atom_beneficiary_icon")
    val atomFundSourceIcon: String? = null,
    @SerializedName("atom_card_type")
    val atomCardType: String? = null
) : Serializable {

    /**
     * Each getter formats on every call; nothing is cached.
     */
    fun getFormattedFee() =
        fee.formatTakaDecimal()

    fun getFormattedAmount() =
        amount.formatTakaDecimal()

    fun getFormattedBalance() =
        balance.formatTakaDecimal()

    fun getFormattedTotalAmount() =
        totalAmount.formatTakaDecimal()

}
