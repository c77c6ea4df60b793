/*
 * Holds one transaction type's daily and monthly usage, each with a used and a limit
 * AmountCountData, and derives flags and display text from them. The missing flags report a null
 * limit amount or count. The exceeded flags compare used against limit and stay false whenever
 * either side is null, and the any-limit flags join the count and amount checks for each period.
 */
package app.limit

import app.extensions.formatDoubleAmount
import app.extensions.paisaToTakaAmount
import com.google.gson.annotations.SerializedName

data class TransactionLimitData(
    @SerializedName("daily")
    val daily: DailyLimitUsage,
    @SerializedName("monthly")
    val monthly: MonthlyLimitUsage
) {
    val isDailyCountAmountMissing: Boolean get() {
        return daily.limit.amount == null
    }

    val isDailyCountCountMissing: Boolean get() {
        return daily.limit.count == null
    }

    val isMonthlyCountAmountMissing: Boolean get() {
        return monthly.limit.amount == null
    }

    val isMonthlyCountCountMissing: Boolean get() {
        return monthly.limit.count == null
    }

    /**
     * Reaching the limit counts as exceeded: used 5000 against a limit of 5000 gives true, and
     * 4999 gives false.
     */
    val isDailyAmountExceeded: Boolean get() {
        val usedAmount = daily.used.amount
        val limitAmount = daily.limit.amount
        if (usedAmount == null || limitAmount == null) return false
        return usedAmount >= limitAmount
    }

    val isDailyCountExceeded: Boolean get() {
        val usedCount = daily.used.count
        val limitCount = daily.limit.count
        if (usedCount == null || limitCount == null) return false
        return usedCount >= limitCount
    }

    val isMonthlyAmountExceeded: Boolean get() {
        val usedAmount = monthly.used.amount
        val limitAmount = monthly.limit.amount
        if (usedAmount == null || limitAmount == null) return false
        return usedAmount >= limitAmount
    }

    val isMonthlyCountExceeded: Boolean get() {
        val usedCount = monthly.used.count
        val limitCount = monthly.limit.count
        if (usedCount == null || limitCount == null) return false
        return usedCount >= limitCount
    }

    /**
     * The used amount is converted by paisaToTakaAmount and then formatted; an absent amount gives
     * an empty string rather than null.
     */
    val dailyAmountText: String get() {
        return daily.used.amount?.paisaToTakaAmount()?.formatDoubleAmount().orEmpty()
    }

    val dailyCountText: String get() {
        return daily.limit.amount?.paisaToTakaAmount()?.formatDoubleAmount().orEmpty()
    }

    val monthlyAmountText: String get() {
        return monthly.used.amount?.paisaToTakaAmount()?.formatDoubleAmount().orEmpty()
    }

    val monthlyCountText: String get() {
        return monthly.limit.amount?.paisaToTakaAmount()?.formatDoubleAmount().orEmpty()
    }

    val isAnyDailyLimitExceeded: Boolean get() {
        return isDailyCountExceeded || isDailyAmountExceeded
    }

    val isAnyMonthlyLimitExceeded: Boolean get() {
        return isMonthlyCountExceeded || isMonthlyAmountExceeded
    }
}
