package app.resources;

/** Resource ids, as the code names them. */
public final class StringRes {
    public static final int agree_continue_pay = com.ixdenix.user.R.string.agree_continue_pay;
    public static final int already_selected_desc_pay = com.ixdenix.user.R.string.already_selected_desc_pay;
    public static final int already_selected_title_pay = com.ixdenix.user.R.string.already_selected_title_pay;
    public static final int authorization_denied_desc_pay = com.ixdenix.user.R.string.authorization_denied_desc_pay;
    public static final int authorization_denied_title_pay = com.ixdenix.user.R.string.authorization_denied_title_pay;
    public static final int back_home_pay = com.ixdenix.user.R.string.back_home_pay;
    public static final int biometric_access_title_pay = com.ixdenix.user.R.string.biometric_access_title_pay;
    public static final int blocked_from_action_desc_pay = com.ixdenix.user.R.string.blocked_from_action_desc_pay;
    public static final int blocked_from_action_pay = com.ixdenix.user.R.string.blocked_from_action_pay;
    public static final int call_us_pay = com.ixdenix.user.R.string.call_us_pay;
    public static final int cancel_pay = com.ixdenix.user.R.string.cancel_pay;
    public static final int change_amount_pay = com.ixdenix.user.R.string.change_amount_pay;
    public static final int change_recipient_message = com.ixdenix.user.R.string.change_recipient_message;
    public static final int change_recipient_pay = com.ixdenix.user.R.string.change_recipient_pay;
    public static final int change_recipient_pay_req = com.ixdenix.user.R.string.change_recipient_pay_req;
    public static final int change_recipient_split = com.ixdenix.user.R.string.change_recipient_split;
    public static final int contact_support_pay = com.ixdenix.user.R.string.contact_support_pay;
    public static final int device_not_trusted_desc_pay = com.ixdenix.user.R.string.device_not_trusted_desc_pay;
    public static final int device_not_trusted_title_pay = com.ixdenix.user.R.string.device_not_trusted_title_pay;
    public static final int dismiss_pay = com.ixdenix.user.R.string.dismiss_pay;
    public static final int enable_for_seamless_payment_pay = com.ixdenix.user.R.string.enable_for_seamless_payment_pay;
    public static final int error_title = com.ixdenix.user.R.string.error_title;
    public static final int fund_request_failed_description = com.ixdenix.user.R.string.fund_request_failed_description;
    public static final int go_back_pay = com.ixdenix.user.R.string.go_back_pay;
    public static final int insufficient_balance_desc_pay = com.ixdenix.user.R.string.insufficient_balance_desc_pay;
    public static final int insufficient_balance_pay = com.ixdenix.user.R.string.insufficient_balance_pay;
    public static final int later_pay = com.ixdenix.user.R.string.later_pay;
    public static final int limit_reached_pay = com.ixdenix.user.R.string.limit_reached_pay;
    public static final int maximum_capacity_reached_desc_pay = com.ixdenix.user.R.string.maximum_capacity_reached_desc_pay;
    public static final int maximum_capacity_reached_pay = com.ixdenix.user.R.string.maximum_capacity_reached_pay;
    public static final int maximum_otp_try_exceed_pay = com.ixdenix.user.R.string.maximum_otp_try_exceed_pay;
    public static final int otp_expired_error_pay = com.ixdenix.user.R.string.otp_expired_error_pay;
    public static final int php_beneficiary_removal_description = com.ixdenix.user.R.string.php_beneficiary_removal_description;
    public static final int recipient_not_on_contacts_title_pay = com.ixdenix.user.R.string.recipient_not_on_contacts_title_pay;
    public static final int removal_confirmation_pay = com.ixdenix.user.R.string.removal_confirmation_pay;
    public static final int remove_pay = com.ixdenix.user.R.string.remove_pay;
    public static final int report_issue_desc_pay = com.ixdenix.user.R.string.report_issue_desc_pay;
    public static final int request_expired_desc_pay = com.ixdenix.user.R.string.request_expired_desc_pay;
    public static final int request_expired_title_pay = com.ixdenix.user.R.string.request_expired_title_pay;
    public static final int request_failed_pay = com.ixdenix.user.R.string.request_failed_pay;
    public static final int resend_otp_limit_reached_pay = com.ixdenix.user.R.string.resend_otp_limit_reached_pay;
    public static final int resend_pay = com.ixdenix.user.R.string.resend_pay;
    public static final int saved_account_removal_warning_pay = com.ixdenix.user.R.string.saved_account_removal_warning_pay;
    public static final int something_went_wrong_desc_pay = com.ixdenix.user.R.string.something_went_wrong_desc_pay;
    public static final int something_went_wrong_pay = com.ixdenix.user.R.string.something_went_wrong_pay;
    public static final int terms_condition_pay = com.ixdenix.user.R.string.terms_condition_pay;
    public static final int transaction_limit_reached_desc_pay = com.ixdenix.user.R.string.transaction_limit_reached_desc_pay;
    public static final int transaction_limit_reached_pay = com.ixdenix.user.R.string.transaction_limit_reached_pay;
    public static final int understood_pay = com.ixdenix.user.R.string.understood_pay;
    public static final int usage_limit_reached_description_pay = com.ixdenix.user.R.string.usage_limit_reached_description_pay;
    public static final int usage_limit_reached_title_pay = com.ixdenix.user.R.string.usage_limit_reached_title_pay;
    public static final int when_you_are_on_the_low_pay = com.ixdenix.user.R.string.when_you_are_on_the_low_pay;
    public static final int yes_enable_it_pay = com.ixdenix.user.R.string.yes_enable_it_pay;
    public static final int yes_enable_pay = com.ixdenix.user.R.string.yes_enable_pay;
    public static final int yes_pay = com.ixdenix.user.R.string.yes_pay;

    private StringRes() {
    }
}
