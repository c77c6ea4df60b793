/*
 * Holds a pending transaction parsed by Gson, and maps its raw type and status strings to drawable
 * and string resource ids for display.
 */
package app.model6

import app.R
import app.extensions.formatTakaDecimal
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PendingTransactionData(
    @SerializedName("date")
    val transactionDate: String,
    @SerializedName("ID")
    val transactionId: String,
    @SerializedName("net_amount")
    val netAmount: Long,
    @SerializedName("fee")
    val feeAmount: Long,
    @SerializedName("status")
    val status: String,
    @SerializedName("type")
    private val type: String,
    @SerializedName("bank_name")
    val bankName: String,
    @SerializedName("bank_icon_url")
    val bankIconUrl: String,
    @SerializedName("image")
    private val image: String,
    @SerializedName("bank_account")
    val bankAccountNumber: String
) : Serializable {

    /**
     * For the two known types, status "waiting" picks the type's own icon and any other status the
     * check icon. Any other type returns -1 rather than a resource id.
     */
    fun getStatusIcon(): Int = when (type) {
        "add_money" -> if (status == "waiting") R.drawable.if_attach_money_1 else R.drawable.if_check_circle
        "withdraw_money" -> if (status == "waiting") R.drawable.withdraw_cash_red_24510 else R.drawable.if_check_circle
        else -> -1
    }

    /**
     * Any type other than the two known ones falls back to the count label.
     */
    fun getTypeLabel(): Int = when (type) {
        "add_money" -> R.string.add_money
        "withdraw_money" -> R.string.transfer
        else -> R.string.count
    }

    /**
     * True for exactly the two types that get their own icon and label above.
     */
    fun isWalletTransfer() = type == "add_money" || type == "withdraw_money"

    fun getFormattedNetAmount() = netAmount.formatTakaDecimal()
}
