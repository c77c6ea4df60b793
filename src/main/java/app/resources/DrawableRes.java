/*
 * Mirrors drawable resource ids from the generated R class field for field, each constant keeping
 * its resource's exact name. They are exposed as static ints, and the private constructor keeps
 * the class from being instantiated.
 */
package app.resources;

/** Resource ids, as the code names them. */
public final class DrawableRes {
    /**
     * Banner drawables come in bg_ and ic_ pairs for each banner kind (atom, connect source,
     * pending source, untrusted device). ic_banner_arrow and ic_banner_connect_action have no bg_
     * counterpart.
     */
    public static final int bg_banner_atom = com.ixdenix.user.R.drawable.bg_banner_atom;
    public static final int bg_banner_connect_source = com.ixdenix.user.R.drawable.bg_banner_connect_source;
    public static final int bg_banner_pending_source = com.ixdenix.user.R.drawable.bg_banner_pending_source;
    public static final int bg_banner_untrusted_device = com.ixdenix.user.R.drawable.bg_banner_untrusted_device;
    /**
     * There are two backgrounds for the notification count, a regular one and a _wide variant.
     * Which one applies is chosen by the callers, not here.
     */
    public static final int bg_notification_count = com.ixdenix.user.R.drawable.bg_notification_count;
    public static final int bg_notification_count_wide = com.ixdenix.user.R.drawable.bg_notification_count_wide;
    public static final int ic_banner_arrow = com.ixdenix.user.R.drawable.ic_banner_arrow;
    public static final int ic_banner_atom = com.ixdenix.user.R.drawable.ic_banner_atom;
    public static final int ic_banner_connect_action = com.ixdenix.user.R.drawable.ic_banner_connect_action;
    public static final int ic_banner_connect_source = com.ixdenix.user.R.drawable.ic_banner_connect_source;
    public static final int ic_banner_pending_source = com.ixdenix.user.R.drawable.ic_banner_pending_source;
    public static final int ic_banner_untrusted_device = com.ixdenix.user.R.drawable.ic_banner_untrusted_device;
    public static final int ic_profile_placeholder = com.ixdenix.user.R.drawable.ic_profile_placeholder;
    public static final int ic_toast_success = com.ixdenix.user.R.drawable.ic_toast_success;
    public static final int ic_cancel_filled = com.ixdenix.user.R.drawable.ic_cancel_filled;
    public static final int ic_error_filled = com.ixdenix.user.R.drawable.ic_error_filled;
    public static final int ic_fingerprint = com.ixdenix.user.R.drawable.ic_fingerprint;
    public static final int ic_person_check_filled = com.ixdenix.user.R.drawable.ic_person_check_filled;
    public static final int ic_warning_filled = com.ixdenix.user.R.drawable.ic_warning_filled;

    /**
     * Static fields are set at class initialization wherever they appear, so ic_card_placeholder,
     * declared after the constructor, behaves like the fields above it.
     */
    private DrawableRes() {
    }
    // Wallet money in: the funding source lists
    public static final int ic_card_placeholder = com.ixdenix.user.R.drawable.ic_card_placeholder;
}
