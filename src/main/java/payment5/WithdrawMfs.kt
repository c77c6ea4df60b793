/*
 * Withdrawal MFS limits, with the nested Nagad limit exposed read-only as nagad.
 */
package payment5

import com.google.gson.annotations.SerializedName

data class WithdrawMfs(
    @SerializedName("nagad") private val withdrawNagad: TransactionLimit
) : TransactionLimit() {
    val nagad: TransactionLimit get() = this.withdrawNagad
}
