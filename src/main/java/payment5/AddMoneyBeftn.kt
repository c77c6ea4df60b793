/*
 * Gson-mapped add-money BEFTN limits that wrap one private nullable bank limit.
 */
package payment5

import com.google.gson.annotations.SerializedName

data class AddMoneyBeftn(
    @SerializedName("mtb_bank") private val mtbBank: TransactionLimit?
) : TransactionLimit()
