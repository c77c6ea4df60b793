package res;

/** Resource ids, as the code names them. */
public final class StringRes {
    public static final int n1 = com.ixdenix.user.R.string.wallet_error_no_connection;
    public static final int B1 = com.ixdenix.user.R.string.wallet_error_timeout;

    private StringRes() {
    }
}
