/*
 * Re-exports generated styleable arrays and their attribute indexes under the names the custom
 * views use. Each index is a position in the array declared just before it, so it only works on a
 * TypedArray obtained with that same array.
 */
package res;

import com.ixdenix.user.R;

/** Styleable attributes, as the code names them. */
public final class Styleable {
    public static final int[] AmountEntryWidgetPay = R.styleable.AmountEntryWidgetPay;
    /**
     * Alias names drop the attribute's amount prefix: this index reads the amountTitle attribute.
     */
    public static final int AmountEntryWidgetPay_title = R.styleable.AmountEntryWidgetPay_amountTitle;
    public static final int AmountEntryWidgetPay_hint = R.styleable.AmountEntryWidgetPay_amountHint;
    public static final int AmountEntryWidgetPay_message = R.styleable.AmountEntryWidgetPay_amountMessage;
    public static final int AmountEntryWidgetPay_errorMessage = R.styleable.AmountEntryWidgetPay_amountErrorMessage;
    public static final int AmountEntryWidgetPay_maxLength = R.styleable.AmountEntryWidgetPay_amountMaxLength;
    public static final int AmountEntryWidgetPay_showTitle = R.styleable.AmountEntryWidgetPay_amountShowTitle;
    public static final int AmountEntryWidgetPay_textSize = R.styleable.AmountEntryWidgetPay_amountTextSize;
    public static final int AmountEntryWidgetPay_cornerRadius = R.styleable.AmountEntryWidgetPay_amountCornerRadius;

    public static final int[] ErrorInfoView = R.styleable.ErrorInfoView;
    /**
     * Named errorMessage here but bound to errorInfoMessage, unlike the amount widget's index with
     * the same suffix.
     */
    public static final int ErrorInfoView_errorMessage = R.styleable.ErrorInfoView_errorInfoMessage;
    private Styleable() {
    }
}
