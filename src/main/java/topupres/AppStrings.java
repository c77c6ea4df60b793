/*
 * Gives the top-up list's strings short field names, each holding the app string resource id it is
 * assigned.
 */
package topupres;

/** Resource ids of the top-up list items, as the code names them. */
public final class AppStrings {
    /**
     * i0 and k0 point at the top-up-now title strings for the enabled and disabled states; R and T
     * point at the matching messages.
     */
    public static final int i0 = com.ixdenix.user.R.string.top_up_now_title_enabled;
    public static final int k0 = com.ixdenix.user.R.string.top_up_now_title_disabled;
    public static final int R = com.ixdenix.user.R.string.top_up_now_message_enabled;
    public static final int T = com.ixdenix.user.R.string.top_up_now_message_disabled;
    public static final int I = com.ixdenix.user.R.string.top_up_history_amount;
    public static final int O = com.ixdenix.user.R.string.top_up_history_balance_type;
    public static final int Z = com.ixdenix.user.R.string.top_up_history_offer_type;
    public static final int top_up_report_issue = com.ixdenix.user.R.string.top_up_report_issue;

    private AppStrings() {
    }
}
