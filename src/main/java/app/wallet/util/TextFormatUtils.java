/*
 * Static text helpers that parse and reformat API timestamps, format money, compare calendar days,
 * and validate names, phone numbers and PINs. Three timestamp methods cut the string at its last
 * '.', parse the rest as yyyy-MM-dd'T'HH:mm:ss in UTC, and format in the device's default zone. On
 * a parse failure each method prints the stack trace and returns either null or the input
 * unchanged, depending on the method.
 */
package app.wallet.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TextFormatUtils {

        /**
         * Everything from the last '.' onward, fraction and zone suffix, is dropped, so parsing is
         * to the second. Input with no '.' makes substring(0, -1) throw
         * StringIndexOutOfBoundsException, which this catch doesn't handle.
         */
        public static Date parseUtcDate(String apiDate) {
                try {
                        String v = apiDate.substring(0, apiDate.lastIndexOf("."));
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        return dateFormat.parse(v);
                } catch (ParseException e) {
                        e.printStackTrace();
                        return null;
                }
        }

        /**
         * Unlike parseUtcDate, this checks for the dot first and returns the input unchanged
         * without one. Month names and the AM/PM marker follow the default locale.
         */
        public static String formatUtcTimestamp(String value) {
                try {
                        int dot = value.lastIndexOf(".");
                        if (dot < 0)
                                return value;
                        String v = value.substring(0, dot);
                        SimpleDateFormat utcFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                        // parse in UTC
                        utcFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                        SimpleDateFormat localFormatter = new SimpleDateFormat("hh:mm a, dd MMM yyyy");
                        // format date to a Local Date string
                        localFormatter.setTimeZone(TimeZone.getDefault());
                        return localFormatter.format(utcFormatter.parse(v));
                } catch (ParseException e) {
                        e.printStackTrace();
                        return value;
                }
        }

        /**
         * Expects milliseconds and a literal Z exactly. Only the local date is kept, so a UTC time
         * near midnight can show a different day than its UTC date.
         */
        public static String formatIsoDate(String value) {
                try {
                        SimpleDateFormat utcFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                        // parse in UTC
                        utcFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                        SimpleDateFormat localFormatter = new SimpleDateFormat("dd MMM yyyy");
                        // format date to a Local Date string
                        localFormatter.setTimeZone(TimeZone.getDefault());
                        return localFormatter.format(utcFormatter.parse(value));
                } catch (ParseException e) {
                        e.printStackTrace();
                        return value;
                }
        }

        /**
         * Uses the same trimming as parseUtcDate, so input without a '.' throws here. The output
         * is fixed to US locale, with the AM/PM marker written directly after the minutes.
         */
        public static String formatUtcTime12h(String value) {
                try {
                        String v = value.substring(0, value.lastIndexOf("."));
                        SimpleDateFormat utcFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                        // parse in UTC
                        utcFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                        SimpleDateFormat localFormatter = new SimpleDateFormat("hh:mma , dd MMM yyyy", Locale.US);
                        // format date to a Local Date string
                        localFormatter.setTimeZone(TimeZone.getDefault());
                        return localFormatter.format(utcFormatter.parse(v));
                } catch (ParseException e) {
                        e.printStackTrace();
                        return value;
                }
        }

        /**
         * Zero goes through String.valueOf and gives "0.0"; -0.0 also equals 0 and gives "-0.0".
         * Otherwise the result uses US grouping and two decimals: 1234.5 gives "1,234.50", and
         * because '#' requires no integer digit, 0.5 gives ".50".
         */
        public static String formatMoneyAmount(double amount) {
                if (amount == 0)
                        return String.valueOf(amount);

                DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                df.applyPattern("#,###.00");
                return df.format(amount);
        }

        /**
         * Compares era, year and day-of-year, each read in its own Calendar's time zone.
         */
        public static boolean isSameCalendarDay(Calendar cal1, Calendar cal2) {
                if (cal1 == null || cal2 == null)
                        throw new IllegalArgumentException("The dates must not be null");

                return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                        cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                        cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
        }

        /**
         * Both Calendars use the default zone, so two instants are compared by local day. A null
         * date throws IllegalArgumentException.
         */
        public static boolean isSameDate(Date date1, Date date2) {
                if (date1 == null || date2 == null)
                        throw new IllegalArgumentException("The dates must not be null");
                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(date1);
                Calendar cal2 = Calendar.getInstance();
                cal2.setTime(date2);
                return isSameCalendarDay(cal1, cal2);
        }

        /**
         * The zone named in the string decides the offset. Text that doesn't match the pattern
         * returns null.
         */
        public static Date parseHttpDate(String httpDate) {
                // HTTP date in GMT
                try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
                        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                        return dateFormat.parse(httpDate);
                } catch (ParseException e) {
                        e.printStackTrace();
                        return null;
                }
        }

        /**
         * format is a string resource whose placeholder receives the mm:ss text. The pattern has
         * no hour field, so whole hours are not shown.
         */
        public static String formatElapsedTime(Context context, int format, long millis) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.US);
                return context.getString(format, simpleDateFormat.format(new Date(millis)));
        }

        /**
         * Two nulls return false, unlike Objects.equals.
         */
        public static boolean equalsNullSafe(String string1, String string2) {
                if (string1 == null || string2 == null)
                        return false;

                return (string1 == string2) || (string1.equals(string2)) || (string2.equals(string1));
        }

        /**
         * matches() tests the whole string: 3 to 30 characters drawn from letters, '-', '.' and
         * whitespace. A null text throws NullPointerException.
         */
        public static boolean isValidName(String text) {
                String Name_PATTERN = "^[a-zA-Z-.\\s]{3,30}+";
                return text.matches(Name_PATTERN);
        }

        /**
         * True for null, empty or whitespace-only input.
         */
        public static boolean isBlank(String phoneNumber) {
                return phoneNumber == null || phoneNumber.trim().isEmpty();
        }

        /**
         * Exactly 11 digits: "01", then 1 or a digit from 5 to 9, then eight more digits. Null or
         * empty input returns false.
         */
        public static boolean isValidPhone(String phoneNumber) {
                String regexStr = "^01[15-9]\\d{8}$";
                return !TextUtils.isEmpty(phoneNumber) && phoneNumber.matches(regexStr);
        }

        /**
         * Exactly four ASCII digits; anything longer or containing other characters fails.
         */
        public static boolean isValidPin(String phoneNumber) {
                String regexStr = "[0-9]{4}";
                return !TextUtils.isEmpty(phoneNumber) && phoneNumber.matches(regexStr);
        }
}
