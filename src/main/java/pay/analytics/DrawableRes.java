/*
 * Gives the withdrawal and amount pages' drawables Java names: each field copies one id from the
 * app's generated R.drawable class, so code that reads these fields follows a resource rename
 * through this file.
 */
package pay.analytics;

/** Drawable resource ids, as the wallet's withdrawal pages name them. */
public final class DrawableRes {
    public static final int drawableSuccess = com.ixdenix.user.R.drawable.withdraw_status_success_bg;
    public static final int drawableFailed = com.ixdenix.user.R.drawable.withdraw_status_failed_bg;
    public static final int drawableExpired = com.ixdenix.user.R.drawable.withdraw_status_expired_bg;
    public static final int drawablePending = com.ixdenix.user.R.drawable.withdraw_status_pending_bg;

    /**
     * Private constructor: the class is only a holder of static ids.
     */
    private DrawableRes() {
    }
    public static final int drawableButtonEnabled = com.ixdenix.user.R.drawable.withdraw_button_enabled_bg;
    public static final int drawableButtonDisabled = com.ixdenix.user.R.drawable.withdraw_button_disabled_bg;
    public static final int dialogIcon = com.ixdenix.user.R.drawable.withdraw_dialog_icon;
    public final static int atmMarker = com.ixdenix.user.R.drawable.wl_atm_marker;
    public final static int placeholder = com.ixdenix.user.R.drawable.wl_method_placeholder;
    /**
     * These fields use snake_case, unlike the camelCase ones above, and callers must use them as
     * written.
     */
    public final static int selected_button_background = com.ixdenix.user.R.drawable.wl_amount_selected_bg;
    public final static int unselected_button_background = com.ixdenix.user.R.drawable.wl_amount_unselected_bg;
}
