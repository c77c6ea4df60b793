/*
 * Carries a withdrawal fee quote that Gson fills from the amount, fee, total_amount, balance and
 * invoice_id keys, and formats each money value as text through formatTakaDecimal. Only
 * totalAmount and invoiceId can be read raw from outside.
 */
package withdraw.model2

import app.extensions.formatTakaDecimal
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ObteNoFeeEntity(
        @SerializedName("amount")
        private val amount: Long,
        @SerializedName("fee")
        private val fee: Long,
        @SerializedName("total_amount")
        val totalAmount: Long,
        @SerializedName("balance")
        private val balance: Long,
        @SerializedName("invoice_id")
        val invoiceId: String
) : Serializable {

    fun getAmountText(): String = amount.formatTakaDecimal()

    fun getBalanceText(): String = balance.formatTakaDecimal()

    fun getFeeText(): String = fee.formatTakaDecimal()

    fun getTotalAmountText(): String = totalAmount.formatTakaDecimal()
}
