/*
 * Gives code in package az short names for color resource ids of the com.ixdenix.user module, so
 * it can use them without that module's R path. Each field copies one R.color id, and the class
 * holds nothing else.
 */
package az;

/** Resource ids, as the code names them. */
public final class ColorRes {
    /**
     * Each value is an int resource id, not a color. Resolve it with ContextCompat.getColor or
     * Resources.getColor before painting. Passing the id itself to setTextColor would be read as
     * an ARGB value.
     */
    public static final int creditColor = com.ixdenix.user.R.color.credit_color;
    public static final int debitColor = com.ixdenix.user.R.color.debit_color;
    public static final int refresh_indicator = com.ixdenix.user.R.color.refresh_indicator;
    public static final int statusAccent = com.ixdenix.user.R.color.status_accent;
    public static final int statusMuted = com.ixdenix.user.R.color.status_muted;
    public static final int statusOnAccent = com.ixdenix.user.R.color.status_on_accent;
    /**
     * The four status-icon fields take the request_status_*_background colors, and the
     * status-color fields below take the matching *_text colors. When a status is added, add it to
     * both lists so each status has a background and a text color.
     */
    public static final int pendingStatusIcon = com.ixdenix.user.R.color.request_status_pending_background;
    public static final int approvedStatusIcon = com.ixdenix.user.R.color.request_status_done_background;
    public static final int rejectedStatusIcon = com.ixdenix.user.R.color.request_status_rejected_background;
    public static final int expiredStatusIcon = com.ixdenix.user.R.color.request_status_expired_background;
    public static final int pendingStatusColor = com.ixdenix.user.R.color.request_status_pending_text;
    public static final int approvedStatusColor = com.ixdenix.user.R.color.request_status_done_text;
    public static final int rejectedStatusColor = com.ixdenix.user.R.color.request_status_rejected_text;
    public static final int expiredStatusColor = com.ixdenix.user.R.color.request_status_expired_text;

    public static final int notificationRead = com.ixdenix.user.R.color.notification_read;
    public static final int notificationUnread = com.ixdenix.user.R.color.notification_unread;

    public static final int gray_light = com.ixdenix.user.R.color.gray_light;
    public static final int orange = com.ixdenix.user.R.color.orange;
    public static final int gray = com.ixdenix.user.R.color.gray;
    // The wallet profile's account details
    public static final int selectedText = com.ixdenix.user.R.color.selected_text_pay;
    // The wallet profile's services page
    public static final int serviceInactive = com.ixdenix.user.R.color.service_inactive_pay;
    /**
     * The private constructor means the class is only a namespace of static ids. The fields placed
     * after it are still ordinary static constants, and their position changes nothing.
     */
    private ColorRes() {
    }
    public static final int card_background = com.ixdenix.user.R.color.card_background;
    /**
     * This field and the ones below mirror their resource names. The status fields above do not,
     * so search by the resource name when tracing a color back to its XML.
     */
    public static final int total_amount_highlight = com.ixdenix.user.R.color.total_amount_highlight;
    // Request money.
    // Split money
    public static final int reset_enabled = com.ixdenix.user.R.color.reset_enabled;
    public static final int reset_disabled = com.ixdenix.user.R.color.reset_disabled;
    public static final int amount_highlight = com.ixdenix.user.R.color.amount_highlight;
    public static final int text_primary = com.ixdenix.user.R.color.text_primary;
    public static final int text_secondary = com.ixdenix.user.R.color.text_secondary;
    // The Nagad connect flow
    public static final int iconBorder = com.ixdenix.user.R.color.iconBorder;
}
