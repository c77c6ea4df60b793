package app.datepicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Utility class for date formatting, parsing, and date comparison operations.
 * Provides various date manipulation and validation methods.
 */
public class DateUtils {

	/**
	 * Formats the current date according to the given format pattern.
	 *
	 * @param format the date format pattern (e.g., "dd-MM-yyyy")
	 * @return formatted date string
	 */
	public static String formatNow(String format) {
		// This uses the device's default time zone and Locale.US, so digits and month names do not
		// follow the user's locale.
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
		return formatter.format(calendar.getTime());
	}

	/**
	 * Formats a date from year, month, and day components according to the given format pattern.
	 *
	 * @param day the day of month
	 * @param month the month value (0-based)
	 * @param year the year value
	 * @param format the date format pattern (e.g., "dd-MM-yyyy")
	 * @return formatted date string
	 */
	public static String formatDate(int day, int month, int year, String format) {
		// The calendar starts at the current moment, so the present time of day carries into the
		// result if the format shows it.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		// Calendar is lenient by default, so day 31 with month 3 (April) rolls over to 1 May.
		calendar.set(Calendar.DATE, day);
		Date date = calendar.getTime();
		SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
		String parsedDate = formatter.format(date);

		return parsedDate;
	}

	/**
	 * Parses a date string according to the given format pattern.
	 *
	 * @param date the date string to parse
	 * @param format the date format pattern (e.g., "dd-MM-yyyy")
	 * @return a Date object, or null if parsing fails
	 */
	public static Date parseDate(String date, String format) {
		// This returns null on any failure, including a null date or format.
		Date mDate = null;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
			// Parsing is lenient by default and ignores text after the pattern, so "32-01-2020"
			// becomes 1 February.
			mDate = formatter.parse(date);
			Calendar theCalendar = Calendar.getInstance();
			theCalendar.setTime(mDate);
			mDate = theCalendar.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mDate;
	}

	/**
	 * Parses the day of month from a date string according to the given format pattern.
	 *
	 * @param date the date string to parse
	 * @param format the date format pattern (e.g., "dd-MM-yyyy")
	 * @return the day of month, or -1 if parsing fails
	 */
	public static int parseDayOfMonth(String date, String format) {
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
			Date mDate = formatter.parse(date);
			Calendar theCalendar = Calendar.getInstance();
			theCalendar.setTime(mDate);
			return theCalendar.get(Calendar.DAY_OF_MONTH);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Parses the month from a date string according to the given format pattern.
	 *
	 * @param date the date string to parse
	 * @param format the date format pattern (e.g., "dd-MM-yyyy")
	 * @return the month value (0-based), or -1 if parsing fails
	 */
	public static int parseMonth(String date, String format) {
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
			Date mDate = formatter.parse(date);
			Calendar theCalendar = Calendar.getInstance();
			theCalendar.setTime(mDate);
			// The month here is 0-based (January is 0), unlike daysInMonth, which takes 1 for
			// January.
			return theCalendar.get(Calendar.MONTH);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Parses the year from a date string according to the given format pattern.
	 *
	 * @param date the date string to parse
	 * @param format the date format pattern (e.g., "dd-MM-yyyy")
	 * @return the year value, or -1 if parsing fails
	 */
	public static int parseYear(String date, String format) {
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
			Date mDate = formatter.parse(date);
			Calendar theCalendar = Calendar.getInstance();
			theCalendar.setTime(mDate);
			// -1 is the failure value, and PickerItems passes this result straight into its year
			// ranges.
			return theCalendar.get(Calendar.YEAR);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Checks if the first date is on or after the second date.
	 * Uses the specified format to parse both date strings.
	 *
	 * @param date1 the first date string
	 * @param date2 the second date string
	 * @param format the date format pattern (e.g., "dd-MM-yyyy")
	 * @return true if date1 is on or after date2, false otherwise
	 */
	public static boolean isOnOrAfter(String date1, String date2, String format) {
		Date d1 = parseDate(date1, format);
		Date d2 = parseDate(date2, format);
		// Both strings must parse with format, because a null from parseDate makes this comparison
		// throw.
		if (d1.equals(d2) || d1.after(d2)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if the first date is on or before the second date.
	 * Uses the specified format to parse both date strings.
	 *
	 * @param date1 the first date string
	 * @param date2 the second date string
	 * @param format the date format pattern (e.g., "dd-MM-yyyy")
	 * @return true if date1 is on or before date2, false otherwise
	 */
	public static boolean isOnOrBefore(String date1, String date2,
			String format) {
		Date d1 = parseDate(date1, format);
		Date d2 = parseDate(date2, format);
		// Both strings must parse with format, because a null from parseDate makes this comparison
		// throw.
		if (d1.equals(d2) || d1.before(d2)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if today's date falls between the minimum and maximum dates (inclusive).
	 * Uses the specified format to parse all date strings.
	 *
	 * @param minDate the minimum acceptable date string
	 * @param maxDate the maximum acceptable date string
	 * @param format the date format pattern (e.g., "dd-MM-yyyy")
	 * @return true if today's date is between minDate and maxDate (inclusive), false otherwise
	 */
	public static boolean isTodayBetween(String minDate, String maxDate,
			String format) {
		// Today is formatted and parsed back, which truncates it to the format's precision. With
		// "dd-MM-yyyy" it becomes midnight, so a maxDate of today still counts as between.
		Date today = parseDate(formatNow(format), format);
		Date minimumDate = parseDate(minDate, format);
		Date maximumDate = parseDate(maxDate, format);
		if ((today.equals(minimumDate) || today.after(minimumDate))
				&& (today.equals(maximumDate) || today.before(maximumDate))) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if a given date falls between the minimum and maximum dates (inclusive).
	 * Uses the specified format to parse all date strings.
	 *
	 * @param date the date string to check
	 * @param minDate the minimum acceptable date string
	 * @param maxDate the maximum acceptable date string
	 * @param format the date format pattern (e.g., "dd-MM-yyyy")
	 * @return true if date is between minDate and maxDate (inclusive), false otherwise
	 */
	public static boolean isBetween(String date, String minDate,
			String maxDate, String format) {
		Date today = parseDate(date, format);
		Date minimumDate = parseDate(minDate, format);
		Date maximumDate = parseDate(maxDate, format);
		if ((today.equals(minimumDate) || today.after(minimumDate))
				&& (today.equals(maximumDate) || today.before(maximumDate))) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the number of days in a given month and year.
	 * Accounts for leap years when calculating February days.
	 *
	 * @param month the month value (1-based, where January is 1)
	 * @param year the year value
	 * @return the number of days in the specified month and year
	 */
	public static int daysInMonth(int month, int year) {
		// The month is 1-based here. Any value other than 2, 4, 6, 9 or 11, including 0 or 13,
		// yields 31.
		switch (month) {
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		case 2:
			return (isLeapYear(year) ? 29 : 28);
		default:
			return 31;
		}
	}

	/**
	 * Determines whether a given year is a leap year.
	 * A year is a leap year if it is divisible by 4 but not by 100, or divisible by 400.
	 *
	 * @param year the year to check
	 * @return true if the year is a leap year, false otherwise
	 */
	public static boolean isLeapYear(int year) {
		// 1900 is not a leap year because it is divisible by 100, while 2000 is because it is
		// divisible by 400.
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}
}
