/*
 * Collects layout resource ids from the app's generated R.layout class under the names the rest of
 * the code uses. Each field is a public static final int set once, when the class is initialized,
 * from the matching R.layout field; nothing computes or changes it afterwards. The private
 * constructor keeps the class from being instantiated, so it serves only as a namespace for these
 * ids. Field names often differ from the layout file names, so when renaming or tracing a layout,
 * find the field by its R.layout target rather than by its own name.
 */
package res;

/** Resource ids, as the code names them. */
public final class LayoutRes {
    /**
     * In this first group, payBalanceWidget and the three tooltip fields are camelCase names for
     * snake_case resources; to find where a layout is used, search for both the R.layout name on
     * the right and the field name.
     */
    public static final int item_session_log = com.ixdenix.user.R.layout.item_session_log;
    public static final int payBalanceWidget = com.ixdenix.user.R.layout.pay_balance_widget;
    public static final int tooltipWithClick = com.ixdenix.user.R.layout.tooltip_with_click;
    public static final int tooltipWithCloseButton = com.ixdenix.user.R.layout.tooltip_with_close_button;
    public static final int tooltipWithDismiss = com.ixdenix.user.R.layout.tooltip_with_dismiss;
    public static final int swipe_list = com.ixdenix.user.R.layout.swipe_list;
    public static final int m0 = com.ixdenix.user.R.layout.bottom_sheet_info;
    public static final int loading_button_pay = com.ixdenix.user.R.layout.loading_button_pay;
    public static final int pay_survey_widget = com.ixdenix.user.R.layout.pay_survey_widget;
    public static final int recycler = com.ixdenix.user.R.layout.recycler;
    public static final int shimmer = com.ixdenix.user.R.layout.shimmer;

    /**
     * Renaming one of these layout files changes its generated R.layout field, so the right-hand
     * side here stops compiling; the error shows up at build time, not at run time.
     */
    public static final int activity_auth_home = com.ixdenix.user.R.layout.activity_auth_home;
    public static final int fragment_login_pay = com.ixdenix.user.R.layout.fragment_login_pay;
    public static final int pay_phone_number_widget = com.ixdenix.user.R.layout.pay_phone_number_widget;
    public static final int popup_operator_selection = com.ixdenix.user.R.layout.popup_operator_selection;
    public static final int widget_sign_up_enter_number_pay = com.ixdenix.user.R.layout.widget_sign_up_enter_number_pay;

    /**
     * From here on, field spellings switch between camelCase and snake_case; the spelling carries
     * no meaning, and only the R.layout target decides which layout a field names.
     */
    public static final int activityTopUpMain = com.ixdenix.user.R.layout.activity_top_up_main;
    public static final int dialogExit = com.ixdenix.user.R.layout.dialog_exit;
    public static final int input_card = com.ixdenix.user.R.layout.input_card;
    public static final int item_action = com.ixdenix.user.R.layout.item_action;
    public static final int item_contact = com.ixdenix.user.R.layout.item_contact;
    public static final int item_contact_action = com.ixdenix.user.R.layout.item_contact_action;
    public static final int item_empty = com.ixdenix.user.R.layout.item_empty;
    public static final int item_save_contact = com.ixdenix.user.R.layout.item_save_contact;

    /**
     * Several names in this group do not match their files: AMOUNT_ITEM reads item_amount,
     * emptyState reads item_offer_empty and loading reads item_offer_loading, while dialog_alert
     * and finish_dialog drop the top_up_ prefix of their files.
     */
    public static final int AMOUNT_ITEM = com.ixdenix.user.R.layout.item_amount;
    public static final int card_button = com.ixdenix.user.R.layout.card_button;
    /**
     * compactOfferItem and offerPackage name two distinct layouts, item_offer_package_compact and
     * item_offer_package, so swapping the fields swaps which of the two is used wherever they are
     * read.
     */
    public static final int compactOfferItem = com.ixdenix.user.R.layout.item_offer_package_compact;
    public static final int dialog_alert = com.ixdenix.user.R.layout.top_up_dialog_alert;
    public static final int emptyState = com.ixdenix.user.R.layout.item_offer_empty;
    public static final int finish_dialog = com.ixdenix.user.R.layout.top_up_finish_dialog;
    public static final int item_operator = com.ixdenix.user.R.layout.item_operator;
    public static final int item_operator_placeholder = com.ixdenix.user.R.layout.item_operator_placeholder;
    public static final int loading = com.ixdenix.user.R.layout.item_offer_loading;
    public static final int offerPackage = com.ixdenix.user.R.layout.item_offer_package;
    public static final int top_up = com.ixdenix.user.R.layout.top_up;
    public static final int item_header = com.ixdenix.user.R.layout.item_header;
    /**
     * activity_verify_otp and activity_login_otp_verification are separate layouts; editing one
     * does not change the other screen.
     */
    public static final int activity_verify_otp = com.ixdenix.user.R.layout.activity_verify_otp;
    public static final int activity_login_otp_verification = com.ixdenix.user.R.layout.activity_login_otp_verification;

