package pay.analytics;

// Resource identifiers; each field is named after its identifier value.
public final class StringIds {
    /**
     * Each value must equal the id assigned at resource build time, or string lookups return a
     * different text or fail. These compile-time constants are copied into callers, so callers
     * must be recompiled after a change. Fields are not kept in numeric order, and the order has
     * no effect. A changed value needs the field renamed to match, since each name repeats its
     * number.
     */
    public final static int stringId2132020598 = 2132020598;
    public final static int stringId2132020719 = 2132020719;
    public final static int stringId2132020599 = 2132020599;
    public final static int stringId2132020721 = 2132020721;
    public final static int stringId2132020602 = 2132020602;
    public final static int stringId2132020724 = 2132020724;
    public final static int stringId2132020604 = 2132020604;
    public final static int stringId2132020725 = 2132020725;
    public final static int stringId2132020609 = 2132020609;
    public final static int stringId2132020728 = 2132020728;
    public final static int stringId2132020612 = 2132020612;
    public final static int stringId2132020730 = 2132020730;
    public final static int stringId2132020613 = 2132020613;
    public final static int stringId2132020732 = 2132020732;
    public final static int stringId2132020616 = 2132020616;
    public final static int stringId2132020738 = 2132020738;
    public final static int stringId2132020621 = 2132020621;
    public final static int stringId2132020743 = 2132020743;
    public final static int stringId2132020622 = 2132020622;
    public final static int stringId2132020745 = 2132020745;
    public final static int stringId2132020623 = 2132020623;
    public final static int stringId2132020749 = 2132020749;
    public final static int stringId2132020624 = 2132020624;
    public final static int stringId2132020752 = 2132020752;
    public final static int stringId2132020630 = 2132020630;
    public final static int stringId2132020754 = 2132020754;
    public final static int stringId2132020631 = 2132020631;
    public final static int stringId2132020755 = 2132020755;
    public final static int stringId2132020635 = 2132020635;
    public final static int stringId2132020756 = 2132020756;
    public final static int stringId2132020636 = 2132020636;
    public final static int stringId2132020758 = 2132020758;
    public final static int stringId2132020638 = 2132020638;
    public final static int stringId2132020760 = 2132020760;
    public final static int stringId2132020639 = 2132020639;
    public final static int stringId2132020763 = 2132020763;
    public final static int stringId2132020640 = 2132020640;
    public final static int stringId2132020765 = 2132020765;
    public final static int stringId2132020641 = 2132020641;
    public final static int stringId2132020768 = 2132020768;
    public final static int stringId2132020642 = 2132020642;
    public final static int stringId2132020771 = 2132020771;
    public final static int stringId2132020643 = 2132020643;
    public final static int stringId2132020772 = 2132020772;
    public final static int stringId2132020649 = 2132020649;
    public final static int stringId2132020790 = 2132020790;
    public final static int stringId2132020650 = 2132020650;
    public final static int stringId2132020792 = 2132020792;
    public final static int stringId2132020652 = 2132020652;
    public final static int stringId2132020798 = 2132020798;
    public final static int stringId2132020659 = 2132020659;
    public final static int stringId2132020803 = 2132020803;
    /**
     * Several values further below the main run are mixed in here; their position in the list has
     * no effect.
     */
    public final static int stringId2132018250 = 2132018250;
    public final static int stringId2132020661 = 2132020661;
    public final static int stringId2132020805 = 2132020805;
    public final static int stringId2132018866 = 2132018866;
    public final static int stringId2132020664 = 2132020664;
    public final static int stringId2132020807 = 2132020807;
    public final static int stringId2132019924 = 2132019924;
    public final static int stringId2132020668 = 2132020668;
    public final static int stringId2132020808 = 2132020808;
    public final static int stringId2132020515 = 2132020515;
    public final static int stringId2132020675 = 2132020675;
    public final static int stringId2132020810 = 2132020810;
    public final static int stringId2132020516 = 2132020516;
    public final static int stringId2132020678 = 2132020678;
    public final static int stringId2132020811 = 2132020811;
    public final static int stringId2132020517 = 2132020517;
    public final static int stringId2132020679 = 2132020679;
    public final static int stringId2132020812 = 2132020812;
    public final static int stringId2132020520 = 2132020520;
    public final static int stringId2132020681 = 2132020681;
    public final static int stringId2132020819 = 2132020819;
    public final static int stringId2132020523 = 2132020523;
    public final static int stringId2132020682 = 2132020682;
    public final static int stringId2132020820 = 2132020820;
    public final static int stringId2132020524 = 2132020524;
    public final static int stringId2132020683 = 2132020683;
    public final static int stringId2132020822 = 2132020822;
    public final static int stringId2132020526 = 2132020526;
    public final static int stringId2132020684 = 2132020684;
    public final static int stringId2132020825 = 2132020825;
    public final static int stringId2132020528 = 2132020528;
    public final static int stringId2132020685 = 2132020685;
    public final static int stringId2132020830 = 2132020830;
    public final static int stringId2132020533 = 2132020533;
    public final static int stringId2132020686 = 2132020686;
    public final static int stringId2132020831 = 2132020831;
    public final static int stringId2132020534 = 2132020534;
    public final static int stringId2132020687 = 2132020687;
    public final static int stringId2132020832 = 2132020832;
    public final static int stringId2132020535 = 2132020535;
    public final static int stringId2132020689 = 2132020689;
    public final static int stringId2132020869 = 2132020869;
    public final static int stringId2132020536 = 2132020536;
    public final static int stringId2132020690 = 2132020690;
    public final static int stringId2132020932 = 2132020932;
    public final static int stringId2132020538 = 2132020538;
    public final static int stringId2132020692 = 2132020692;
    public final static int stringId2132020542 = 2132020542;
    public final static int stringId2132020693 = 2132020693;
    public final static int stringId2132020545 = 2132020545;
    public final static int stringId2132020698 = 2132020698;
    public final static int stringId2132020548 = 2132020548;
    public final static int stringId2132020700 = 2132020700;
    public final static int stringId2132020559 = 2132020559;
    public final static int stringId2132020701 = 2132020701;
    public final static int stringId2132020569 = 2132020569;
    public final static int stringId2132020702 = 2132020702;
    public final static int stringId2132020576 = 2132020576;
    public final static int stringId2132020703 = 2132020703;
    public final static int stringId2132020582 = 2132020582;
    public final static int stringId2132020704 = 2132020704;
    public final static int stringId2132020589 = 2132020589;
    public final static int stringId2132020713 = 2132020713;
    public final static int stringId2132020593 = 2132020593;
    public final static int stringId2132020717 = 2132020717;
    public final static int stringId2132020597 = 2132020597;
    public final static int stringId2132020718 = 2132020718;

