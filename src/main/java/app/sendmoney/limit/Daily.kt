/*
 * Gson model for a consumed count and a daily count, read from snake_case JSON keys.
 */
package app.sendmoney.limit

import com.google.gson.annotations.SerializedName

data class Daily(
    @SerializedName("consumed_count")
    val consumedCount: Int,
    @SerializedName("daily_count")
    val dailyCount: Int
)
