/*
 * Holds int colour resource ids from com.ixdenix.user.R under the names other code reads, with
 * several names pointing to one id.
 */
package pay.analytics;

/** Resource ids, as the code names them. */
public final class ColorRes {
    public static final int linkColor = com.ixdenix.user.R.color.linkColor;

    public static final int swipe_refresh_color = com.ixdenix.user.R.color.swipe_refresh_color;

    private ColorRes() {
    }
    /**
     * colorRefresh, colorAccent and pay_progress_color all share swipe_refresh_color's id.
     */
    public static final int colorRefresh = com.ixdenix.user.R.color.swipe_refresh_color;
    public static final int colorPrimary = com.ixdenix.user.R.color.primary_color_id;
    public static final int colorSuccess = com.ixdenix.user.R.color.withdraw_success;
    public static final int colorFailed = com.ixdenix.user.R.color.withdraw_failed;
    public static final int colorExpired = com.ixdenix.user.R.color.withdraw_expired;
    public static final int colorPending = com.ixdenix.user.R.color.withdraw_pending;
    /**
     * colorSuccessText and pay_green share colorSuccess's id, so changing withdraw_success
     * recolours all three.
     */
    public static final int colorSuccessText = com.ixdenix.user.R.color.withdraw_success;
    /**
     * colorError and pay_red share colorFailed's id.
     */
    public static final int colorError = com.ixdenix.user.R.color.withdraw_failed;
    public static final int colorEnabled = com.ixdenix.user.R.color.withdraw_enabled;
    public static final int colorSecondary = com.ixdenix.user.R.color.withdraw_secondary;
    public final static int colorAccent = com.ixdenix.user.R.color.swipe_refresh_color;
    public final static int pay_progress_color = com.ixdenix.user.R.color.swipe_refresh_color;
    public final static int pay_green = com.ixdenix.user.R.color.withdraw_success;
    public final static int pay_red = com.ixdenix.user.R.color.withdraw_failed;
    /**
     * btn_bg_color shares colorEnabled's id.
     */
    public final static int btn_bg_color = com.ixdenix.user.R.color.withdraw_enabled;
    /**
     * This name alone points to wl_button_disabled.
     */
    public final static int btn_disable_color = com.ixdenix.user.R.color.wl_button_disabled;
}
