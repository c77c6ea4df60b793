/*
 * Maps the reset-PIN exit dialog's title, message and button to the app's string resource ids
 * under shorter names.
 */
package strings;

/** Resource ids, as the code names them. */
public final class StringRes {
    public static final int exitDialogTitle = com.ixdenix.user.R.string.reset_pin_exit_title;
    public static final int exitDialogMessage = com.ixdenix.user.R.string.reset_pin_exit_message;
    public static final int exitDialogButton = com.ixdenix.user.R.string.ok_btn;

    private StringRes() {
    }
}
