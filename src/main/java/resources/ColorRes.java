/*
 * Aliases color resources for status bars, request status badges, transaction details, the send or
 * request sheet and the card connection screens. Several alias names differ from their resource
 * names, so look up the target before reusing a field.
 */
package resources;

/** Resource ids, as the code names them. */
public final class ColorRes {
    public static final int homeStatusBar = com.ixdenix.user.R.color.home_status_bar;
    public static final int transactionsStatusBar = com.ixdenix.user.R.color.transactions_status_bar;
    /**
     * The Title fields map to the request status background colors, while the Status fields below
     * map to the matching text colors.
     */
    public static final int approvedTitle = com.ixdenix.user.R.color.request_status_done_background;
    public static final int rejectedTitle = com.ixdenix.user.R.color.request_status_rejected_background;
    public static final int expiredTitle = com.ixdenix.user.R.color.request_status_expired_background;
    public static final int approvedStatus = com.ixdenix.user.R.color.request_status_done_text;
    public static final int rejectedStatus = com.ixdenix.user.R.color.request_status_rejected_text;
    public static final int expiredStatus = com.ixdenix.user.R.color.request_status_expired_text;

    // Wallet transaction details
    public static final int accentColor = com.ixdenix.user.R.color.td_accent;
    public static final int failedBackgroundColor = com.ixdenix.user.R.color.td_failed_background;
    /**
     * The only transaction details color outside the td_ set: it reuses the shared errorRed color,
     * so changing that color also changes this text.
     */
    public static final int failedTextColor = com.ixdenix.user.R.color.errorRed;
    public static final int noteColor = com.ixdenix.user.R.color.td_note;
    public static final int whiteColor = com.ixdenix.user.R.color.td_white;

    // The scanned person's send or request sheet
    public static final int actionRowDefault = com.ixdenix.user.R.color.action_row_default;
    public static final int actionRowPressed = com.ixdenix.user.R.color.action_row_pressed;
    // Wallet money in: connecting a card
    public static final int bank_status_message_color = com.ixdenix.user.R.color.bank_status_message_color;
    /**
     * status_message_color and bank_status_message_color are separate resources, so the bank
     * variant can differ from the general status text.
     */
    public static final int status_message_color = com.ixdenix.user.R.color.status_message_color;
    public static final int button_secondary_text_color = com.ixdenix.user.R.color.button_secondary_text_color;


    private ColorRes() {
    }
}
