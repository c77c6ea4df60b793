/*
 * Gson model of an invoice with amounts kept as Long, plus display helpers that format them.
 */
package payment2

import app.extensions.formatAmountDecimal
import app.extensions.formatTakaDecimal
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InvoiceData(
    @SerializedName("amount") var amount: Long,
    @SerializedName("balance") var balance: Long,
    @SerializedName("fee") var fee: Long,
    @SerializedName("invoice_id") var invoiceId: String,
    @SerializedName("total_amount") var totalAmountForAccount: Long?,
    @SerializedName("total") var totalAmountForCard: Long
): Serializable {

    fun getFormattedAmount(): String {
        return formatTakaDecimal(amount)
    }

    fun getFormattedFee(): String {
        return formatTakaDecimal(fee)
    }

    /**
     * Falls back to totalAmountForCard when total_amount is missing, and formats with
     * formatTakaDecimal.
     */
    fun getFormattedTotalAmountForAccount(): String {
        return formatTakaDecimal(totalAmountForAccount ?: totalAmountForCard)
    }

    /**
     * Uses the same fallback order as the account total but formats with formatAmountDecimal.
     */
    fun getFormattedTotalAmountForCard(): String {
        return formatAmountDecimal(totalAmountForAccount ?: totalAmountForCard)
    }

}
