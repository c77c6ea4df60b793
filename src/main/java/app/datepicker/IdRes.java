/*
 * Gives shorter constant names to two view IDs from the package's R class.
 */
package app.datepicker;

public final class IdRes {
    public static final int firstId = R.id.txtDate;
    public static final int secondId = R.id.lblDate;
}
