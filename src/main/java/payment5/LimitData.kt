/*
 * Gson root of the limits response, with one limit per payment kind and the add-money and withdraw
 * limits grouped by source.
 */
package payment5

import com.google.gson.annotations.SerializedName

data class LimitData(
    @SerializedName("add_money")
    val addMoney: AddMoneyLimits,
    @SerializedName("make_payment")
    val makePayment: TransactionLimit,
    @SerializedName("request_money")
    val requestMoney: TransactionLimit,
    @SerializedName("send_money")
    val sendMoney: TransactionLimit,
    @SerializedName("withdraw_money")
    val withdrawMoney: WithdrawMoney
)
