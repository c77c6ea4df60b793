package app.wallet.limits

import com.google.gson.annotations.SerializedName

/**
 * Daily and per-transaction request-money limits. Keys guessed.
 */
data class RequestMoneyLimitDetails(
    @SerializedName("daily") val daily: DailyLimit,
    @SerializedName("per_transaction") val perTransaction: PerTransactionLimit
)
