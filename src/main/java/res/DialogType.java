/*
 * Holds drawable resource ids, not dialog type values, for the unavailable notice and the top-up
 * images.
 */
package res;

/** Resource ids, as the code names them. */
public final class DialogType {
    public static final int unavailable = com.ixdenix.user.R.drawable.unavailable;

    /**
     * contactPlaceholder and ic_contact_placeholder are two distinct drawables,
     * top_up_contact_placeholder and top_up_ic_contact_placeholder. The names alone do not show
     * which one a screen needs.
     */
    public static final int contactPlaceholder = com.ixdenix.user.R.drawable.top_up_contact_placeholder;

    public static final int ic_confirm_operator = com.ixdenix.user.R.drawable.top_up_ic_confirm_operator;
    public static final int ic_contact_placeholder = com.ixdenix.user.R.drawable.top_up_ic_contact_placeholder;
    public static final int ic_operator_error = com.ixdenix.user.R.drawable.top_up_ic_operator_error;
    public static final int ic_payment_failed = com.ixdenix.user.R.drawable.top_up_ic_payment_failed;
    public static final int ic_success = com.ixdenix.user.R.drawable.top_up_ic_success;
    public static final int ic_wallet_warning = com.ixdenix.user.R.drawable.top_up_ic_wallet_warning;
    private DialogType() {
    }
}
