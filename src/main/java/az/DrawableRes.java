/*
 * Gives package az short names for drawable ids of the com.ixdenix.user module, plus two string
 * ids kept beside the request icons they describe. Each field copies one R id and nothing else.
 */
package az;

/** Resource ids, as the code names them. */
public final class DrawableRes {
    /**
     * Each value is a resource id. Load it with setImageResource or ContextCompat.getDrawable,
     * which resolve it against the current theme and configuration.
     */
    public static final int divider = com.ixdenix.user.R.drawable.divider;
    public static final int statusIcon = com.ixdenix.user.R.drawable.status_icon;
    public static final int requestMoneyIcon = com.ixdenix.user.R.drawable.if_attach_money_1;
    public static final int otherRequestIcon = com.ixdenix.user.R.drawable.ic_payment_request;
    /**
     * These two are R.string ids, not drawables. Pass them to getString or setText;
     * setImageResource would not find a drawable under them.
     */
    public static final int requestMoneyDescription = com.ixdenix.user.R.string.request_money_description;
    public static final int otherRequestDescription = com.ixdenix.user.R.string.other_request_description;

    public static final int page_three_cta_bg = com.ixdenix.user.R.drawable.page_three_cta_bg;
    public static final int btn_water_ripple_effect_bg = com.ixdenix.user.R.drawable.btn_water_ripple_effect_bg;
    public static final int logo_two = com.ixdenix.user.R.drawable.logo_two;
    public static final int logo_one = com.ixdenix.user.R.drawable.logo_one;
    // The wallet profile's account details
    public static final int W1 = com.ixdenix.user.R.drawable.td_avatar;
    public static final int success = com.ixdenix.user.R.drawable.ic_success;
    public static final int arrowDown = com.ixdenix.user.R.drawable.ic_arrow_down_pay;
    public static final int otp_success = com.ixdenix.user.R.drawable.otp_success;
    /**
     * The private constructor keeps this a static-only holder. The ids after it are ordinary
     * static fields.
     */
    private DrawableRes() {
    }
    public static final int profile_placeholder = com.ixdenix.user.R.drawable.ic_profile_placeholder;
    // Request money.
    // Split money
    public static final int user_placeholder = com.ixdenix.user.R.drawable.user_placeholder;
    public static final int ic_avatar_placeholder = com.ixdenix.user.R.drawable.ic_avatar_placeholder;
    public static final int ic_selected = com.ixdenix.user.R.drawable.ic_selected;
    public static final int ic_unselected = com.ixdenix.user.R.drawable.ic_unselected;
    public static final int mfsPlaceholder = com.ixdenix.user.R.drawable.mfs_placeholder;
}
