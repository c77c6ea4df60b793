/*
 * Names layout ids of the app's generated R class for code to inflate, grouped under screen
 * comments, with a private constructor so the class is a holder only. app.payids.LayoutRes and
 * androidx.annotation.LayoutRes share this simple name, so an import must pick one by full name.
 */
package app.res;

/** Resource ids, as the code names them. */
public final class LayoutRes {
    public static final int dialog_confirm = com.ixdenix.user.R.layout.dialog_confirm;

    public static final int bottom_sheet_message = com.ixdenix.user.R.layout.bottom_sheet_message;

    /**
     * A deposit suggestion item layout, whose views use ids from IdRes such as
     * tvDepositSuggestion.
     */
    public static final int item_deposit_suggestion_pay = com.ixdenix.user.R.layout.item_deposit_suggestion_pay;

    public static final int fragmnet_otp_new = com.ixdenix.user.R.layout.fragmnet_otp_new;

    // Wallet forgot PIN
    public static final int createPinLayout = com.ixdenix.user.R.layout.fragment_create_pin;

    // The atom fund source sheet
    public static final int bottom_sheet_fund_source = com.ixdenix.user.R.layout.bottom_sheet_fund_source;
    public static final int item_fund_source_list_pay = com.ixdenix.user.R.layout.item_fund_source_list_pay;

    /**
     * The constant name differs from the resource it reads, fragment_nid_preview_pay, so search
     * for both names when tracing uses.
     */
    public static final int nidPreviewPay = com.ixdenix.user.R.layout.fragment_nid_preview_pay;
    // Wallet money in: connecting a card
    public static final int fragment_web_payment = com.ixdenix.user.R.layout.fragment_web_payment;
    public static final int item_card_type_pay = com.ixdenix.user.R.layout.item_card_type_pay;


    /**
     * Fields after the constructor are initialised like the rest; their position only reflects the
     * grouping.
     */
    private LayoutRes() {
    }
    // Wallet money in: the funding source lists
    public static final int item_add_source_pay = com.ixdenix.user.R.layout.item_add_source_pay;
    public static final int item_placeholder_source_pay = com.ixdenix.user.R.layout.item_placeholder_source_pay;
    public static final int item_divider_source_pay = com.ixdenix.user.R.layout.item_divider_source_pay;
    public static final int item_source_pay = com.ixdenix.user.R.layout.item_source_pay;
    // Request money.
    public static final int fragment_request_money_select_participants = com.ixdenix.user.R.layout.fragment_request_money_select_participants;
    public static final int item_contact_number = com.ixdenix.user.R.layout.item_contact_number;
    /**
     * These camelCase names map to snake_case resources, for example itemContact reads
     * item_contact_pay, with its _pay suffix.
     */
    public static final int itemAddOnHeader = com.ixdenix.user.R.layout.item_add_on_header;
    public static final int itemContact = com.ixdenix.user.R.layout.item_contact_pay;
    public static final int itemContactWithHeader = com.ixdenix.user.R.layout.item_contact_with_header;
}
