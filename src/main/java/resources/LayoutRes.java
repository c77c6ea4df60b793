package resources;

/** Resource ids, as the code names them. */
public final class LayoutRes {
    public static final int activityPayMain = com.ixdenix.user.R.layout.activity_pay_main;

    // Wallet transaction details
    public static final int transactionDetails = com.ixdenix.user.R.layout.fragment_transaction_details;
    public static final int learnMore = com.ixdenix.user.R.layout.learn_more_sheet;

    // The scanned person's send or request sheet
    public static final int moneyActionSheet = com.ixdenix.user.R.layout.sheet_money_action;
    // Wallet money in: connecting a card
    public static final int widgetEnterCardInfo = com.ixdenix.user.R.layout.widget_enter_card_info;
    public static final int fragment_status = com.ixdenix.user.R.layout.fragment_status;


    // Send money
    public static final int activitySendMoney = com.ixdenix.user.R.layout.activity_send_money;
    public static final int activity_make_payment_home = com.ixdenix.user.R.layout.activity_make_payment_home;

    // The wallet profile's account details
    public static final int fragment_profile_picture = com.ixdenix.user.R.layout.fragment_profile_picture;
    // The atom payment's PIN or card code step and its biometric step
    public static final int pinEntryFragment = com.ixdenix.user.R.layout.fragment_pin_entry_atom;
    public static final int biometricAuthFragment = com.ixdenix.user.R.layout.fragment_biometric_auth;
    // The SDK merchant payment's PIN or card code step (app/payment/verify) binds the same views
    public static final int fragment_pin_cvv_payment = com.ixdenix.user.R.layout.fragment_pin_entry_atom;
    // The SDK merchant payment
    public static final int activity_merchant_payment_home = com.ixdenix.user.R.layout.activity_merchant_payment_home;
    private LayoutRes() {
    }
}
