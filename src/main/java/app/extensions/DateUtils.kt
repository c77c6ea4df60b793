/*
 * Parses and formats date strings with SimpleDateFormat, building a new formatter in every call so
 * no formatter is shared between methods. Timestamps are parsed in GMT, while day-only strings and
 * formatted times use the device's default zone. formatRelativeDate and getCurrentMonthYear take
 * the current day from PricingSettings.getSettings().serverTime, which must begin with yyyy-MM-dd.
 * Some methods catch errors and return -1, "" or null, while formatDuration, formatDate,
 * convertDateFormat and formatRelativeDate let parse exceptions reach the caller.
 */
package app.extensions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateUtils {
    /**
     * Returns expireTime minus startTime, truncated to the unit named by differenceType, with
     * seconds for any other key and -1 when either stamp fails to parse. For example, stamps 2 min
     * 30 s apart give 2 minutes, 150000 millis or 150 seconds.
     */
    fun timeDifference(startTime: String, expireTime: String, differenceType: String): Long {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS'Z'", Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        try {
            val futureDate = sdf.parse(expireTime)
            val currentDate = sdf.parse(startTime)
            val difference: Long = futureDate!!.time - currentDate!!.time
            if (differenceType == "difference_time_in_minute") {
                val timeInMinutes = TimeUnit.MILLISECONDS.toMinutes(difference)
                return timeInMinutes
            } else if (differenceType == "difference_time_in_milis") {
                return TimeUnit.MILLISECONDS.toMillis(difference)
            } else {
                val timeInSeconds = TimeUnit.MILLISECONDS.toSeconds(difference)
                return timeInSeconds
            }
        } catch (e: Exception) {
            return -1
        }
    }

    /**
     * Subtracts endDate from startDate and reads the gap as calendar fields past the epoch. With a
     * GMT default zone, a 400-day gap lands on day 5 of month index 1 in 1971, giving "(1 yr 1 mo
     * 4 days)", and equal dates give "()".
     */
    fun formatDuration(startDate: String, endDate: String): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val d1 = sdf.parse(startDate)
        val d2 = sdf.parse(endDate)

        val diff = d1.time - d2.time
        val c = Calendar.getInstance()
        c.timeInMillis = diff

        var year = c[Calendar.YEAR] - 1970
        var month = c[Calendar.MONTH]
        var day = c[Calendar.DAY_OF_MONTH] - 1

        var diff_str = "("

        if (year > 0) {
            diff_str += (c[Calendar.YEAR] - 1970).toString() + " yr "
        }

        if (month > 0) {
            diff_str += month.toString() + " mo "
        }

        // DAY_OF_MONTH starts at 1, so the days part is left out when no whole days remain.
        if (day > 0) {
            diff_str += day.toString() + " days"
        }

        diff_str += ")"

        return diff_str
    }

    /**
     * Turns yyyy-MM-dd into a zero-padded day, short English month and year, so day 7 of month 03
     * starts with "07 Mar". Unparseable input throws.
     */
    fun formatDate(dateString: String): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val date = dateFormat.parse(dateString)
        val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
        return outputFormat.format(date as Date).toString()
    }

    /**
     * If currentFormat fails, the string is retried in GMT without fractional seconds, and any
     * exception from that retry propagates. The output formatter keeps the default zone, so the
     * result shows local time.
     */
    fun convertDateFormat(date: String, currentFormat: String, expectedFormat: String): String {
        val currentDateFormat = SimpleDateFormat(currentFormat, Locale.ENGLISH)
        val fallbackDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        currentDateFormat.timeZone = TimeZone.getTimeZone("GMT")
        fallbackDateFormat.timeZone = TimeZone.getTimeZone("GMT")

        val dateObject: Date = try {
            currentDateFormat.parse(date)
        } catch (e: Exception) {
            fallbackDateFormat.parse(date)
        }

        val expectedDateFormat = SimpleDateFormat(expectedFormat, Locale.ENGLISH)
        return expectedDateFormat.format(dateObject).toString()
    }


    fun formatRelativeDate(date: String): String {
        val fullFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        val simpleFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        fullFormat.timeZone = TimeZone.getTimeZone("GMT")

        // SimpleDateFormat stops after the leading date, so this is local midnight of the stamp's
        // day, which is compared below with the server's day.
        val parsedDate = simpleFormat.parse(date)
        val fullDate = fullFormat.parse(date)
        val todayDate = simpleFormat.parse(PricingSettings.getSettings().serverTime)

        val diff: Long = todayDate.time - parsedDate.time
        val c = Calendar.getInstance()
        c.timeInMillis = diff
        var dateFormat = SimpleDateFormat("MMMM dd yyyy, hh:mm aa", Locale.ENGLISH)
        // With a GMT default zone, a gap under one day leaves the calendar on day 1 ("Today, 03:15
        // PM") and a gap of one to two days on day 2 ("Yesterday, ..."). Other gaps, future ones
        // included, get the long form.
        val firstMonth = c[Calendar.YEAR] == 1970 && c[Calendar.MONTH] == Calendar.JANUARY
        if (firstMonth && c[Calendar.DAY_OF_MONTH] == 1) {
            dateFormat = SimpleDateFormat("hh:mm aa", Locale.ENGLISH)
            return "Today, " + dateFormat.format(fullDate)
        }

        else if (firstMonth && c[Calendar.DAY_OF_MONTH] == 2) {
            dateFormat = SimpleDateFormat("hh:mm aa", Locale.ENGLISH)
            return "Yesterday, " + dateFormat.format(fullDate)
        }

        else {
            return dateFormat.format(fullDate).toString()
        }

    }


    /**
     * Gives, for example, "03:15 PM 21st Mar" followed by the year, in the default zone, or "" if
     * parsing fails.
     */
    fun formatTimeWithDate(date: String): String {
        val fullFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS'Z'", Locale.ENGLISH)
        fullFormat.timeZone = TimeZone.getTimeZone("GMT")

        return try {
            val dateTime: Date? = fullFormat.parse(date)
            if (dateTime == null) return ""

            val timeFormat = SimpleDateFormat("hh:mm aa", Locale.ENGLISH)
            val monthFormat = SimpleDateFormat("MMM yyyy", Locale.ENGLISH)

            val formattedTime = timeFormat.format(dateTime)
            val formattedMonth = monthFormat.format(dateTime)

            val calendar = Calendar.getInstance()
            calendar.time = dateTime
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            val suffix = getOrdinalSuffix(day)
            "$formattedTime $day$suffix $formattedMonth"
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 11 to 13 are tested first so they get "th", while 21 gets "st", 22 "nd" and 23 "rd".
     */
    private fun getOrdinalSuffix(day: Int): String {
        return when {
            day in 11..13 -> "th"
            day % 10 == 1 -> "st"
            day % 10 == 2 -> "nd"
            day % 10 == 3 -> "rd"
            else -> "th"
        }
    }

    fun getCurrentMonthYear(): Pair<Int, Int>? {
        return try {
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            val dateObject = sdf.parse(PricingSettings.getSettings().serverTime)
            dateObject?.time?.let { dateTime ->
                val cal = Calendar.getInstance().apply { timeInMillis = dateTime }
                // Calendar months start at 0, so this returns 1 to 12 paired with the year, or
                // null on any failure.
                Pair(cal[Calendar.MONTH] + 1, cal[Calendar.YEAR])
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns true only when the first stamp is strictly later than the second, false when it is
     * equal or earlier, and null when either fails to parse.
     */
    fun isExpired(expiredTimeString: String, serverTimeString: String): Boolean? {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS'Z'", Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("GMT")

        return try {
            val dateObj1 = sdf.parse(expiredTimeString)?.time ?: return null
            val dateObj2 = sdf.parse(serverTimeString)?.time ?: return null

            dateObj1 > dateObj2
        } catch (e: Exception) {
            null
        }
    }

}
