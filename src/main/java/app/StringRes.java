package app;

/** String resources, as the payment request rows name them. */
public final class StringRes {
    public static final int expiryInfo = com.ixdenix.user.R.string.request_expiry_info;
    public static final int requestsMore = com.ixdenix.user.R.string.requests_more;

    private StringRes() {
    }
}
