package app.limit

import app.extensions.formatDoubleAmount
import app.extensions.paisaToTakaDouble
import m9.SerializedName

data class TransactionLimitData(
    @SerializedName("daily")
    val daily: DailyLimitUsage,
    @SerializedName("monthly")
    val monthly: MonthlyLimitUsage
) {
    /**
     * True when the server sent no daily limit amount.
     */
    fun isDailyCountAmountMissing(): Boolean {
        return daily.limit.amount == null
    }

    fun isDailyCountCountMissing(): Boolean {
        return daily.limit.count == null
    }

    fun isMonthlyCountAmountMissing(): Boolean {
        return monthly.limit.amount == null
    }

    fun isMonthlyCountCountMissing(): Boolean {
        return monthly.limit.count == null
    }

    /**
     * A null on either side counts as not exceeded. Reaching the limit exactly counts as exceeded,
     * so used 5000 against limit 5000 gives true.
     */
    fun isDailyAmountExceeded(): Boolean {
        val usedAmount = daily.used.amount
        val limitAmount = daily.limit.amount
        if (usedAmount == null || limitAmount == null) return false
        return usedAmount >= limitAmount
    }

    fun isDailyCountExceeded(): Boolean {
        val usedCount = daily.used.count
        val limitCount = daily.limit.count
        if (usedCount == null || limitCount == null) return false
        return usedCount >= limitCount
    }

    fun isMonthlyAmountExceeded(): Boolean {
        val usedAmount = monthly.used.amount
        val limitAmount = monthly.limit.amount
        if (usedAmount == null || limitAmount == null) return false
        return usedAmount >= limitAmount
    }

    fun isMonthlyCountExceeded(): Boolean {
        val usedCount = monthly.used.count
        val limitCount = monthly.limit.count
        if (usedCount == null || limitCount == null) return false
        return usedCount >= limitCount
    }

    /**
     * A null used amount gives an empty string, not a zero.
     */
    fun getDailyAmountText(): String {
        return daily.used.amount?.paisaToTakaDouble()?.formatDoubleAmount().orEmpty()
    }

    fun getDailyCountText(): String {
        // Reads the daily limit amount, not a count.
        return daily.limit.amount?.paisaToTakaDouble()?.formatDoubleAmount().orEmpty()
    }

    fun getMonthlyAmountText(): String {
        return monthly.used.amount?.paisaToTakaDouble()?.formatDoubleAmount().orEmpty()
    }

    fun getMonthlyCountText(): String {
        // Reads the monthly limit amount, not a count.
        return monthly.limit.amount?.paisaToTakaDouble()?.formatDoubleAmount().orEmpty()
    }

    /**
     * True when either the count check or the amount check is exceeded.
     */
    fun isAnyDailyLimitExceeded(): Boolean {
        return isDailyCountExceeded() || isDailyAmountExceeded()
    }

    fun isAnyMonthlyLimitExceeded(): Boolean {
        return isMonthlyCountExceeded() || isMonthlyAmountExceeded()
    }
}
