/*
 * Aliases string resources for request statuses, transaction type labels, transaction details, the
 * QR scanner, send money, profile saving, retry counts, card connection results, the PIN or card
 * code step, merchant payment and split money screens. Most aliases keep their resource name, but
 * several rename it. Two names point at one string, so changing that resource changes both.
 */
package resources;

/** Resource ids, as the code names them. */
public final class StringRes {
    /**
     * statusApproved, statusRejected and statusExpired share the request_status_ prefix with the
     * Title and Status colors in ColorRes.
     */
    public static final int statusApproved = com.ixdenix.user.R.string.request_status_approved;
    public static final int statusRejected = com.ixdenix.user.R.string.request_status_rejected;
    public static final int statusExpired = com.ixdenix.user.R.string.request_status_expired;
    /**
     * Transaction type labels: most carry a txn_ prefix, but withdrawMoney and addMoney point at
     * unprefixed strings.
     */
    public static final int refund = com.ixdenix.user.R.string.txn_refund;
    public static final int payment = com.ixdenix.user.R.string.txn_payment;
    public static final int withdrawMoney = com.ixdenix.user.R.string.withdraw_money;
    public static final int obteNo = com.ixdenix.user.R.string.txn_atm_withdraw;
    public static final int receivedMoney = com.ixdenix.user.R.string.txn_received_money;
    public static final int sentMoney = com.ixdenix.user.R.string.txn_sent_money;
    public static final int addMoney = com.ixdenix.user.R.string.add_money;
    public static final int cashback = com.ixdenix.user.R.string.txn_cashback;
    public static final int fundTransfer = com.ixdenix.user.R.string.txn_fund_transfer;
    public static final int disbursement = com.ixdenix.user.R.string.txn_disbursement;
    /**
     * pinVerificationError is bound to wrong_pin_pay, not to a name containing error, so search
     * the resource by that name.
     */
    public static final int pinVerificationError = com.ixdenix.user.R.string.wrong_pin_pay;

    // Wallet transaction details
    public static final int addMoneyType = com.ixdenix.user.R.string.td_add_money_type;
    public static final int addMoneyTypeCredit = com.ixdenix.user.R.string.td_add_money_type_credit;
    public static final int addMoneyWith = com.ixdenix.user.R.string.td_add_money_with;
    public static final int amexCardName = com.ixdenix.user.R.string.td_amex_card_name;
    public static final int atmName = com.ixdenix.user.R.string.td_atm_name;
    public static final int contactSupport = com.ixdenix.user.R.string.td_contact_support;
    public static final int debitType = com.ixdenix.user.R.string.td_debit_type;
    public static final int disbursementNameFallback = com.ixdenix.user.R.string.td_disbursement_name_fallback;
    public static final int disbursementType = com.ixdenix.user.R.string.td_disbursement_type;
    public static final int disbursementWith = com.ixdenix.user.R.string.td_disbursement_with;
    public static final int done = com.ixdenix.user.R.string.td_done;
    public static final int errorReceiveMoney = com.ixdenix.user.R.string.td_error_receive_money;
    public static final int failedRefundMessage = com.ixdenix.user.R.string.td_failed_refund_message;
    public static final int fundTransferType = com.ixdenix.user.R.string.td_fund_transfer_type;
    public static final int fundTransferWith = com.ixdenix.user.R.string.td_fund_transfer_with;
    public static final int genericErrorMessage = com.ixdenix.user.R.string.td_generic_error_message;
    public static final int invoiceIdNotFound = com.ixdenix.user.R.string.td_invoice_id_not_found;
    public static final int invoiceIdNotFoundDesc = com.ixdenix.user.R.string.td_invoice_id_not_found_desc;
    public static final int masterCardName = com.ixdenix.user.R.string.td_master_card_name;
    public static final int merchantLabel = com.ixdenix.user.R.string.td_merchant_label;
    public static final int merchantWith = com.ixdenix.user.R.string.td_merchant_with;
    public static final int noteLabel = com.ixdenix.user.R.string.td_note_label;
    public static final int okButton = com.ixdenix.user.R.string.td_ok_button;
    public static final int payToWith = com.ixdenix.user.R.string.td_pay_to_with;
    public static final int paymentReceivedType = com.ixdenix.user.R.string.td_payment_received_type;
    public static final int paymentSentType = com.ixdenix.user.R.string.td_payment_sent_type;
    /**
     * receivedType and receivedTypeAlt are two separate strings, as are sentType and sentTypeAlt,
     * sentWith and sentWithAlt, and transferWith and transferWithAlt.
     */
    public static final int receivedType = com.ixdenix.user.R.string.td_received_type;
    public static final int receivedTypeAlt = com.ixdenix.user.R.string.td_received_type_alt;
    public static final int refundedMessage = com.ixdenix.user.R.string.td_refunded_message;
    public static final int sentType = com.ixdenix.user.R.string.td_sent_type;
    public static final int sentTypeAlt = com.ixdenix.user.R.string.td_sent_type_alt;
    public static final int sentWith = com.ixdenix.user.R.string.td_sent_with;
    public static final int sentWithAlt = com.ixdenix.user.R.string.td_sent_with_alt;
    public static final int transactionErrorMessage = com.ixdenix.user.R.string.td_transaction_error_message;
    public static final int transactionIdCopied = com.ixdenix.user.R.string.td_transaction_id_copied;
    public static final int transferTypeReceived = com.ixdenix.user.R.string.td_transfer_type_received;
    public static final int transferWith = com.ixdenix.user.R.string.td_transfer_with;
    public static final int transferWithAlt = com.ixdenix.user.R.string.td_transfer_with_alt;
    public static final int tryAgain = com.ixdenix.user.R.string.td_try_again;
    public static final int visaCardName = com.ixdenix.user.R.string.td_visa_card_name;
    public static final int withdrawNameFallback = com.ixdenix.user.R.string.td_withdraw_name_fallback;
    /**
     * withdrawWith and withdrawWithNonDebit are two separate strings, and withdrawalType has a
     * separate credit variant, as addMoneyType does.
     */
    public static final int withdrawWith = com.ixdenix.user.R.string.td_withdraw_with;
    public static final int withdrawWithNonDebit = com.ixdenix.user.R.string.td_withdraw_with_non_debit;
    public static final int withdrawalType = com.ixdenix.user.R.string.td_withdrawal_type;
    public static final int withdrawalTypeCredit = com.ixdenix.user.R.string.td_withdrawal_type_credit;