    // Named ids of the wallet manager's messages.
    public final static int progressMessage = com.ixdenix.user.R.string.wallet_progress_message;
    public final static int errorNoConnection = com.ixdenix.user.R.string.wallet_error_no_connection;
    public final static int errorUnknown = com.ixdenix.user.R.string.wallet_error_unknown;
    public final static int errorTimeout = com.ixdenix.user.R.string.wallet_error_timeout;
    public final static int pinResetRequested = com.ixdenix.user.R.string.wallet_pin_reset_requested;

    // Named ids of the wallet PIN lock and recovery dialogs' messages.
    public final static int forgotPinMessage = com.ixdenix.user.R.string.forgotPinMessage;
    public final static int forgotPinLink = com.ixdenix.user.R.string.forgotPinLink;
    public final static int recoverPinMessage = com.ixdenix.user.R.string.recoverPinMessage;
    public final static int connectionError = com.ixdenix.user.R.string.connectionError;
    public final static int unknownError = com.ixdenix.user.R.string.unknownError;
    public final static int timeoutError = com.ixdenix.user.R.string.timeoutError;
    public final static int loadingMessage = com.ixdenix.user.R.string.loadingMessage;
    public final static int timerFormat = com.ixdenix.user.R.string.timerFormat;
    public final static int weltaNexRequested = com.ixdenix.user.R.string.weltaNexRequested;
    public final static int loading = com.ixdenix.user.R.string.loading;
    public final static int paymentErrorMessage = com.ixdenix.user.R.string.wallet_payment_error_message;
    public final static int walletTitle = com.ixdenix.user.R.string.wallet_title;
    public final static int otpSentMessage = com.ixdenix.user.R.string.wallet_otp_sent;
    public final static int verification_title = com.ixdenix.user.R.string.wallet_verification_title;
    public final static int verification_code_sent = com.ixdenix.user.R.string.wallet_verification_code_sent;
    public final static int generic_error = com.ixdenix.user.R.string.wallet_generic_error;
    public final static int set_pin_title = com.ixdenix.user.R.string.wallet_set_pin_title;
    public final static int pin_recover_success = com.ixdenix.user.R.string.wallet_pin_recover_success;
    public final static int pin_set_success = com.ixdenix.user.R.string.wallet_pin_set_success;
    public final static int pinLengthError = com.ixdenix.user.R.string.wallet_pin_length_error;
    public final static int pinMismatchError = com.ixdenix.user.R.string.wallet_pin_mismatch_error;
    public final static int transaction_history_title = com.ixdenix.user.R.string.transaction_history_title;
    public final static int transaction_type_top_up = com.ixdenix.user.R.string.transaction_type_top_up;
    public final static int transaction_type_disburse = com.ixdenix.user.R.string.transaction_type_disburse;
    public final static int transaction_type_payment = com.ixdenix.user.R.string.transaction_type_payment;
    public final static int transaction_type_transfer_sent = com.ixdenix.user.R.string.transaction_type_transfer_sent;
    public final static int transaction_type_transfer_received = com.ixdenix.user.R.string.transaction_type_transfer_received;
    public final static int transaction_detail_title = com.ixdenix.user.R.string.transaction_detail_title;
    public final static int report_issue_unavailable = com.ixdenix.user.R.string.report_issue_unavailable;
    public final static int wallet_report_issue_title = com.ixdenix.user.R.string.wallet_report_issue_title;
    public final static int wallet_report_issue_transaction = com.ixdenix.user.R.string.wallet_report_issue_transaction;
    public final static int accountTitle = com.ixdenix.user.R.string.wallet_account_title;
    public final static int changePinLabel = com.ixdenix.user.R.string.wallet_change_pin_label;
    public final static int setPinLabel = com.ixdenix.user.R.string.wallet_set_pin_label;
    public final static int weltaNexMessage = com.ixdenix.user.R.string.wallet_pin_reset_requested;
    public final static int pinChanged = com.ixdenix.user.R.string.wallet_pin_changed;
    public final static int invalid_amount = com.ixdenix.user.R.string.invalid_amount;
    public final static int amount_exceeds_balance = com.ixdenix.user.R.string.amount_exceeds_balance;
    public final static int invalid_wallet_id = com.ixdenix.user.R.string.invalid_wallet_id;
    public final static int self_transfer_not_allowed = com.ixdenix.user.R.string.self_transfer_not_allowed;
    public final static int transfer_success = com.ixdenix.user.R.string.transfer_success;
    public final static int transfer_title = com.ixdenix.user.R.string.transfer_title;
    public final static int withdrawal_request = com.ixdenix.user.R.string.withdrawal_request;
    public final static int withdraw_history = com.ixdenix.user.R.string.withdraw_history;
    public final static int history = com.ixdenix.user.R.string.history;
    public final static int statusSuccess = com.ixdenix.user.R.string.withdraw_status_success;
    public final static int statusFailed = com.ixdenix.user.R.string.withdraw_status_failed;
    public final static int statusExpired = com.ixdenix.user.R.string.withdraw_status_expired;
    public final static int statusPending = com.ixdenix.user.R.string.withdraw_status_pending;
    public final static int timeRemaining = com.ixdenix.user.R.string.withdraw_time_remaining;
}
