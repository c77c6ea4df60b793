/*
 * Maps string resource ids from the generated R.string class to the names the code uses, with
 * section comments labelling groups by feature. Each field is a public static final int read once
 * at class initialization. The value is an id, so the text must be fetched through a string lookup
 * such as getString before it is shown. The private constructor prevents instances. Some fields
 * share one R.string target, so editing that string's text changes every screen that reaches it
 * through any of those names.
 */
package res;

/** Resource ids, as the code names them. */
public final class StringRes {
    /**
     * genericRequestInfo and requestMoneyInfo are separate strings, so changing the request-money
     * wording leaves the generic request text as it is.
     */
    public static final int genericRequestInfo = com.ixdenix.user.R.string.generic_request_info;
    public static final int requestMoneyInfo = com.ixdenix.user.R.string.request_money_info;
    public static final int n1 = com.ixdenix.user.R.string.wallet_error_no_connection;
    public static final int B1 = com.ixdenix.user.R.string.wallet_error_timeout;

    /**
     * In this login and sign-up group, each field name is identical to its R.string name, leading
     * underscore included, so a search for either spelling finds both the declaration and the
     * resource.
     */
    public static final int _sign_up = com.ixdenix.user.R.string._sign_up;
    public static final int account_locked_for_5_min_pay = com.ixdenix.user.R.string.account_locked_for_5_min_pay;
    public static final int another_account_pay = com.ixdenix.user.R.string.another_account_pay;
    public static final int clear_errors_support_pay = com.ixdenix.user.R.string.clear_errors_support_pay;
    public static final int email_error_support_pay = com.ixdenix.user.R.string.email_error_support_pay;
    /**
     * enter_mobile_number_hint and phone_number_hint, below, are two distinct strings; choosing
     * one over the other changes the hint text, not just the name.
     */
    public static final int enter_mobile_number_hint = com.ixdenix.user.R.string.enter_mobile_number_hint;
    public static final int invalid_operator_number_pay = com.ixdenix.user.R.string.invalid_operator_number_pay;
    public static final int mobile_number_invalid_pay = com.ixdenix.user.R.string.mobile_number_invalid_pay;
    public static final int no_account_sign_up_pay = com.ixdenix.user.R.string.no_account_sign_up_pay;
    public static final int password_error_support_pay = com.ixdenix.user.R.string.password_error_support_pay;
    public static final int phone_number_hint = com.ixdenix.user.R.string.phone_number_hint;
    public static final int sign_up_or_another_account_pay = com.ixdenix.user.R.string.sign_up_or_another_account_pay;
    public static final int sign_up_pay = com.ixdenix.user.R.string.sign_up_pay;
    public static final int welcome_back_name_pay = com.ixdenix.user.R.string.welcome_back_name_pay;
    public static final int wrong_information_input_pay = com.ixdenix.user.R.string.wrong_information_input_pay;

    public static final int forgotPinTitle = com.ixdenix.user.R.string.forgotPinTitle;
    public static final int errorNetwork = com.ixdenix.user.R.string.errorNetwork;
    public static final int errorServer = com.ixdenix.user.R.string.errorServer;
    public static final int errorUnknown = com.ixdenix.user.R.string.errorUnknown;


    // Add money's card step (ConfirmCvvFragment)
    public static final int verifying_request_pay = com.ixdenix.user.R.string.verifying_request_pay;
    /**
     * The fields from here to failureTitle point at resource names ending in _p12 but drop that
     * suffix, so trace them by their right-hand side when editing the text.
     */
    public static final int addMoneyCardMessage = com.ixdenix.user.R.string.add_money_card_message_p12;
    public static final int successTitle = com.ixdenix.user.R.string.success_title_p12;
    public static final int failureTitle = com.ixdenix.user.R.string.failure_title_p12;
    public static final int okButton = com.ixdenix.user.R.string.ok_pay;

