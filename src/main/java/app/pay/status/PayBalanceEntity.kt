package app.pay.status

import app.extensions.formatAmountDecimal
import app.extensions.formatTakaDecimal
import app.extensions.paisaToTakaAmount
import com.google.gson.annotations.SerializedName

/**
 * Entity represents balance amount.
 * */
data class PayBalanceEntity(
    @SerializedName("wallet_balance") val balance: Long
) {
    /**
     * The getters do no caching. Each access runs the formatter again on the raw Long balance.
     */
    val formattedBalance: String get() = balance.formatTakaDecimal()
    /** Balance formatted for display. */
    val displayBalance: String get() = balance.formatAmountDecimal()
    /** Raw taka value of the balance. */
    val balanceValue: Double get() = balance.paisaToTakaAmount()
}
