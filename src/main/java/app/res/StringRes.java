package app.res;

/** Resource ids, as the code names them. */
public final class StringRes {
    public static final int action_make_payment = com.ixdenix.user.R.string.action_make_payment;
    public static final int action_request_money = com.ixdenix.user.R.string.action_request_money;
    public static final int action_send_money = com.ixdenix.user.R.string.action_send_money;
    public static final int action_withdraw_money = com.ixdenix.user.R.string.action_withdraw_money;
    public static final int service_fallback = com.ixdenix.user.R.string.service_fallback;
    public static final int subtitle_add_money = com.ixdenix.user.R.string.subtitle_add_money;
    public static final int subtitle_make_payment = com.ixdenix.user.R.string.subtitle_make_payment;
    public static final int subtitle_request_money = com.ixdenix.user.R.string.subtitle_request_money;
    public static final int subtitle_send_money = com.ixdenix.user.R.string.subtitle_send_money;
    public static final int subtitle_withdraw_money = com.ixdenix.user.R.string.subtitle_withdraw_money;
    public static final int title_add_money = com.ixdenix.user.R.string.title_add_money;
    public static final int title_make_payment = com.ixdenix.user.R.string.title_make_payment;
    public static final int title_request_money = com.ixdenix.user.R.string.title_request_money;
    public static final int title_send_money = com.ixdenix.user.R.string.title_send_money;
    public static final int title_withdraw_money = com.ixdenix.user.R.string.title_withdraw_money;
    public static final int label_channel_master = com.ixdenix.user.R.string.label_channel_master;
    public static final int label_channel_amex = com.ixdenix.user.R.string.label_channel_amex;
    public static final int label_channel_default = com.ixdenix.user.R.string.label_channel_default;
    public static final int label_nagad = com.ixdenix.user.R.string.label_nagad;

    public static final int somethingWentWrong = com.ixdenix.user.R.string.something_went_wrong_pay;

    private StringRes() {
    }
}
