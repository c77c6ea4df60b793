/*
 * Gathers string resource ids from the application's generated R class under the names the calling
 * code uses. Callers depend on these fields rather than on R directly. Each field is a plain int
 * copy of one R.string id, set when the class initializes.
 */
package app.res;

/** Resource ids, as the code names them. */
public final class StringRes {
    /**
     * The action_, subtitle_ and title_ groups each list the same five money operations by suffix
     * (add money, make payment, request money, send money, withdraw money), with one id per
     * operation in each group.
     */
    public static final int action_add_money = com.ixdenix.user.R.string.action_add_money;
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

    /**
     * The field name differs from its resource name (something_went_wrong_pay). If the resource is
     * renamed, only the right-hand side here changes; callers keep using somethingWentWrong.
     */
    public static final int somethingWentWrong = com.ixdenix.user.R.string.something_went_wrong_pay;

    public static final int str_phone_no_verification = com.ixdenix.user.R.string.str_phone_no_verification;
    public static final int terms_condition_pay = com.ixdenix.user.R.string.terms_condition_pay;
    public static final int privacy_policy_pay = com.ixdenix.user.R.string.privacy_policy_pay;
    public static final int maximum_resend_try_exceed_pay = com.ixdenix.user.R.string.maximum_resend_try_exceed_pay;
    public static final int maximum_otp_try_exceed_pay = com.ixdenix.user.R.string.maximum_otp_try_exceed_pay;
    public static final int ok_pay = com.ixdenix.user.R.string.ok_pay;
    public static final int go_back_pay = com.ixdenix.user.R.string.go_back_pay;
    public static final int str_code_sent = com.ixdenix.user.R.string.str_code_sent;
    public static final int resend_code_now = com.ixdenix.user.R.string.resend_code_now;
    /**
     * The leading underscore is kept because every field in this block mirrors its resource name
     * exactly.
     */
    public static final int _resend_code_time = com.ixdenix.user.R.string._resend_code_time;
    public static final int str_otp_sent = com.ixdenix.user.R.string.str_otp_sent;
    public static final int str_receive_new_code = com.ixdenix.user.R.string.str_receive_new_code;
    public static final int str_did_not_receive_code = com.ixdenix.user.R.string.str_did_not_receive_code;

    // Wallet forgot PIN
    public static final int pinNotMatched = com.ixdenix.user.R.string.confirm_pin_not_matched_pay;
    /**
     * Like pinNotMatched above, this alias is renamed: its resource is set_new_pin_pay, not
     * createPinTitle.
     */
    public static final int createPinTitle = com.ixdenix.user.R.string.set_new_pin_pay;

    /**
     * nidFrontText and nidBackText turn the resources' snake_case names into camelCase. The values
     * are the same ids.
     */
    public static final int nidFrontText = com.ixdenix.user.R.string.nid_front_text;
    public static final int nidBackText = com.ixdenix.user.R.string.nid_back_text;

    /**
     * The private constructor stops instantiation. The fields below it are static, so they are set
     * at class initialization just like those above it.
     */
    private StringRes() {
    }
    // Wallet money in: the funding source lists
    public static final int status_pending = com.ixdenix.user.R.string.status_pending;
    public static final int status_failed = com.ixdenix.user.R.string.status_failed;
    public static final int rejected_by_bank_message = com.ixdenix.user.R.string.rejected_by_bank_message;
    public static final int rejected_message = com.ixdenix.user.R.string.rejected_message;
    // Request money.
    public static final int request_money_dialog_title = com.ixdenix.user.R.string.request_money_dialog_title;
    public static final int request_money_dialog_message = com.ixdenix.user.R.string.request_money_dialog_message;
    public static final int request_money_dialog_button = com.ixdenix.user.R.string.request_money_dialog_button;
    /**
     * Unlike its neighbours in this block, contactsHeader is a camelCase alias, here for
     * contacts_header.
     */
    public static final int contactsHeader = com.ixdenix.user.R.string.contacts_header;
}
