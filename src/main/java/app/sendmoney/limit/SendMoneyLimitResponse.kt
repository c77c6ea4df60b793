package app.sendmoney.limit

import com.google.gson.annotations.SerializedName

/**
 * Split-pay limits: how many requests a day (and how many used) and the per-request cap. Keys
 * guessed.
 */
data class SendMoneyLimitResponse(
    @SerializedName("data") val data: SendMoneyLimitData
)

data class SendMoneyLimitData(
    @SerializedName("daily") val daily: Daily,
    @SerializedName("per") val per: Per
)
