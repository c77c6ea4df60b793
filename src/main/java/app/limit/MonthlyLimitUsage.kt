package app.limit

import com.google.gson.annotations.SerializedName

/**
 * A month's limit and what is used of it (amounts in poisha).
 */
data class MonthlyLimitUsage(
    @SerializedName("limit") val limit: AmountCountData,
    @SerializedName("used") val used: AmountCountData
)
