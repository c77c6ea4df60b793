package resources;

/** Resource ids, as the code names them. */
public final class StringRes {
    public static final int statusApproved = com.ixdenix.user.R.drawable.if_check_circle;
    public static final int statusRejected = com.ixdenix.user.R.drawable.ic_request_status_rejected;
    public static final int statusExpired = com.ixdenix.user.R.drawable.ic_request_status_expired;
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
    public static final int pinVerificationError = com.ixdenix.user.R.string.wrong_pin_pay;

    private StringRes() {
    }
}