    // The wallet's QR scanner
    public static final int invalid_qr_code_pay = com.ixdenix.user.R.string.invalid_qr_code_pay;
    public static final int scan_qr_code_to_complete_pay = com.ixdenix.user.R.string.scan_qr_code_to_complete_pay;
    public static final int scan_qr_code_for_seamless_pay = com.ixdenix.user.R.string.scan_qr_code_for_seamless_pay;
    public static final int fetching_data_pay = com.ixdenix.user.R.string.fetching_data_pay;

    // Send money
    public static final int sendMoneyTitle = com.ixdenix.user.R.string.send_money_title;

    // The wallet profile's account details
    public static final int cannot_be_saved_title_pay = com.ixdenix.user.R.string.cannot_be_saved_title_pay;
    public static final int cannot_be_saved_desc_pay = com.ixdenix.user.R.string.cannot_be_saved_desc_pay;
    public static final int try_again_pay = com.ixdenix.user.R.string.try_again_pay;
    public static final int changes_saved_pay = com.ixdenix.user.R.string.changes_saved_pay;
    public static final int profile_updated_pay = com.ixdenix.user.R.string.profile_updated_pay;
    /**
     * done_pay is a separate string from done, which binds td_done.
     */
    public static final int done_pay = com.ixdenix.user.R.string.done_pay;
    /**
     * Fields declared after the private constructor are still static class constants; static
     * fields initialize in textual order, and none of these reads another, so their position does
     * not matter.
     */
    private StringRes() {
    }
    /**
     * retries_remaining and no_retries_remaining are two separate strings rather than one string
     * with a count.
     */
    public static final int retries_remaining = com.ixdenix.user.R.string.retries_remaining;
    public static final int no_retries_remaining = com.ixdenix.user.R.string.no_retries_remaining;

