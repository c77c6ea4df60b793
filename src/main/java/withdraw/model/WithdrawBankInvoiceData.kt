/*
 * Serializable invoice returned for a bank withdrawal. Gson fills four Long amounts and an invoice
 * id, and each amount has a text getter that formats it with formatTakaDecimal on every read. The
 * text properties have no backing field, so they are neither serialized nor compared.
 */
package withdraw.model

import app.extensions.formatTakaDecimal
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class WithdrawBankInvoiceData : Serializable {
    @SerializedName("amount")
    var amount: Long = 0L
    val amountText: String
        get() = formatTakaDecimal(amount)

    @SerializedName("balance")
    var balance: Long = 0L
    val balanceText: String
        get() = formatTakaDecimal(balance)

    @SerializedName("fee")
    var fee: Long = 0L
    val feeText: String
        get() = formatTakaDecimal(fee)

    /**
     * equals, hashCode and toString read this lateinit property and throw
     * UninitializedPropertyAccessException if it was never set.
     */
    @SerializedName("invoice_id")
    lateinit var invoiceId: String

    @SerializedName("total_amount")
    var totalAmount: Long = 0L
    val totalAmountText: String
        get() = formatTakaDecimal(totalAmount)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WithdrawBankInvoiceData) return false
        return (amount == other.amount &&
                balance == other.balance &&
                fee == other.fee &&
                invoiceId == other.invoiceId &&
                totalAmount == other.totalAmount)
    }

    override fun hashCode(): Int {
        // Long.hashCode folds the high 32 bits into the low ones, so an amount of 100 contributes
        // 100.
        var result = amount.hashCode()
        result = 31 * result + balance.hashCode()
        result = 31 * result + fee.hashCode()
        result = 31 * result + invoiceId.hashCode()
        result = 31 * result + totalAmount.hashCode()
        return result
    }

    override fun toString(): String {
        return "WithdrawBankInvoiceData(amount=$amount, balance=$balance, fee=$fee, invoiceId=$invoiceId, totalAmount=$totalAmount)"
    }
}
