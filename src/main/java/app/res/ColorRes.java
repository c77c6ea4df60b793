/*
 * Maps names used in code onto color ids of the app's generated R class. The private constructor
 * keeps the class from being instantiated, so the fields are only read statically.
 */
package app.res;

/** Resource ids, as the code names them. */
public final class ColorRes {
    /**
     * Named primary, but it points at confirm_dialog_primary, not at a color called primary.
     */
    public static final int primary = com.ixdenix.user.R.color.confirm_dialog_primary;

    public static final int primary_alt = com.ixdenix.user.R.color.primary_alt;

    public static final int suggestion_text_selected = com.ixdenix.user.R.color.suggestion_text_selected;
    /**
     * The selected and unselected text colors come as a pair, like the suggestion backgrounds in
     * DrawableRes.
     */
    public static final int suggestion_text_unselected = com.ixdenix.user.R.color.suggestion_text_unselected;

    public static final int skyblue_light = com.ixdenix.user.R.color.skyblue_light;
    public static final int resend_code_active = com.ixdenix.user.R.color.resend_code_active;
    public static final int resend_code_countdown = com.ixdenix.user.R.color.resend_code_countdown;

    private ColorRes() {
    }
    // Wallet money in: the funding source lists
    public static final int status_pending = com.ixdenix.user.R.color.status_pending;
    public static final int status_failed = com.ixdenix.user.R.color.status_failed;
    public static final int primaryText = com.ixdenix.user.R.color.primary_text;
    public static final int secondaryText = com.ixdenix.user.R.color.secondary_text;
}
