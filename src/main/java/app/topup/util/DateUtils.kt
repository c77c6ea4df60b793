/*
 * Formats a UTC timestamp string for display as a today label, a yesterday label or a full date,
 * judged by the device's local calendar days. formatTopUpDate parses with isoFormat, compares the
 * result with now through isSameDay and then isYesterday, and formats with the shared file-level
 * formatters.
 */
package app.topup.util

import android.content.Context
import res.AppStrings
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal val utcZone = TimeZone.getTimeZone("UTC")

/**
 * With no time zone set, this formatter and timeFormat print in the device default zone, while
 * isoFormat reads its input as UTC.
 */
internal val dateTimeFormat = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH)

internal val timeFormat = SimpleDateFormat("hh:mm a", Locale.ENGLISH)

internal val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).apply {
    timeZone = utcZone
}

/**
 * Null input or any parse failure yields null; parse ignores any text after the seconds, such as a
 * fraction or zone suffix.
 */
internal fun formatTopUpDate(context: Context, dateStr: String?): String? {
    if (dateStr == null) return null
    return try {
        val date = isoFormat.parse(dateStr) ?: return null
        // Today and yesterday are judged by the device's local calendar day.
        val topUpDateCal = Calendar.getInstance().apply { time = date }
        val currentDateCal = Calendar.getInstance()
        when {
            isSameDay(topUpDateCal, currentDateCal) -> "${context.getString(AppStrings.today)}, ${timeFormat.format(date)}"
            isYesterday(topUpDateCal, currentDateCal) -> "${context.getString(AppStrings.yesterday)}, ${timeFormat.format(date)}"
            else -> dateTimeFormat.format(date)
        }
    } catch (_: Exception) {
        null
    }
}

internal fun isSameDay(compareTo: Calendar, compareWith: Calendar): Boolean {
    return compareTo[Calendar.YEAR] == compareWith[Calendar.YEAR] && compareTo[Calendar.DAY_OF_YEAR] == compareWith[Calendar.DAY_OF_YEAR]
}

// Across a year boundary, only the last day of the previous year counts as yesterday
internal fun isYesterday(compareTo: Calendar, compareWith: Calendar): Boolean {
    // Example: day 365 of a common year is yesterday relative to day 1 of the next year; in a leap
    // year getActualMaximum gives 366, so day 366 is needed.
    return (compareTo[Calendar.YEAR] == compareWith[Calendar.YEAR] && compareWith[Calendar.DAY_OF_YEAR] - compareTo[Calendar.DAY_OF_YEAR] == 1)
            || (compareWith[Calendar.YEAR] - compareTo[Calendar.YEAR] == 1 && compareWith[Calendar.DAY_OF_YEAR] == 1
            && compareTo[Calendar.DAY_OF_YEAR] == compareTo.getActualMaximum(Calendar.DAY_OF_YEAR))
}
