/*
 * Gives readable static names to drawable ids of the app's generated R class, grouped under screen
 * comments, with a private constructor so the class only holds constants. Its simple name is the
 * same as the androidx.annotation.DrawableRes annotation that SafetyItem imports, so a file that
 * needs both must fully qualify or alias one of them.
 */
package app.res;

/** Resource ids, as the code names them. */
public final class DrawableRes {
    /**
     * Icons for the wallet actions come in state variants by suffix, such as _active and
     * _inactive; add money also has _failed, _requested and _success.
     */
    public static final int ic_account_status = com.ixdenix.user.R.drawable.ic_account_status;
    public static final int ic_add_money_active = com.ixdenix.user.R.drawable.ic_add_money_active;
    public static final int ic_add_money_failed = com.ixdenix.user.R.drawable.ic_add_money_failed;
    public static final int ic_add_money_inactive = com.ixdenix.user.R.drawable.ic_add_money_inactive;
    public static final int ic_add_money_requested = com.ixdenix.user.R.drawable.ic_add_money_requested;
    public static final int ic_add_money_success = com.ixdenix.user.R.drawable.ic_add_money_success;
    /**
     * A single icon with no state variants.
     */
    public static final int ic_bank_verified = com.ixdenix.user.R.drawable.ic_bank_verified;
    public static final int ic_make_payment_active = com.ixdenix.user.R.drawable.ic_make_payment_active;
    public static final int ic_make_payment_inactive = com.ixdenix.user.R.drawable.ic_make_payment_inactive;
    public static final int ic_notification_default = com.ixdenix.user.R.drawable.ic_notification_default;
    public static final int ic_payment = com.ixdenix.user.R.drawable.ic_payment;
    public static final int ic_receive_money = com.ixdenix.user.R.drawable.ic_receive_money;
    public static final int ic_request_money = com.ixdenix.user.R.drawable.ic_request_money;
    public static final int ic_request_money_active = com.ixdenix.user.R.drawable.ic_request_money_active;
    public static final int ic_request_money_inactive = com.ixdenix.user.R.drawable.ic_request_money_inactive;
    public static final int ic_send_money = com.ixdenix.user.R.drawable.ic_send_money;
    public static final int ic_send_money_active = com.ixdenix.user.R.drawable.ic_send_money_active;
    public static final int ic_send_money_inactive = com.ixdenix.user.R.drawable.ic_send_money_inactive;
    public static final int ic_withdraw_money = com.ixdenix.user.R.drawable.ic_withdraw_money;
    public static final int ic_withdraw_money_active = com.ixdenix.user.R.drawable.ic_withdraw_money_active;
    public static final int ic_withdraw_money_inactive = com.ixdenix.user.R.drawable.ic_withdraw_money_inactive;
    public static final int ic_withdraw_refunded = com.ixdenix.user.R.drawable.ic_withdraw_refunded;
    /**
     * Tints pair with the icons above: each of the five actions (add money, make payment, request,
     * send, withdraw) has exactly one _active and one _inactive tint.
     */
    public static final int tint_add_money_active = com.ixdenix.user.R.drawable.tint_add_money_active;
    public static final int tint_add_money_inactive = com.ixdenix.user.R.drawable.tint_add_money_inactive;
    public static final int tint_make_payment_active = com.ixdenix.user.R.drawable.tint_make_payment_active;
    public static final int tint_make_payment_inactive = com.ixdenix.user.R.drawable.tint_make_payment_inactive;
    public static final int tint_request_money_active = com.ixdenix.user.R.drawable.tint_request_money_active;
    public static final int tint_request_money_inactive = com.ixdenix.user.R.drawable.tint_request_money_inactive;
    public static final int tint_send_money_active = com.ixdenix.user.R.drawable.tint_send_money_active;
    public static final int tint_send_money_inactive = com.ixdenix.user.R.drawable.tint_send_money_inactive;
    public static final int tint_withdraw_money_active = com.ixdenix.user.R.drawable.tint_withdraw_money_active;
    public static final int tint_withdraw_money_inactive = com.ixdenix.user.R.drawable.tint_withdraw_money_inactive;
    /**
     * Card channel icons: two named networks, with ic_channel_default beside them.
     */
    public static final int ic_channel_master = com.ixdenix.user.R.drawable.ic_channel_master;
    public static final int ic_channel_amex = com.ixdenix.user.R.drawable.ic_channel_amex;
    public static final int ic_channel_default = com.ixdenix.user.R.drawable.ic_channel_default;

    /**
     * Of the button backgrounds, only the primary_alt and secondary variants are mapped here.
     */
    public static final int bg_button_primary_alt = com.ixdenix.user.R.drawable.bg_button_primary_alt;
    public static final int bg_button_secondary = com.ixdenix.user.R.drawable.bg_button_secondary;

    /**
     * The selected and unselected backgrounds for deposit suggestions sit next to the matching
     * text colors in ColorRes.
     */
    public static final int bg_deposit_suggestion_selected = com.ixdenix.user.R.drawable.bg_deposit_suggestion_selected;
    public static final int bg_deposit_suggestion_unselected = com.ixdenix.user.R.drawable.bg_deposit_suggestion_unselected;

    // The atom fund source sheet
    public static final int ic_fund_source_placeholder = com.ixdenix.user.R.drawable.ic_fund_source_placeholder;
    // Wallet money in: connecting a card
    public static final int bg_card_selected = com.ixdenix.user.R.drawable.bg_card_selected;
    /**
     * Card rows also get a selected and an unselected background.
     */
    public static final int bg_card_unselected = com.ixdenix.user.R.drawable.bg_card_unselected;


    /**
     * Fields declared after the constructor are still static fields of the class. They are
     * initialised in textual order, but none reads another, so their place in the file does not
     * matter.
     */
    private DrawableRes() {
    }
    // Wallet money in: the funding source lists
    public static final int ic_bank_placeholder = com.ixdenix.user.R.drawable.ic_bank_placeholder;
    /**
     * The option menu icon comes in a normal and a disabled form.
     */
    public static final int ic_option_menu_disabled = com.ixdenix.user.R.drawable.ic_option_menu_disabled;
    public static final int ic_option_menu = com.ixdenix.user.R.drawable.ic_option_menu;
    /**
     * This is the only camelCase name in the class, and it points at contact_placeholder.
     */
    public static final int contactPlaceholder = com.ixdenix.user.R.drawable.contact_placeholder;
}
