package app.datepicker;

import java.util.ArrayList;

import app.model4.CapitalizedToggleItem;
import app.model4.PlainToggleItem;
import app.model4.SimpleToggleItem;
import app.model4.ToggleItem;

/**
 * Factory class for creating lists of {@link ToggleItem} used in date picker column selectors.
 * Provides pre-built lists for days, months, and various year ranges based on different
 * windowing strategies.
 */
public class PickerItems {

    /** Number of years to display in a window for year selectors. */
    private static int windowSize = 15;

    /**
     * Creates a list of selectable day-of-month items (01-31).
     *
     * @return an ArrayList of ToggleItem representing days 01 through 31
     */
    public static ArrayList<ToggleItem> dayOptions() {
        // Labels are zero-padded two-digit strings, and all 31 are enabled whatever the month. The
        // item at position i is day i + 1.
        ArrayList<ToggleItem> dayItems = new ArrayList<>();
        dayItems.add(new SimpleToggleItem("01", true));
        dayItems.add(new SimpleToggleItem("02", true));
        dayItems.add(new SimpleToggleItem("03", true));
        dayItems.add(new SimpleToggleItem("04", true));
        dayItems.add(new SimpleToggleItem("05", true));
        dayItems.add(new SimpleToggleItem("06", true));
        dayItems.add(new SimpleToggleItem("07", true));
        dayItems.add(new SimpleToggleItem("08", true));
        dayItems.add(new SimpleToggleItem("09", true));
        dayItems.add(new SimpleToggleItem("10", true));
        dayItems.add(new SimpleToggleItem("11", true));
        dayItems.add(new SimpleToggleItem("12", true));
        dayItems.add(new SimpleToggleItem("13", true));
        dayItems.add(new SimpleToggleItem("14", true));
        dayItems.add(new SimpleToggleItem("15", true));
        dayItems.add(new SimpleToggleItem("16", true));
        dayItems.add(new SimpleToggleItem("17", true));
        dayItems.add(new SimpleToggleItem("18", true));
        dayItems.add(new SimpleToggleItem("19", true));
        dayItems.add(new SimpleToggleItem("20", true));
        dayItems.add(new SimpleToggleItem("21", true));
        dayItems.add(new SimpleToggleItem("22", true));
        dayItems.add(new SimpleToggleItem("23", true));
        dayItems.add(new SimpleToggleItem("24", true));
        dayItems.add(new SimpleToggleItem("25", true));
        dayItems.add(new SimpleToggleItem("26", true));
        dayItems.add(new SimpleToggleItem("27", true));
        dayItems.add(new SimpleToggleItem("28", true));
        dayItems.add(new SimpleToggleItem("29", true));
        dayItems.add(new SimpleToggleItem("30", true));
        dayItems.add(new SimpleToggleItem("31", true));

        return dayItems;
    }

    /**
     * Creates a list of all 12 month items with their capitalized names.
     *
     * @return an ArrayList of ToggleItem representing January through December
     */
    public static ArrayList<ToggleItem> monthOptions() {
        // Each item's position equals its 0-based month, matching Calendar.MONTH and parseMonth,
        // so the order must stay January to December.
        ArrayList<ToggleItem> monthItems = new ArrayList<>();

        monthItems.add(new CapitalizedToggleItem("JANUARY", true));
        monthItems.add(new CapitalizedToggleItem("FEBRUARY", true));
        monthItems.add(new CapitalizedToggleItem("MARCH", true));
        monthItems.add(new CapitalizedToggleItem("APRIL", true));
        monthItems.add(new CapitalizedToggleItem("MAY", true));
        monthItems.add(new CapitalizedToggleItem("JUNE", true));
        monthItems.add(new CapitalizedToggleItem("JULY", true));
        monthItems.add(new CapitalizedToggleItem("AUGUST", true));
        monthItems.add(new CapitalizedToggleItem("SEPTEMBER", true));
        monthItems.add(new CapitalizedToggleItem("OCTOBER", true));
        monthItems.add(new CapitalizedToggleItem("NOVEMBER", true));
        monthItems.add(new CapitalizedToggleItem("DECEMBER", true));

        return monthItems;
    }

