package app.sendmoney.limit

import com.google.gson.annotations.SerializedName

/**
 * Split-pay limits: how many requests a day (and how many used) and how many receivers a request
 * may have. Keys guessed.
 */
data class SendMoneyLimitResponse(
    @SerializedName("data") val data: SendMoneyLimitData
)

data class SendMoneyLimitData(
    @SerializedName("limit") val limit: SolreRixRequest
)

data class SolreRixRequest(
    @SerializedName("daily") val countLimit: Daily,
    @SerializedName("per") val receiverLimit: Per
)
