/*
 * Aliases drawable resources for transaction type icons, transaction details, the card code step,
 * the send or request sheet, card connection, profile and merchant payment screens. Several
 * aliases share one drawable, so they stay separate names in code while the resource stays single.
 * Replacing such a drawable changes every alias that points at it.
 */
package resources;

/** Resource ids, as the code names them. */
public final class DrawableRes {
    /**
     * The twelve ic_txn_ aliases are all distinct drawables, so each transaction type icon can be
     * changed alone.
     */
    public static final int icPayment = com.ixdenix.user.R.drawable.ic_txn_payment;
    public static final int icCashback = com.ixdenix.user.R.drawable.ic_txn_cashback;
    public static final int icSendMoney = com.ixdenix.user.R.drawable.ic_txn_send_money;
    public static final int icBank = com.ixdenix.user.R.drawable.ic_txn_bank;
    public static final int icMfs = com.ixdenix.user.R.drawable.ic_txn_mfs;
    public static final int icCard = com.ixdenix.user.R.drawable.ic_txn_card;
    public static final int icDefault = com.ixdenix.user.R.drawable.ic_txn_default;
    public static final int icRefund = com.ixdenix.user.R.drawable.ic_txn_refund;
    public static final int icPaymentOut = com.ixdenix.user.R.drawable.ic_txn_payment_out;
    public static final int icWithdraw = com.ixdenix.user.R.drawable.ic_txn_withdraw;
    public static final int icReceived = com.ixdenix.user.R.drawable.ic_txn_received;
    public static final int icSent = com.ixdenix.user.R.drawable.ic_txn_sent;

    // Wallet transaction details
    public static final int amexCardIcon = com.ixdenix.user.R.drawable.td_card_icon;
    /**
     * contactPlaceholder, defaultAvatar and profilePlaceholder all resolve to td_avatar.
     */
    public static final int contactPlaceholder = com.ixdenix.user.R.drawable.td_avatar;
    public static final int defaultAvatar = com.ixdenix.user.R.drawable.td_avatar;
    public static final int defaultCardIcon = com.ixdenix.user.R.drawable.td_card_icon;
    /**
     * failedIcon and failureStatusIcon both resolve to ic_generic_fail, and refundedIcon and
     * successStatusIcon both resolve to td_success.
     */
    public static final int failedIcon = com.ixdenix.user.R.drawable.ic_generic_fail;
    public static final int failureStatusIcon = com.ixdenix.user.R.drawable.ic_generic_fail;
    public static final int masterCardIcon = com.ixdenix.user.R.drawable.td_card_icon;
    public static final int profilePlaceholder = com.ixdenix.user.R.drawable.td_avatar;
    public static final int refundedIcon = com.ixdenix.user.R.drawable.td_success;
    public static final int successStatusIcon = com.ixdenix.user.R.drawable.td_success;
    public static final int visaCardIcon = com.ixdenix.user.R.drawable.td_card_icon;
    // The atom payment's card code step
    public static final int cardLogoPlaceholder = com.ixdenix.user.R.drawable.td_card_icon;

    // The scanned person's send or request sheet
    public static final int moneyActionIconDefault = com.ixdenix.user.R.drawable.bg_money_action_icon;
    /**
     * The request and send pressed aliases share bg_money_action_icon_pressed, while both actions
     * share the one default background.
     */
    public static final int requestMoneyIconPressed = com.ixdenix.user.R.drawable.bg_money_action_icon_pressed;
    public static final int sendMoneyIconPressed = com.ixdenix.user.R.drawable.bg_money_action_icon_pressed;
    // Wallet money in: connecting a card
    public static final int cardInputBackground = com.ixdenix.user.R.drawable.card_input_background_p12;
    /**
     * The _p12 suffix exists only in the resource names; the aliases drop it.
     */
    public static final int cardInputErrorBackground = com.ixdenix.user.R.drawable.card_input_error_background_p12;
    public static final int bg_button_secondary = com.ixdenix.user.R.drawable.bg_button_secondary;
    /**
     * ic_status_success is also aliased in AnimRes as status_success_animation, so both names load
     * the same drawable.
     */
    public static final int ic_status_success = com.ixdenix.user.R.drawable.ic_status_success;
    public static final int ic_status_source_error = com.ixdenix.user.R.drawable.ic_status_source_error;
    public static final int ic_status_failed = com.ixdenix.user.R.drawable.ic_status_failed;


    // The wallet profile's account details
    public static final int ic_success = com.ixdenix.user.R.drawable.ic_success;
    // The SDK merchant payment
    public static final int ic_exit_pay = com.ixdenix.user.R.drawable.ic_exit_pay;
    private DrawableRes() {
    }
}
