/*
 * Gives package az short names for string resources of the com.ixdenix.user module. Each field
 * copies one R.string id. Resolve it with getString, which picks the text for the current locale,
 * rather than printing the int.
 */
package az;

/** Resource ids, as the code names them. */
public final class StringRes {
    /**
     * Some fields differ from their resource names: debitAmount is debit_amount, empty_title is
     * bank_empty_title_p12, and pendingStatusLabel is request_status_pending. Search by the
     * resource name to find the text.
     */
    public static final int debitAmount = com.ixdenix.user.R.string.debit_amount;
    public static final int failed_pay = com.ixdenix.user.R.string.failed_pay;
    public static final int no_more_data_pay = com.ixdenix.user.R.string.no_more_data_pay;
    public static final int pending_pay = com.ixdenix.user.R.string.pending_pay;
    public static final int pending_transaction_title = com.ixdenix.user.R.string.pending_transaction_title;
    public static final int sourceCredit = com.ixdenix.user.R.string.source_credit;
    public static final int sourceDebit = com.ixdenix.user.R.string.source_debit;
    public static final int statusEligible = com.ixdenix.user.R.string.status_eligible;
    public static final int statusIneligible = com.ixdenix.user.R.string.status_ineligible;
    public static final int requestMoneyLabel = com.ixdenix.user.R.string.request_money_label;
    public static final int otherRequestLabel = com.ixdenix.user.R.string.other_request_label;
    public static final int pendingStatusLabel = com.ixdenix.user.R.string.request_status_pending;
    public static final int approvedStatusLabel = com.ixdenix.user.R.string.request_status_approved;
    public static final int rejectedStatusLabel = com.ixdenix.user.R.string.request_status_rejected;
    public static final int expiredStatusLabel = com.ixdenix.user.R.string.request_status_expired;

    /**
     * Where a text such as resend_code_in holds format placeholders, fill them with getString(id,
     * args). A placeholder left without an argument makes the formatting throw at runtime.
     */
    public static final int otp_sent_to = com.ixdenix.user.R.string.otp_sent_to;
    public static final int resend_code_in = com.ixdenix.user.R.string.resend_code_in;
    public static final int resend_code = com.ixdenix.user.R.string.resend_code;
    public static final int error_occured_label_pay = com.ixdenix.user.R.string.error_occured_label_pay;
    public static final int go_back = com.ixdenix.user.R.string.go_back;
    public static final int sending_code = com.ixdenix.user.R.string.sending_code;
    public static final int didnt_receive_code = com.ixdenix.user.R.string.didnt_receive_code;
    // The wallet profile's account details
    public static final int v7 = com.ixdenix.user.R.string.add_gender_pay;
    public static final int changes_saved_pay = com.ixdenix.user.R.string.changes_saved_pay;
    public static final int profile_updated_pay = com.ixdenix.user.R.string.profile_updated_pay;
    public static final int done_pay = com.ixdenix.user.R.string.done_pay;
    public static final int cannotBeSavedTitle = com.ixdenix.user.R.string.cannot_be_saved_title_pay;
    public static final int cannotBeSavedDesc = com.ixdenix.user.R.string.cannot_be_saved_desc_pay;
    public static final int try_again_pay = com.ixdenix.user.R.string.try_again_pay;
    public static final int genderHint = com.ixdenix.user.R.string.gender_hint_pay;
    public static final int two_fa_updated_pay = com.ixdenix.user.R.string.two_fa_updated_pay;
    /**
     * The private constructor keeps this a static-only holder. The fields after it are ordinary
     * static constants like the ones above.
     */
    private StringRes() {
    }
    public static final int requester_self = com.ixdenix.user.R.string.requester_self;
    public static final int total_amount_format = com.ixdenix.user.R.string.total_amount_format;
    public static final int branchTitle = com.ixdenix.user.R.string.branchTitle;
    public static final int districtTitle = com.ixdenix.user.R.string.districtTitle;
    /**
     * empty_message and empty_title drop the bank_ prefix and _p12 suffix of their resource names.
     * search_empty_message is a separate string, not a variant of these.
     */
    public static final int empty_message = com.ixdenix.user.R.string.bank_empty_message_p12;
    public static final int empty_title = com.ixdenix.user.R.string.bank_empty_title_p12;
    public static final int other_banks_pay = com.ixdenix.user.R.string.other_banks_pay;
    public static final int recommended_banks_pay = com.ixdenix.user.R.string.recommended_banks_pay;
    public static final int search_empty_message = com.ixdenix.user.R.string.search_empty_message;
    // Split money
    public static final int participants_count = com.ixdenix.user.R.string.participants_count;
    public static final int split_max_amount_info = com.ixdenix.user.R.string.split_max_amount_info;
    public static final int dialogButton = com.ixdenix.user.R.string.dialog_button;
    /**
     * dialogMessageDisabled and dialogMessageEnabled are two ids, and enable_message and
     * disable_message below are two more. A caller picks one by state, since no field here maps a
     * state to its text.
     */
    public static final int dialogMessageDisabled = com.ixdenix.user.R.string.dialog_message_disabled;
    public static final int dialogMessageEnabled = com.ixdenix.user.R.string.dialog_message_enabled;
    public static final int freeCharge = com.ixdenix.user.R.string.free_charge;
    // The Nagad connect flow
    public static final int enable_message = com.ixdenix.user.R.string.enable_message;
    public static final int disable_message = com.ixdenix.user.R.string.disable_message;
    /**
     * button_ok and dialogButton are separate ids, so changing one text does not change the other.
     */
    public static final int button_ok = com.ixdenix.user.R.string.button_ok;
}
