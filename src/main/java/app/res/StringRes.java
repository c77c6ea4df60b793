package app.res;

/** Resource ids, as the code names them. */
public final class StringRes {
    public static final int label_channel_master = com.ixdenix.user.R.string.label_channel_master;
    public static final int label_channel_amex = com.ixdenix.user.R.string.label_channel_amex;
    public static final int label_channel_default = com.ixdenix.user.R.string.label_channel_default;
    public static final int label_nagad = com.ixdenix.user.R.string.label_nagad;

    public static final int somethingWentWrong = com.ixdenix.user.R.string.something_went_wrong_pay;

    private StringRes() {
    }
}
