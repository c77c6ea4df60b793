/*
 * Converts date and time strings and epoch seconds between server formats and display text. Each
 * call builds new SimpleDateFormat objects. A pattern equal to the ISO form ending in a literal
 * 'Z' is parsed as UTC through createUtcFormat, while output uses the device's default time zone.
 * formatRelativeDate chains stripFractionalSeconds, reformatDate and withTodayOrYesterday, and the
 * last of these swaps the date for the today or yesterday label when it falls on the current or
 * previous calendar day. Many methods catch parse errors and return an empty string, the input
 * unchanged, or null instead of throwing.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Turns "14:05:00" into "02:05 PM" using the default locale. A parse failure leaves the date
     * null, so format throws, and the outer catch logs the error and returns "".
     */
    public static String formatTimeOfDay(String _24h) {
        try {
            SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm:ss");
            Date _24HourDt = null;
            try {
                _24HourDt = _24HourSDF.parse(_24h);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Dots are removed so that a locale marker such as "p.m." shows as "pm".
            return new SimpleDateFormat("hh:mm a").format(_24HourDt).replace(".", "");
        } catch (Exception e) {
            e.printStackTrace();
            IxdenixApplication.getInstance().getErrorLogger().logException(e);
            return "";
        }
    }

    private static Calendar getNowCalendar() {
        Date now = new Date();
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(now);
        return nowCalendar;
    }

    public static String formatCurrentDate(String format) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(calendar.getTime());
    }

    /**
     * Returns null when the text does not match HH:mm:ss; the result carries only a time on the
     * epoch day.
     */
    public static Date parseTimeOfDay(String _24h) {
        Date _24HourDt = null;
        try {
            SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm:ss");
            try {
                _24HourDt = _24HourSDF.parse(_24h);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            IxdenixApplication.getInstance().getErrorLogger().logException(e);
        }
        return _24HourDt;
    }

    /**
     * The input is in seconds, and the multiplication by 1000L is done in long arithmetic before
     * the Date is built.
     */
    public static String formatMonthDayYear(long createdAtSecondEpoch) {
        SimpleDateFormat format1 = new SimpleDateFormat("MMMM d, yyyy", Locale.US);
        String finalDay = "";
        try {
            finalDay = format1.format(new Date(createdAtSecondEpoch * 1000L)); // seconds to milliseconds
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalDay;
    }

    /**
     * Only the fractional ISO input format is first cut to the plain UTC 'Z' form. Every input
     * then goes to the "dd MMM yyyy, hh:mm a" display form, and today or yesterday get a label in
     * place of the date.
     */
    public static String formatRelativeDate(Context context, String dateText, String inputFormat) {
        String outputFormat = "dd MMM yyyy, hh:mm a";
        String formattedDate;

        if ("yyyy-MM-dd'T'HH:mm:ss.SSSXXXZ".equals(inputFormat)) {
            if (TextUtils.isEmpty(dateText)) return "";
            // That format is not the one stripFractionalSeconds cuts by index, so it removes from
            // the first '.' up to 'Z': "…T08:05:30.123Z" becomes "…T08:05:30Z", which matches the
            // pattern set on the next line.
            formattedDate = stripFractionalSeconds(dateText, inputFormat);
            inputFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        } else {
            formattedDate = dateText;
        }

        formattedDate = reformatDate(formattedDate, inputFormat, outputFormat);
        formattedDate = withTodayOrYesterday(context, formattedDate);
        return formattedDate;
    }

    /**
     * Returns "" when the text does not match "yyyy-MM-dd HH:mm:ss"; the date is read in the
     * default time zone.
     */
    public static String formatFullDate(String dateText) {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat format2 = new SimpleDateFormat("MMMM d, yyyy", Locale.US);

        String finalDay;
        try {
            Date date;
            date = format1.parse(dateText);
            finalDay = format2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            finalDay = "";
        }

        return finalDay;
    }

    /**
     * Example format: Apr 11, 2023 at 08:05 AM
     * */
    public static String formatFullTimestamp(String iso8601) {
        // Returns "" when the text is not the UTC 'Z' form, since parseUtcToCalendar then gives
        // null.
        Calendar calendar = parseUtcToCalendar(iso8601);
        if (calendar == null) return "";

        StringBuilder builder = new StringBuilder();
        builder.append(new SimpleDateFormat("MMM", Locale.US).format(calendar.getTime()))
                .append(" ")
                .append(new SimpleDateFormat("dd", Locale.US).format(calendar.getTime()))
                .append(", ")
                .append(new SimpleDateFormat("yyyy", Locale.US).format(calendar.getTime()))
                .append(" at ")
                .append(new SimpleDateFormat("hh", Locale.US).format(calendar.getTime()))
                .append(":")
                .append(new SimpleDateFormat("mm", Locale.US).format(calendar.getTime()))
                .append(" ")
                .append(new SimpleDateFormat("a", Locale.US).format(calendar.getTime()));
        return builder.toString();
    }

    /**
     * Example format: Apr 11, 2023
     * */
    public static String formatShortDate(String iso8601) {
        // This parser has no time zone set, so the literal 'Z' is read as local time, unlike
        // parseUtcToCalendar, which reads it as UTC.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        SimpleDateFormat format2 = new SimpleDateFormat("MMM dd, yyyy", Locale.US);

        String finalDay;
        try {
            Date date;
            date = format1.parse(iso8601);
            finalDay = format2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            finalDay = "";
        }

        return finalDay;
    }

    /**
     * Example format: April 11 2023, 08:05 AM
     * */
    public static String formatLongTimestamp(String iso8601) {
        // Same parsing as formatFullTimestamp but with the full month name and no "at".
        Calendar calendar = parseUtcToCalendar(iso8601);
        if (calendar == null) return "";

        StringBuilder builder = new StringBuilder();
        builder.append(new SimpleDateFormat("MMMM", Locale.US).format(calendar.getTime()))
                .append(" ")
                .append(new SimpleDateFormat("dd", Locale.US).format(calendar.getTime()))
                .append(" ")
                .append(new SimpleDateFormat("yyyy", Locale.US).format(calendar.getTime()))
                .append(", ")
                .append(new SimpleDateFormat("hh", Locale.US).format(calendar.getTime()))
                .append(":")
                .append(new SimpleDateFormat("mm", Locale.US).format(calendar.getTime()))
                .append(" ")
                .append(new SimpleDateFormat("a", Locale.US).format(calendar.getTime()));
        return builder.toString();
    }

    /**
     * The input is read as UTC only when inputFormat is the ISO 'Z' pattern, and the output is
     * always in the default time zone, so UTC server times are shown as local time. It returns ""
     * on a parse failure.
     */
    public static String reformatDate(String date, String inputFormat, String outputFormat) {
        SimpleDateFormat format1 = createUtcFormat(inputFormat);
        Date parsedDate;
        try {
            parsedDate = format1.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsedDate);
            SimpleDateFormat format2 = new SimpleDateFormat(outputFormat, Locale.US);
            return format2.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * For the "ssZ" format, the fraction starts at index 19, right after "yyyy-MM-ddTHH:mm:ss",
     * and seven characters such as ".123456" are removed. Any other format loses everything from
     * the first '.' up to the first 'Z', and input lacking either character is returned as is.
     */
    public static String stripFractionalSeconds(String input, String format) {
        StringBuilder sb = new StringBuilder(input);
        if ("yyyy-MM-dd'T'HH:mm:ssZ".equals(format)) {
            sb.delete(19, 26);
        } else {
            int fractionIdx = input.indexOf(".");
            int zIdx = input.indexOf("Z");
            return fractionIdx > 0 && zIdx > 0 ? sb.delete(input.indexOf("."), input.indexOf("Z")).toString() : sb.toString();
        }
        return sb.toString();
    }

    /**
     * The seconds string must be a decimal long, or parseLong throws NumberFormatException to the
     * caller.
     */
    public static String formatEpochSeconds(String secondEpoch, String pattern) {
        long mills = Long.parseLong(secondEpoch);
        return DateFormat.format(pattern, mills * 1000).toString();
    }

    /**
     * Expects text in the "dd MMM yyyy, hh:mm a" form, read in the default zone. A date on today
     * or on the previous calendar day becomes the matching label plus "hh:mm a"; any other date,
     * or text that cannot be parsed, is returned unchanged.
     */
    private static String withTodayOrYesterday(Context context, String date) {
        SimpleDateFormat fullFormat = createUtcFormat("dd MMM yyyy, hh:mm a");
        try {
            Date refDate = fullFormat.parse(date);
            Calendar refCalendar = Calendar.getInstance();
            refCalendar.setTime(refDate);
            Calendar todayCalendar = getNowCalendar();
            if (isSameDay(refCalendar, todayCalendar)) {
                return context.getString(R.string.text_today) + " " + reformatDate(
                        date,
                        "dd MMM yyyy, hh:mm a",
                        "hh:mm a"
                );
            } else if (isYesterday(refCalendar, todayCalendar)) {
                return context.getString(R.string.text_yesterday) + " " + reformatDate(
                        date,
                        "dd MMM yyyy, hh:mm a",
                        "hh:mm a"
                );
            }
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * The second case covers the turn of the year: today is day 1 and the reference is the last
     * day of the previous year. getActualMaximum gives 366 in leap years, so that day is found
     * either way.
     */
    private static boolean isYesterday(Calendar refCalendar, Calendar todayCalendar) {
        return (refCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)
                && todayCalendar.get(Calendar.DAY_OF_YEAR) - refCalendar.get(Calendar.DAY_OF_YEAR) == 1)
                || (todayCalendar.get(Calendar.YEAR) - refCalendar.get(Calendar.YEAR) == 1
                && todayCalendar.get(Calendar.DAY_OF_YEAR) == 1
                && refCalendar.get(Calendar.DAY_OF_YEAR) == refCalendar.getActualMaximum(Calendar.DAY_OF_YEAR));

    }

    /**
     * Removes any fraction first so that the text matches iSoFormat, then formats as "hh:mm a" in
     * the default zone. It returns "" for empty input or a parse failure.
     */
    public static String formatTimeOnly(String dateInput, String iSoFormat) {
        if (TextUtils.isEmpty(dateInput)){
            return "";
        }
        SimpleDateFormat dateFormat = createUtcFormat(iSoFormat);
        String withoutMilliSecond = stripFractionalSeconds(dateInput, iSoFormat);
        Date orderDate = null;
        try {
            orderDate = dateFormat.parse(withoutMilliSecond);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return new SimpleDateFormat("hh:mm a", Locale.US).format(orderDate).replace(".", "");
    }

    public static String formatIsoDate(String input) {
        SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        String formattedDate = "";
        try {
            // The check compares the same constant pattern, so UTC is always set on this parser.
            if (isIsoPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")) {
                iso8601Format.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            Date date = iso8601Format.parse(input);
            iso8601Format = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
            formattedDate = iso8601Format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            IxdenixApplication.getInstance().getErrorLogger().logException(e);
        }
        return formattedDate;
    }

    /**
     * Reads the ISO 'Z' form as UTC and returns null on a parse failure, which both callers turn
     * into "".
     */
    private static Calendar parseUtcToCalendar(String iso8601) {
        String pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = null;

        try {
            date = dateFormat.parse(iso8601);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Only the exact ISO 'Z' pattern gets UTC; any other pattern is read in the default time zone.
     */
    private static SimpleDateFormat createUtcFormat(String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
        if (isIsoPattern(pattern)) {
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return dateFormat;
    }

    private static boolean isIsoPattern(String pattern) {
        return "yyyy-MM-dd'T'HH:mm:ss'Z'".equals(pattern);
    }

    public static String formatDateWithTime(Date inputDate) {
        try {
            // Uses the default locale, unlike the Locale.US formatters elsewhere; a null date
            // throws and gives "".
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM d, yyyy, hh:mm a");
            Date formattedDate = new Date(inputDate.getTime());
            return dateFormat.format(formattedDate);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static boolean isSameDay(Calendar refCalendar, Calendar todayCalendar) {
        return refCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)
                && refCalendar.get(Calendar.DAY_OF_YEAR) == todayCalendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Formats the epoch seconds and then reads them back in the same default zone, so the today or
     * yesterday check compares local calendar days.
     */
    public static String formatRelativeEpoch(Context context, long epoch) {
        return withTodayOrYesterday(context,
                new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(new Date(epoch * 1000)));
    }

    public static String formatEpochTimestamp(long unixSeconds) {
        // There is no space after the comma in this pattern, so the output looks like "5 Apr
        // 2024,08:05 AM".
        return DateFormat.format("d MMM yyyy,hh:mm a", unixSeconds * 1000).toString();
    }

    public static String formatEpoch(long unixSeconds, String pattern) {
        return DateFormat.format(pattern, unixSeconds * 1000).toString();
    }

    /**
     * Formats the seconds as a UTC time of day, so hours are not shown: 125 seconds gives "2:05",
     * and 3725 seconds also gives "2:05".
     */
    public static String formatDuration(long seconds) {
        SimpleDateFormat pattern = new SimpleDateFormat("m:ss", Locale.US);
        pattern.setTimeZone(TimeZone.getTimeZone("UTC"));
        return pattern.format(new Date(seconds * 1000L));
    }

}
