package resources;

/** Resource ids, as the code names them. */
public final class StringRes {
    public static final int statusApproved = com.ixdenix.user.R.drawable.if_check_circle;
    public static final int statusRejected = com.ixdenix.user.R.drawable.ic_request_status_rejected;
    public static final int statusExpired = com.ixdenix.user.R.drawable.ic_request_status_expired;

    private StringRes() {
    }
}