    /**
     * forgotPinEnterNumber reads forgot_pin_enter_number, while the next field keeps its
     * snake_case resource name unchanged.
     */
    public static final int forgotPinEnterNumber = com.ixdenix.user.R.layout.forgot_pin_enter_number;
    public static final int activity_verify_forgot_pin_otp = com.ixdenix.user.R.layout.activity_verify_forgot_pin_otp;


    // Add money's card step (ConfirmCvvFragment)
    public static final int confirmCvv = com.ixdenix.user.R.layout.fragment_confirm_cvv;

    // Wallet forgot PIN
    public static final int failedResponse = com.ixdenix.user.R.layout.activity_failed_response;
    public static final int widget_signup_error_dialog = com.ixdenix.user.R.layout.widget_signup_error_dialog;

    public static final int pay_center_pin_view = com.ixdenix.user.R.layout.pay_center_pin_view;
    // The wallet's QR scanner
    public static final int activityQrCodeReader = com.ixdenix.user.R.layout.activity_qr_code_reader;

    public static final int form = com.ixdenix.user.R.layout.form;
    public static final int toolbar_list = com.ixdenix.user.R.layout.toolbar_list;

    public static final int fragmentLivelinessInstruction = com.ixdenix.user.R.layout.fragment_liveliness_instruction;
    public static final int instructionItem = com.ixdenix.user.R.layout.item_liveliness_instruction;
    // Wallet money in: connecting a card
    public static final int fragment_card_payment = com.ixdenix.user.R.layout.fragment_card_payment;
    public static final int fragmentCardConfirmation = com.ixdenix.user.R.layout.fragment_card_confirmation;

    /**
     * The incoming and outgoing request fields point at two separate item layouts,
     * item_incoming_payment_request and item_outgoing_payment_request.
     */
    public static final int incomingRequestLayout = com.ixdenix.user.R.layout.item_incoming_payment_request;
    public static final int outgoingRequestLayout = com.ixdenix.user.R.layout.item_outgoing_payment_request;
    // The wallet profile's account details
    public static final int accountDetailsHome = com.ixdenix.user.R.layout.activity_account_details_home;
    public static final int imageSourceDialog = com.ixdenix.user.R.layout.dialog_image_source;

    // Withdraw to a bank account.
    public static final int fragment_bank_withdraw_amount = com.ixdenix.user.R.layout.fragment_bank_withdraw_amount;
    public static final int fragment_confirm_pin_bottom_sheet = com.ixdenix.user.R.layout.fragment_confirm_pin_bottom_sheet;

    // The wallet home's current offers
    public static final int activityCurrentOffers = com.ixdenix.user.R.layout.activity_current_offers;
    public static final int fragment_atm_withdraw_amount = com.ixdenix.user.R.layout.fragment_atm_withdraw_amount;
    /**
     * itemWithdrawSuggestion reads item_withdraw_suggestion_pay, which keeps the _pay suffix that
     * the field name drops.
     */
    public static final int itemWithdrawSuggestion = com.ixdenix.user.R.layout.item_withdraw_suggestion_pay;

    /**
     * The constructor sits between field groups, but the fields after it are still static fields
     * initialized in textual order with the rest, so its placement does not affect any value.
     */
    private LayoutRes() {
    }
    // Wallet money in: the funding source lists
    public static final int activity_mfs_fund_source_list = com.ixdenix.user.R.layout.activity_mfs_fund_source_list;
    public static final int activity_payment_request_details = com.ixdenix.user.R.layout.activity_payment_request_details;
    public static final int fragmentBankAccount = com.ixdenix.user.R.layout.fragment_bank_account;
    public static final int fragment_verify_account = com.ixdenix.user.R.layout.fragment_verify_account;
    public static final int item_bank_account_pay = com.ixdenix.user.R.layout.item_bank_account_pay;
    public static final int item_bank_title_pay = com.ixdenix.user.R.layout.item_bank_title_pay;
    public static final int activityInAppWeb = com.ixdenix.user.R.layout.activity_in_app_web;
    // Request money.
    public static final int activity_request_money_home = com.ixdenix.user.R.layout.activity_request_money_home;
    public static final int fragmentRequestMoneyEnterAmount = com.ixdenix.user.R.layout.fragment_request_money_enter_amount;
    public static final int participantItem = com.ixdenix.user.R.layout.item_request_money_participant;
    // Split money
    public static final int activity_create_payment_request = com.ixdenix.user.R.layout.activity_create_payment_request;
    /**
     * fragmentGarsaTroConfirmPin reads fragment_garsa_tro_confirm_pin, and
     * fragment_nagad_withdraw_amount follows; both sit under the split money heading only by their
     * placement.
     */
    public static final int fragmentGarsaTroConfirmPin = com.ixdenix.user.R.layout.fragment_garsa_tro_confirm_pin;
    public static final int fragment_nagad_withdraw_amount = com.ixdenix.user.R.layout.fragment_nagad_withdraw_amount;
    // The Nagad connect flow
    public static final int item_provider_pay = com.ixdenix.user.R.layout.item_provider_pay;
}