    /**
     * Each of the four liveliness fields maps to the instruction string with the same ordinal,
     * first to fourth, and none of them share an id.
     */
    public static final int firstInstruction = com.ixdenix.user.R.string.liveliness_first_instruction_pay;
    public static final int secondInstruction = com.ixdenix.user.R.string.liveliness_second_instruction_pay;
    public static final int thirdInstruction = com.ixdenix.user.R.string.liveliness_third_instruction_pay;
    public static final int fourthInstruction = com.ixdenix.user.R.string.liveliness_fourth_instruction_pay;
    // Wallet money in: connecting a card
    public static final int single_button_message_enabled = com.ixdenix.user.R.string.card_daily_limit_reached_p12;
    public static final int single_button_message_disabled = com.ixdenix.user.R.string.card_monthly_limit_reached_p12;
    public static final int single_button_action = com.ixdenix.user.R.string.go_back_p12;
    public static final int amount_limit_message = com.ixdenix.user.R.string.amount_limit_message_p12;
    /**
     * processingMessage and doneMessage reuse the ids of single_button_message_enabled and
     * single_button_message_disabled, so processingMessage == single_button_message_enabled is
     * true and these four names resolve to only two strings; rewording either limit string changes
     * both pairs.
     */
    public static final int processingMessage = com.ixdenix.user.R.string.card_daily_limit_reached_p12;
    public static final int doneMessage = com.ixdenix.user.R.string.card_monthly_limit_reached_p12;
    // Send money's QR reader
    public static final int scan_to_request_money_pay = com.ixdenix.user.R.string.scan_to_request_money_pay;
    public static final int scan_to_split_money_pay = com.ixdenix.user.R.string.scan_to_split_money_pay;
    public static final int scan_to_send_money_pay = com.ixdenix.user.R.string.scan_to_send_money_pay;
    public static final int fetching_user_data_pay = com.ixdenix.user.R.string.fetching_user_data_pay;
    public static final int invalid_recipient_pay = com.ixdenix.user.R.string.invalid_recipient_pay;
    public static final int receiver_not_registered_pay = com.ixdenix.user.R.string.receiver_not_registered_pay;
    /**
     * Empty-recipient messages exist only for request and send; the invalid-recipient messages
     * below add a split variant, giving three flow-specific strings plus the general
     * invalid_recipient_pay above.
     */
    public static final int empty_recipient_request_pay = com.ixdenix.user.R.string.empty_recipient_request_pay;
    public static final int empty_recipient_send_pay = com.ixdenix.user.R.string.empty_recipient_send_pay;
    public static final int invalid_recipient_request_money_pay = com.ixdenix.user.R.string.invalid_recipient_request_money_pay;
    public static final int invalid_recipient_split_money_pay = com.ixdenix.user.R.string.invalid_recipient_split_money_pay;
    public static final int invalid_recipient_send_money_pay = com.ixdenix.user.R.string.invalid_recipient_send_money_pay;
    public static final int cannot_receive_money_pay = com.ixdenix.user.R.string.cannot_receive_money_pay;

    // The wallet profile's account details
    public static final int accountDetailsTitle = com.ixdenix.user.R.string.account_details_pay;
    public static final int profilePhotoPay = com.ixdenix.user.R.string.profile_photo_pay;
    public static final int editProfilePay = com.ixdenix.user.R.string.edit_profile_pay;
    /**
     * photoUploadError maps to photo_upload_error_pay; the fields in this group are camelCase
     * renderings of resource names that end in _pay.
     */
    public static final int photoUploadError = com.ixdenix.user.R.string.photo_upload_error_pay;
    // Withdraw to a bank account.
    public static final int error_message_primary_pay = com.ixdenix.user.R.string.error_message_primary_pay;
    public static final int error_message_secondary_pay = com.ixdenix.user.R.string.error_message_secondary_pay;
    public static final int dialog_button_pay = com.ixdenix.user.R.string.dialog_button_pay;
    public static final int insufficient_balance_pay = com.ixdenix.user.R.string.insufficient_balance_pay;
    public static final int enter_amount_within_balance_pay = com.ixdenix.user.R.string.enter_amount_within_balance_pay;
    /**
     * withdraw_limit_range_pay here and withdraw_amount_range_pay further down are distinct
     * strings, so editing one leaves the other unchanged.
     */
    public static final int withdraw_limit_range_pay = com.ixdenix.user.R.string.withdraw_limit_range_pay;
    public static final int bank_terms_message_pay = com.ixdenix.user.R.string.bank_terms_message_pay;
    public static final int terms_condition_pay = com.ixdenix.user.R.string.terms_condition_pay;
    public static final int currently_not_available_pay = com.ixdenix.user.R.string.currently_not_available_pay;
    public static final int agree_continue_pay = com.ixdenix.user.R.string.agree_continue_pay;
    public static final int dismiss_pay = com.ixdenix.user.R.string.dismiss_pay;
    /**
     * The generic dialog trio holds an enabled message, a disabled message and a button label as
     * three separate ids.
     */
    public static final int generic_dialog_message_enabled = com.ixdenix.user.R.string.generic_dialog_message_enabled;
    public static final int generic_dialog_message_disabled = com.ixdenix.user.R.string.generic_dialog_message_disabled;
    public static final int generic_dialog_button = com.ixdenix.user.R.string.generic_dialog_button;
    /**
     * withdrawing_money_pay and withdrawingMoneyPay, near the end of the class, both read
     * R.string.withdrawing_money_pay, so the two fields hold the same int and compare equal.
     */
    public static final int withdrawing_money_pay = com.ixdenix.user.R.string.withdrawing_money_pay;
    public static final int withdraw_amount_to_account = com.ixdenix.user.R.string.withdraw_amount_to_account;

    // The wallet home's current offers
    public static final int currentOffersTitle = com.ixdenix.user.R.string.current_offers_title_pay;
    public static final int withdraw_amount_range_pay = com.ixdenix.user.R.string.withdraw_amount_range_pay;
    public static final int input_multiple_of_500_pay = com.ixdenix.user.R.string.input_multiple_of_500_pay;
    public static final int amount_between_your_balance_pay = com.ixdenix.user.R.string.amount_between_your_balance_pay;
    public static final int dialog_message_on_pay = com.ixdenix.user.R.string.dialog_message_on_pay;
    public static final int dialog_message_off_pay = com.ixdenix.user.R.string.dialog_message_off_pay;
    public static final int atm_withdraw_terms_pay = com.ixdenix.user.R.string.atm_withdraw_terms_pay;

