/*
 * Gson model of daily usage: consumed count against allowed daily count.
 */
package app.wallet.limits

import com.google.gson.annotations.SerializedName

data class DailyLimit(
    @SerializedName("consumed_count")
    val consumedCount: Int,
    @SerializedName("daily_count")
    val dailyCount: Int
)
