/*
 * Holds an invoice that Gson fills from the annotated JSON keys. The amounts are Long values, and
 * each format method renders one of them with formatTakaDecimal. It is Serializable, as is
 * SendMoneyResponse, which contains it.
 */
package sendmoney.model

import app.extensions.formatTakaDecimal
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InvoiceInfo(
        @SerializedName("amount") val amount: Long,
        @SerializedName("balance") val balance: Long,
        @SerializedName("fee") val fee: Long,
        @SerializedName("invoice_id") var invoiceId: String,
        @SerializedName("note") val note: String,
        @SerializedName("total_amount") val totalAmount: Long,
) : Serializable {
    fun formatFee(): String = fee.formatTakaDecimal()
    fun formatBalance(): String = balance.formatTakaDecimal()
    fun formatAmount(): String = amount.formatTakaDecimal()
    fun formatTotalAmount(): String = totalAmount.formatTakaDecimal()
}
