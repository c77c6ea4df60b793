package res;

/** Resource ids, as the code names them. */
public final class AppStrings {
    public static final int status_default = com.ixdenix.user.R.string.status_default;
    public static final int status_pending = com.ixdenix.user.R.string.status_pending;
    public static final int status_processing = com.ixdenix.user.R.string.status_processing;
    public static final int status_success = com.ixdenix.user.R.string.status_success;
    public static final int today = com.ixdenix.user.R.string.today;
    public static final int top_up_error_msg_offline = com.ixdenix.user.R.string.top_up_error_msg_offline;
    public static final int top_up_unknown_error = com.ixdenix.user.R.string.top_up_unknown_error;
    public static final int unavailable_button = com.ixdenix.user.R.string.unavailable_button;
    public static final int unavailable_message = com.ixdenix.user.R.string.unavailable_message;
    public static final int unavailable_title = com.ixdenix.user.R.string.unavailable_title;
    public static final int yesterday = com.ixdenix.user.R.string.yesterday;

    public static final int recentContactsTitle = com.ixdenix.user.R.string.top_up_recent_contacts;
    public static final int phoneContactsTitle = com.ixdenix.user.R.string.top_up_phone_contacts;
    public static final int invalidNumberError = com.ixdenix.user.R.string.top_up_invalid_number;
    public static final int contactsPermissionDenied = com.ixdenix.user.R.string.top_up_contacts_permission_denied;
    public static final int openSettings = com.ixdenix.user.R.string.top_up_open_settings;
    private AppStrings() {
    }
}
