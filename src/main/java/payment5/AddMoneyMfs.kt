/*
 * Add-money MFS limits, with the nested Nagad limit exposed read-only as nagad.
 */
package payment5

import com.google.gson.annotations.SerializedName

data class AddMoneyMfs(
    @SerializedName("nagad") private val addMoneyNagad: TransactionLimit
) : TransactionLimit() {
    val nagad: TransactionLimit get() = this.addMoneyNagad
}
