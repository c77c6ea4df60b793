package az;

/** Resource ids, as the code names them. */
public final class StringRes {
    public static final int requestMoneyLabel = com.ixdenix.user.R.string.request_money_label;
    public static final int otherRequestLabel = com.ixdenix.user.R.string.other_request_label;
    public static final int pendingStatusLabel = com.ixdenix.user.R.string.request_status_pending;
    public static final int approvedStatusLabel = com.ixdenix.user.R.string.request_status_approved;
    public static final int rejectedStatusLabel = com.ixdenix.user.R.string.request_status_rejected;
    public static final int expiredStatusLabel = com.ixdenix.user.R.string.request_status_expired;

    private StringRes() {
    }
}