    // Wallet money in: connecting a card
    public static final int bank_account_connected_message = com.ixdenix.user.R.string.bank_account_connected_message;
    public static final int nagad_success_message_pay = com.ixdenix.user.R.string.nagad_success_message_pay;
    public static final int bank_account_verified_message = com.ixdenix.user.R.string.bank_account_verified_message;
    public static final int card_success_message_pay = com.ixdenix.user.R.string.card_success_message_pay;
    public static final int bank_error_message = com.ixdenix.user.R.string.bank_error_message;
    /**
     * Error strings pair message with title by prefix: sofsae_error_message goes with
     * sofsae_error_title, and sfsmae_error_message with sfsmae_error_title.
     */
    public static final int sofsae_error_message = com.ixdenix.user.R.string.sofsae_error_message;
    public static final int sfsmae_error_message = com.ixdenix.user.R.string.sfsmae_error_message;
    public static final int sofsae_error_title = com.ixdenix.user.R.string.sofsae_error_title;
    public static final int sfsmae_error_title = com.ixdenix.user.R.string.sfsmae_error_title;
    /**
     * The bank variants pair the same way: each of sfsap, sofsae, sfsmae, sfsmpe and sfsmte has a
     * bank_error_message and a bank_error_title, while sid has only sid_bank_error_title.
     */
    public static final int sfsap_bank_error_message = com.ixdenix.user.R.string.sfsap_bank_error_message;
    public static final int sofsae_bank_error_message = com.ixdenix.user.R.string.sofsae_bank_error_message;
    public static final int sfsmae_bank_error_message = com.ixdenix.user.R.string.sfsmae_bank_error_message;
    public static final int sfsmpe_bank_error_message = com.ixdenix.user.R.string.sfsmpe_bank_error_message;
    public static final int sfsmte_bank_error_message = com.ixdenix.user.R.string.sfsmte_bank_error_message;
    public static final int sid_bank_error_title = com.ixdenix.user.R.string.sid_bank_error_title;
    public static final int sfsap_bank_error_title = com.ixdenix.user.R.string.sfsap_bank_error_title;
    public static final int sofsae_bank_error_title = com.ixdenix.user.R.string.sofsae_bank_error_title;
    public static final int sfsmae_bank_error_title = com.ixdenix.user.R.string.sfsmae_bank_error_title;
    public static final int sfsmpe_bank_error_title = com.ixdenix.user.R.string.sfsmpe_bank_error_title;
    public static final int sfsmte_bank_error_title = com.ixdenix.user.R.string.sfsmte_bank_error_title;
    public static final int bank_account_verified_title = com.ixdenix.user.R.string.bank_account_verified_title;
    public static final int bank_account_connected_title = com.ixdenix.user.R.string.bank_account_connected_title;
    public static final int nagad_connected_title = com.ixdenix.user.R.string.nagad_connected_title;
    public static final int card_success_title = com.ixdenix.user.R.string.card_success_title;
    public static final int bank_error_title = com.ixdenix.user.R.string.bank_error_title;
    /**
     * Button labels: two for success, continue and done, and two for failure, a general one and
     * one for cards.
     */
    public static final int success_continue_button = com.ixdenix.user.R.string.success_continue_button;
    public static final int success_done_button = com.ixdenix.user.R.string.success_done_button;
    public static final int failure_button = com.ixdenix.user.R.string.failure_button;
    public static final int card_failure_button = com.ixdenix.user.R.string.card_failure_button;
    /**
     * These three aliases drop the _p12 suffix of their resources.
     */
    public static final int amount_text = com.ixdenix.user.R.string.amount_text_p12;
    public static final int error_message = com.ixdenix.user.R.string.error_message_p12;
    public static final int error_title = com.ixdenix.user.R.string.error_title_p12;
    public static final int make_payment_title = com.ixdenix.user.R.string.make_payment_title;
    public static final int ixdenix_pay_atom_pay = com.ixdenix.user.R.string.ixdenix_pay_atom_pay;

    // The atom payment's PIN or card code step
    public static final int pinTitle = com.ixdenix.user.R.string.enter_pin_pay;
    public static final int cardSecurityCodeTitle = com.ixdenix.user.R.string.enter_cvv_p12;
    // The SDK merchant payment (MerchantPaymentHomeActivity)
    public static final int payment_toolbar_title_pay = com.ixdenix.user.R.string.payment_toolbar_title_pay;
    public static final int processing_payment_pay = com.ixdenix.user.R.string.processing_payment_pay;
    public static final int processing_payment_amount_pay = com.ixdenix.user.R.string.processing_payment_amount_pay;
    // The atom steps of the SDK merchant payment (app/payment/verify) name it without the suffix
    public static final int processing_payment_amount = com.ixdenix.user.R.string.processing_payment_amount_pay;
    /**
     * dialog_title_pay and dialog_title_alt_pay are separate strings, so each can change alone.
     */
    public static final int dialog_title_pay = com.ixdenix.user.R.string.dialog_title_pay;
    public static final int dialog_title_alt_pay = com.ixdenix.user.R.string.dialog_title_alt_pay;
    public static final int dialog_message_pay = com.ixdenix.user.R.string.dialog_message_pay;
    public static final int exit_the_process_pay = com.ixdenix.user.R.string.exit_the_process_pay;
    public static final int exit_from_payment_desc_pay = com.ixdenix.user.R.string.exit_from_payment_desc_pay;
    public static final int yes_pay = com.ixdenix.user.R.string.yes_pay;
    public static final int no_pay = com.ixdenix.user.R.string.no_pay;
    // Split money
    public static final int confirmPinTitle = com.ixdenix.user.R.string.split_confirm_pin_title;
    public static final int confirmPinMessage = com.ixdenix.user.R.string.split_confirm_pin_message;
}
