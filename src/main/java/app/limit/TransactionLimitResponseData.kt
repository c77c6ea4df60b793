package app.limit

import com.google.gson.annotations.SerializedName

/**
 * Limits for user
 *
 * Response for Limit api
 */
data class TransactionLimitResponseData(
    @SerializedName("add_money")
    val addMoney: TransactionLimitData,
    @SerializedName("withdraw_money")
    val withdrawMoney: TransactionLimitData,
    @SerializedName("make_payment")
    val payment: TransactionLimitData,
    @SerializedName("send_money")
    val sendMoney: TransactionLimitData,
    @SerializedName("receive_money")
    val receiveMoney: TransactionLimitData
)
