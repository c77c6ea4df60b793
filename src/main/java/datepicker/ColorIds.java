package datepicker;

import com.ixdenix.user.R;

/**
 * Holds the date picker dialog's colour ids from the generated R class under neutral names.
 */
public final class ColorIds {
    public static final int primaryTextColor = R.color.datepicker_primary_text;
    public static final int secondaryTextColor = R.color.datepicker_secondary_text;
    public static final int highlightColor = R.color.datepicker_highlight;
    public static final int payTextColor = R.color.datepicker_pay_text;
}
