/*
 * Gson-mapped ATM withdrawal limits that keep two nullable per-ATM limits private.
 */
package payment5

import com.google.gson.annotations.SerializedName

data class WithdrawAtm(
    @SerializedName("mtb_atm") private val mtbAtm: TransactionLimit?,
    @SerializedName("obl_atm") private val oblAtm: TransactionLimit?
) : TransactionLimit()