    /**
     * Creates a list of years around the given year.
     * Generates years from 100 years before up to 99 years after the center year.
     *
     * @param year the center year
     * @param format the date format pattern for parsing the year string
     * @return an ArrayList of ToggleItem representing years in the range
     */
    public static ArrayList<ToggleItem> yearsAroundCenter(String year, String format) {
        ArrayList<ToggleItem> yearItems = new ArrayList<>();
        // A year string that fails to parse yields -1, and the range is then built around -1.
        int centerYear = DateUtils.parseYear(year, format);
        int start = centerYear - 100;
        int end = centerYear + 100;

        // end is exclusive, so a centre of 2000 gives 1900 through 2099, which is 200 items.
        for (int i = start; i < end; i++) {
            yearItems.add(new PlainToggleItem(i + "", true));
        }

        return yearItems;
    }

    /**
     * Creates a list of years from (current year - 119) to the given year.
     *
     * @param centerYear the end year of the range
     * @param format the date format pattern for parsing the year string
     * @return an ArrayList of ToggleItem representing years up to the center year
     */
    public static ArrayList<ToggleItem> yearsBeforeCenter(String centerYear, String format) {
        ArrayList<ToggleItem> yearItems = new ArrayList<>();
        // The lower end follows the clock, not centerYear. If the current year is 2000 the list
        // starts at 1881, and a centerYear before that gives an empty list.
        int startYear = DateUtils.parseYear(DateUtils.formatNow(format), format) - 119;
        int endYear = DateUtils.parseYear(centerYear, format);

        for (int i = startYear; i <= endYear; i++) {
            yearItems.add(new PlainToggleItem(i + "", true));
        }

        return yearItems;
    }

    /**
     * Creates a list of years from the given year to (current year + 100).
     *
     * @param highInclusive the start year of the range
     * @param format the date format pattern for parsing the year string
     * @return an ArrayList of ToggleItem representing years after the given year
     */
    public static ArrayList<ToggleItem> yearsAfterCenter(String highInclusive, String format) {
        ArrayList<ToggleItem> yearItems = new ArrayList<>();
        int startYear = DateUtils.parseYear(highInclusive, format);
        // Both ends are inclusive. If the current year is 2000 the list ends at 2100, and a start
        // year after that gives an empty list.
        int endYear = DateUtils.parseYear(DateUtils.formatNow(format), format) + 100;

        for (int i = startYear; i <= endYear; i++) {
            yearItems.add(new PlainToggleItem(i + "", true));
        }

        return yearItems;
    }

    /**
     * Creates a year window around the range between the lower bound and the selected year,
     * with additional padding years marked as disabled. If the range from lowerBoundExclusive
     * to selectedItem is smaller than the window size defined by {@link #windowSize}, visual
     * padding is added with items marked as disabled to indicate the window boundaries.
     *
     * <p>If the range reaches the window size, only years between lowerBoundExclusive and
     * selectedItem are returned.
     * </p>
     *
     * @param selectedItem the currently selected year
     * @param lowerBoundExclusive the lower boundary year (inclusive)
     * @param format the date format pattern for parsing year strings
     * @return an ArrayList of ToggleItem with padding items marked as disabled, or the range between bounds
     */
    public static ArrayList<ToggleItem> yearsInWindow(String selectedItem, String lowerBoundExclusive, String format) {
        int extra;
        ArrayList<ToggleItem> yearItems = new ArrayList<>();
        int extraPortion;
        int lowerYear = DateUtils.parseYear(lowerBoundExclusive, format);
        int selectedYear = DateUtils.parseYear(selectedItem, format);

        // check if difference between two dates is smaller than our window
        if ((selectedYear - lowerYear) < windowSize) {
            // With lower 2010 and selected 2020, the difference is 10, extra is 5 and extraPortion
            // is 2, so 2008 to 2023 are emitted. An odd extra puts the larger share of padding
            // after the selected year.
            extra = windowSize - (selectedYear - lowerYear);
            extraPortion = (extra / 2);
            int start = lowerYear - extraPortion;
            int end = (selectedYear + (extra - extraPortion));

            //make some items disabled to perfectly center the window
            //these items are required for visual aspects
            for (int i = start; i <= end; i++) {

                // If selectedYear is before lowerYear, the difference is negative, the padding
                // grows past the window and every item comes out disabled.
                if (i >= lowerYear && i <= selectedYear) {
                    yearItems.add(new PlainToggleItem(i + "", true));
                } else {
                    yearItems.add(new PlainToggleItem(i + "", false));
                }
            }
        } else {
            // A difference of windowSize or more gets no padding, and the list then holds
            // windowSize + 1 or more items.
            for (int i = lowerYear; i <= selectedYear; i++) {
                yearItems.add(new PlainToggleItem(i + "", true));
            }
        }

        return yearItems;
    }
}
