/*
 * Gives shorter constant names to three layout resource IDs from the package's R class.
 */
package app.datepicker;

public final class LayoutIds {
    public static final int firstLayout = R.layout.datepicker_date;
    public static final int datePickerLayout = R.layout.datepicker_layout;
    public static final int thirdLayout = R.layout.datetimepicker_layout;
}