    /**
     * The constructor sits mid-class, but the fields after it are ordinary static fields,
     * initialized in textual order like those before it.
     */
    private StringRes() {
    }
    // Wallet money in: the funding source lists
    public static final int beneficiary_list_pay = com.ixdenix.user.R.string.beneficiary_list_pay;
    public static final int no_beneficiary_list_available_pay = com.ixdenix.user.R.string.no_beneficiary_list_available_pay;
    public static final int _funding_source_pay = com.ixdenix.user.R.string._funding_source_pay;
    public static final int no_fund_source_is_available_pay = com.ixdenix.user.R.string.no_fund_source_is_available_pay;
    public static final int _remove_funding_source_pay = com.ixdenix.user.R.string._remove_funding_source_pay;
    public static final int remove_fund_source_message_pay = com.ixdenix.user.R.string.remove_fund_source_message_pay;
    public static final int _remove_withdraw_source_pay = com.ixdenix.user.R.string._remove_withdraw_source_pay;
    public static final int remove_beneficiary_message_pay = com.ixdenix.user.R.string.remove_beneficiary_message_pay;
    public static final int beneficiary_name_updated_pay = com.ixdenix.user.R.string.beneficiary_name_updated_pay;
    public static final int mfs_fund_source_list_title = com.ixdenix.user.R.string.mfs_fund_source_list_title;
    /**
     * request_expired_at and request_valid_till are separate strings; the caller decides which one
     * a screen shows.
     */
    public static final int request_expired_at = com.ixdenix.user.R.string.request_expired_at;
    public static final int request_valid_till = com.ixdenix.user.R.string.request_valid_till;
    public static final int accountNumberLengthHint = com.ixdenix.user.R.string.accountNumberLengthHint;
    public static final int bank_account_message_pay = com.ixdenix.user.R.string.bank_account_message_pay;
    public static final int got_it_pay = com.ixdenix.user.R.string.got_it_pay;
    public static final int maximum_verification_reached_pay = com.ixdenix.user.R.string.maximum_verification_reached_pay;
    public static final int read_less_pay = com.ixdenix.user.R.string.read_less_pay;
    public static final int read_more_pay = com.ixdenix.user.R.string.read_more_pay;
    public static final int selectBranch = com.ixdenix.user.R.string.selectBranch;
    /**
     * verification_not_recommended and verification_recommended are separate strings placed side
     * by side, so picking the wrong field shows the opposite advice.
     */
    public static final int verification_not_recommended = com.ixdenix.user.R.string.verification_not_recommended;
    public static final int verification_recommended = com.ixdenix.user.R.string.verification_recommended;
    // The SDK merchant payment's PIN step
    public static final int errorGeneric = com.ixdenix.user.R.string.something_went_wrong;
    // Request money.
    public static final int request_money_pay = com.ixdenix.user.R.string.request_money_pay;
    public static final int maxParticipantDialogTitle = com.ixdenix.user.R.string.max_participant_dialog_title;
    public static final int maxParticipantDialogMessage = com.ixdenix.user.R.string.max_participant_dialog_message;
    public static final int maxParticipantDialogButton = com.ixdenix.user.R.string.max_participant_dialog_button;
    /**
     * requestingMoneyCount reads requesting_money_count; whether it takes a format argument is set
     * by the string resource, not by this field.
     */
    public static final int requestingMoneyCount = com.ixdenix.user.R.string.requesting_money_count;
    // Split money
    public static final int split_money = com.ixdenix.user.R.string.split_money;
    /**
     * amount_exceeds_balance_pay is a different id from insufficient_balance_pay and
     * enter_amount_within_balance_pay, so this balance message is worded independently of those
     * two.
     */
    public static final int amount_exceeds_balance_pay = com.ixdenix.user.R.string.amount_exceeds_balance_pay;
    public static final int invalid_name_message = com.ixdenix.user.R.string.invalid_name_message;
    public static final int valid_name_message = com.ixdenix.user.R.string.valid_name_message;
    /**
     * weAreWithdrawMoneyPay and withdraw_terms_message are plain renamings of their resources,
     * while withdrawingMoneyPay, next, shares its id with withdrawing_money_pay.
     */
    public static final int weAreWithdrawMoneyPay = com.ixdenix.user.R.string.we_are_withdraw_money_pay;
    public static final int withdraw_terms_message = com.ixdenix.user.R.string.withdraw_terms_message;
    public static final int withdrawingMoneyPay = com.ixdenix.user.R.string.withdrawing_money_pay;
    // The Nagad connect flow
    public static final int provider_description = com.ixdenix.user.R.string.provider_description;
}
