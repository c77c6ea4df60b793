/*
 * Gson model of a request-money limit response that reports how much is still allowed.
 */
package app.wallet.limits

import com.google.gson.annotations.SerializedName

data class RequestMoneyLimit(@SerializedName("data") private val requestMoneyLimitData: RequestMoneyLimitData) {
    fun getRemainingLimit(): Int {
        val daily = requestMoneyLimitData.limitData.daily.run {
            dailyCount - consumedCount
        }
        val perTransaction = requestMoneyLimitData.limitData.perTransaction.limit
        // Returns the smaller of the daily remainder and the per-transaction limit; for example,
        // daily 10, consumed 7 and limit 5 give 3.
        return if (daily > perTransaction) perTransaction else daily
    }
}
