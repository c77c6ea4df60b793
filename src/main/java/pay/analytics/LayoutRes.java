/*
 * Gives the wallet's screens, dialogs and list rows Java names for their layout ids, with each
 * field copying one id from the app's generated R.layout class. The field names follow no single
 * scheme: some are camelCase, some are snake_case and some repeat the resource name. Several names
 * don't match the resource they point to, so check the right-hand side before using one.
 */
package pay.analytics;

/**
 * Named layout ids of the wallet screens.
 */
public final class LayoutRes {
    /**
     * There are four separate PIN dialog layouts: wallet_pin_dialog, dialog_pin_lock,
     * wallet_dialog_pin (dialogPin) and dialog_pin (dialog_pin). The names are similar but each
     * points to a different file.
     */
    public final static int pinDialogLayout = com.ixdenix.user.R.layout.wallet_pin_dialog;
    public final static int pinLockDialog = com.ixdenix.user.R.layout.dialog_pin_lock;
    public final static int actionDialog = com.ixdenix.user.R.layout.wallet_action_dialog;
    public final static int portWalletCashInActivity = com.ixdenix.user.R.layout.activity_port_wallet_cash_in;
    public final static int dialogPin = com.ixdenix.user.R.layout.wallet_dialog_pin;
    public final static int layoutWeltaNex = com.ixdenix.user.R.layout.dialog_welta_nex;
    public final static int layoutLanding = com.ixdenix.user.R.layout.pay_activity_wallet_landing;
    public final static int pay_activity_wallet_verification = com.ixdenix.user.R.layout.pay_activity_wallet_verification;
    public final static int activity_wallet_set_pin = com.ixdenix.user.R.layout.activity_wallet_set_pin;
    /**
     * The PIN entry, verify and confirm steps each have their own layout: layoutPinEntry,
     * layoutPinVerify, and layoutPinConfirm further down.
     */
    public final static int layoutPinEntry = com.ixdenix.user.R.layout.layout_pin_entry;
    public final static int layoutPinVerify = com.ixdenix.user.R.layout.layout_pin_verify;
    public final static int layoutCardItem = com.ixdenix.user.R.layout.wallet_item_home_card;
    /**
     * layoutMenuItem inflates wallet_item_home_notice, not a layout with "menu" in its name.
     */
    public final static int layoutMenuItem = com.ixdenix.user.R.layout.wallet_item_home_notice;
    public final static int activity_wallet_transaction_list = com.ixdenix.user.R.layout.activity_wallet_transaction_list;
    /**
     * These are the row layouts of the transaction list: a spacer, plus a summary layout and a
     * details layout for payments and again for top-ups.
     */
    public final static int wallet_row_item_space = com.ixdenix.user.R.layout.wallet_row_item_space;
    public final static int wallet_row_item_payment = com.ixdenix.user.R.layout.wallet_row_item_payment;
    public final static int wallet_row_item_payment_details = com.ixdenix.user.R.layout.wallet_row_item_payment_details;
    public final static int wallet_row_item_top_up = com.ixdenix.user.R.layout.wallet_row_item_top_up;
    public final static int wallet_row_item_top_up_details = com.ixdenix.user.R.layout.wallet_row_item_top_up_details;
    public final static int activity_wallet_transaction_detail = com.ixdenix.user.R.layout.activity_wallet_transaction_detail;
    public final static int activity_wallet_report_issue = com.ixdenix.user.R.layout.activity_wallet_report_issue;
    public final static int walletAccount = com.ixdenix.user.R.layout.activity_wallet_account;
    public final static int walletChangePin = com.ixdenix.user.R.layout.activity_wallet_change_pin;
    public final static int activity_wallet_transfer = com.ixdenix.user.R.layout.activity_wallet_transfer;
    public final static int dialog_pin = com.ixdenix.user.R.layout.dialog_pin;
    public final static int activity_withdrawal_request = com.ixdenix.user.R.layout.activity_withdrawal_request;
    /**
     * Despite the History in its name, layoutWithdrawHistory points to fragment_withdraw_ongoing
     * and layoutWithdrawItem to item_withdraw_ongoing. historyFragment and historyItem hold the
     * withdrawal-history layouts.
     */
    public final static int layoutWithdrawHistory = com.ixdenix.user.R.layout.fragment_withdraw_ongoing;
    public final static int layoutWithdrawItem = com.ixdenix.user.R.layout.item_withdraw_ongoing;
    public final static int historyFragment = com.ixdenix.user.R.layout.fragment_withdrawal_history;
    public final static int historyItem = com.ixdenix.user.R.layout.item_withdrawal_history;
    public final static int layoutWithdrawHistoryDetails = com.ixdenix.user.R.layout.activity_withdraw_history_details;
    public final static int layoutObteNoSteps = com.ixdenix.user.R.layout.activity_obteno_steps;
    /**
     * The status, info, choice and transfer-charge dialogs each have a layout of their own.
     */
    public final static int dialogStatus = com.ixdenix.user.R.layout.wallet_dialog_status;
    public final static int dialogInfo = com.ixdenix.user.R.layout.wallet_dialog_info;
    public final static int dialogChoice = com.ixdenix.user.R.layout.wallet_dialog_choice;
    public final static int dialogTransferCharge = com.ixdenix.user.R.layout.wallet_dialog_transfer_charge;
    public final static int walletAccountEdit = com.ixdenix.user.R.layout.activity_wallet_account_edit;
    public final static int layoutPinConfirm = com.ixdenix.user.R.layout.layout_pin_confirm;
    /**
     * The withdrawal-method screens use wl_ resources. pay_activity_atm_withdraw keeps a pay_ name
     * in Java but points to wl_activity_atm_withdraw.
     */
    public final static int layoutWithdrawHome = com.ixdenix.user.R.layout.wl_activity_withdraw_home;
    public final static int itemWithdrawMethod = com.ixdenix.user.R.layout.wl_item_withdraw_method;
    /**
     * The booth map and the booth list are separate activity layouts, and itemNearbyAtm is the row
     * of the list.
     */
    public final static int activityNearbyAtmBooth = com.ixdenix.user.R.layout.wl_activity_nearby_atm_booth;
    public final static int activityNearbyAtmList = com.ixdenix.user.R.layout.wl_activity_nearby_atm_list;
    public final static int itemNearbyAtm = com.ixdenix.user.R.layout.wl_item_nearby_atm;
    public final static int pay_activity_atm_withdraw = com.ixdenix.user.R.layout.wl_activity_atm_withdraw;
    public final static int activity_withdraw_report_issue = com.ixdenix.user.R.layout.activity_withdraw_report_issue;
    public final static int activity_transfer_white_list = com.ixdenix.user.R.layout.activity_transfer_white_list;
    /**
     * There are three dropdown layouts: item_dropdown, a header (item_dropdown_header), and
     * item_dropdown_contact, which is what layoutDropdownItem names.
     */
    public final static int item_dropdown = com.ixdenix.user.R.layout.item_dropdown;
    public final static int layoutDropdownHeader = com.ixdenix.user.R.layout.item_dropdown_header;
    public final static int layoutDropdownItem = com.ixdenix.user.R.layout.item_dropdown_contact;
}
