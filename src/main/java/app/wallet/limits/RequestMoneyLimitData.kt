package app.wallet.limits

import com.google.gson.annotations.SerializedName

/**
 * Request-money limits, under "limit". Keys guessed.
 */
data class RequestMoneyLimitData(
    @SerializedName("limit") val limitData: RequestMoneyLimitDetails
)
