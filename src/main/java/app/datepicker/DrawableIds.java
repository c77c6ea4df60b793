/*
 * Gives shorter constant names to four drawable resource IDs from this package's generated R
 * class.
 */
package app.datepicker;

public final class DrawableIds {
    public static final int firstDrawable = R.drawable.inline_date_picker_background;
    public static final int secondDrawable = R.drawable.triangle_up;
    public static final int payConfirmBackground = R.drawable.datepicker_pay_confirm_background;
    public static final int payCancelBackground = R.drawable.datepicker_pay_cancel_background;
}
