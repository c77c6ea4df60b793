/*
 * Names layout resources of the com.ixdenix.user module for package az. Each field copies one
 * R.layout id for use with LayoutInflater.inflate or setContentView. Several fields keep short
 * names (r1, I, g3 to j3, B0) that differ from the layout they point at, so search by the layout
 * name to find the XML.
 */
package az;

/** Resource ids, as the code names them. */
public final class LayoutRes {
    /**
     * An inflate call with one of these ids builds that layout's whole view tree. The IdRes
     * constants then find views only inside a tree built this way.
     */
    public static final int fragment_pending_transaction = com.ixdenix.user.R.layout.fragment_pending_transaction;
    public static final int fragment_transaction_list = com.ixdenix.user.R.layout.fragment_transaction_list;
    public static final int transaction_pay = com.ixdenix.user.R.layout.transaction_pay;
    public static final int bottom_sheet_confirm_pay = com.ixdenix.user.R.layout.bottom_sheet_confirm_pay;
    public static final int r1 = com.ixdenix.user.R.layout.fragment_layout_page;

    public static final int I = com.ixdenix.user.R.layout.fragment_on_boarding_pay;
    /**
     * g3, h3, i3 and j3 map, in that order, to the page one, two, three and four layouts. Keep
     * that mapping when pages are added or moved, because nothing else here records it.
     */
    public static final int g3 = com.ixdenix.user.R.layout.on_boarding_page_one_pay;
    public static final int h3 = com.ixdenix.user.R.layout.on_boarding_page_two_pay;
    public static final int i3 = com.ixdenix.user.R.layout.on_boarding_page_three_pay;
    public static final int j3 = com.ixdenix.user.R.layout.on_boarding_page_four_pay;

    public static final int item_notification_pay = com.ixdenix.user.R.layout.item_notification_pay;

    public static final int bottom_sheet_verify_otp_pay = com.ixdenix.user.R.layout.bottom_sheet_verify_otp_pay;
    public static final int otp_suggestion_popup = com.ixdenix.user.R.layout.otp_suggestion_popup;
    public static final int fragmentFenleTix = com.ixdenix.user.R.layout.fragment_fenle_tix;

    // The wallet profile's account details
    public static final int B0 = com.ixdenix.user.R.layout.fragment_view_profile_pay;
    public static final int fragmentEditProfile = com.ixdenix.user.R.layout.fragment_edit_profile_pay;
    public static final int genderPopup = com.ixdenix.user.R.layout.popup_gender_pay;
    public static final int operatorPopup = com.ixdenix.user.R.layout.popup_operator_pay;
    // The wallet profile's services page
    public static final int item_pay_service = com.ixdenix.user.R.layout.item_pay_service;
    /**
     * The private constructor keeps this a static-only holder. The fields after it are ordinary
     * static constants.
     */
    private LayoutRes() {
    }
    public static final int request_participants_details = com.ixdenix.user.R.layout.request_participants_details;
    public static final int bankListBottomSheet = com.ixdenix.user.R.layout.bank_list_bottom_sheet;
    public static final int fragment_bank_accounts = com.ixdenix.user.R.layout.fragment_bank_accounts;
    public static final int dialog_atom_confirm = com.ixdenix.user.R.layout.dialog_atom_confirm;
    // Request money.
    // Split money
    public static final int fragment_amount_split = com.ixdenix.user.R.layout.fragment_amount_split;
    public static final int item_contact = com.ixdenix.user.R.layout.item_contact;
    public static final int item_empty_state = com.ixdenix.user.R.layout.item_empty_state;
    public static final int item_loading_button = com.ixdenix.user.R.layout.item_loading_button;
    public static final int item_receiver_action = com.ixdenix.user.R.layout.item_receiver_action;
    public static final int item_receiver = com.ixdenix.user.R.layout.item_receiver;
    public static final int item_search_result = com.ixdenix.user.R.layout.item_search_result;
    /**
     * itemMfs uses a camel-case name, while most of its neighbours mirror their layout names.
     * Search by item_mfs to find the layout file.
     */
    public static final int itemMfs = com.ixdenix.user.R.layout.item_mfs;
    public static final int item_section_header = com.ixdenix.user.R.layout.item_section_header;
    // The Nagad connect flow
    public static final int fragment_nagad_invoice = com.ixdenix.user.R.layout.fragment_nagad_invoice;
}
