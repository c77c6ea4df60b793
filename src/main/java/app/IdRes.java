/*
 * Copies view ids from the app's R class into short-named constants, so the payment request rows
 * in package app can use them without importing R.
 */
package app;

/** Resource ids, as the payment request rows name them. */
public final class IdRes {
    public static final int ivIcon = com.ixdenix.user.R.id.ivIcon;
    public static final int tvTitle = com.ixdenix.user.R.id.tvTitle;
    public static final int tvRequester = com.ixdenix.user.R.id.tvRequester;
    public static final int tvRequests = com.ixdenix.user.R.id.tvRequests;
    public static final int tvDate = com.ixdenix.user.R.id.tvDate;
    public static final int tvExpiredInfo = com.ixdenix.user.R.id.tvExpiredInfo;
    public static final int tvStatus = com.ixdenix.user.R.id.tvStatus;

    /**
     * Private constructor: the class holds only constants.
     */
    private IdRes() {
    }
}
