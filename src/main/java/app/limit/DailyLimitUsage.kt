package app.limit

import com.google.gson.annotations.SerializedName

/**
 * A day's limit and what is used of it (amounts in poisha).
 */
data class DailyLimitUsage(
    @SerializedName("limit") val limit: AmountCountData,
    @SerializedName("used") val used: AmountCountData
)
