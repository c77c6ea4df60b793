/*
 * Re-exports styleable arrays and attribute indexes for the loading button, the rectangle overlay
 * and the dash border view. Each index belongs to the array declared above it and is only valid
 * against a TypedArray built from that array.
 */
package res;

/** Styleable ids, as the code names them. */
public final class StyleableRes {
    public static final int[] LoadingButtonPay = com.ixdenix.user.R.styleable.LoadingButtonPay;
    /**
     * The lbp prefix of the attribute names is dropped from every LoadingButtonPay alias.
     */
    public static final int LoadingButtonPay_text = com.ixdenix.user.R.styleable.LoadingButtonPay_lbpText;
    public static final int LoadingButtonPay_enabled = com.ixdenix.user.R.styleable.LoadingButtonPay_lbpEnabled;
    public static final int LoadingButtonPay_background = com.ixdenix.user.R.styleable.LoadingButtonPay_lbpBackground;
    public static final int LoadingButtonPay_textColor = com.ixdenix.user.R.styleable.LoadingButtonPay_lbpTextColor;

    public static final int[] RectangleOverlayViewPay = com.ixdenix.user.R.styleable.RectangleOverlayViewPay;
    /**
     * These three indexes carry no view prefix, yet they are positions in the
     * RectangleOverlayViewPay array, not in any other.
     */
    public static final int holeWidth = com.ixdenix.user.R.styleable.RectangleOverlayViewPay_holeWidth;
    public static final int holeHeight = com.ixdenix.user.R.styleable.RectangleOverlayViewPay_holeHeight;
    public static final int hasError = com.ixdenix.user.R.styleable.RectangleOverlayViewPay_hasError;

    public static final int[] DashBorderViewPay = com.ixdenix.user.R.styleable.DashBorderViewPay;
    public static final int DashBorderViewPay_color = com.ixdenix.user.R.styleable.DashBorderViewPay_dashColor;
    private StyleableRes() {
    }
}
