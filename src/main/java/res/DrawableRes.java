/*
 * Names drawable resource ids for the wallet home, inputs, top-up operators and offers, the card
 * and PIN steps, bank withdrawal, funding source lists and request money. Several fields come in
 * state pairs, such as open and closed, selected and unselected, or error and normal, and one
 * resource is reachable under two names. The values are ids to pass to calls that take drawable
 * resources.
 */
package res;

/** Resource ids, as the code names them. */
public final class DrawableRes {
    public static final int icEyeLogoBackground = com.ixdenix.user.R.drawable.ic_eye_logo_background;
    public static final int requesterPlaceholder = com.ixdenix.user.R.drawable.requester_placeholder;
    public static final int loading_button_background = com.ixdenix.user.R.drawable.loading_button_background;
    /**
     * Each input and message background has a compact variant with its own resource.
     */
    public static final int bg_container = com.ixdenix.user.R.drawable.bg_container;
    public static final int bg_input = com.ixdenix.user.R.drawable.bg_input;
    public static final int bg_input_compact = com.ixdenix.user.R.drawable.bg_input_compact;
    public static final int bg_message = com.ixdenix.user.R.drawable.bg_message;
    public static final int bg_message_compact = com.ixdenix.user.R.drawable.bg_message_compact;
    /**
     * ic_presets_closed and ic_presets_open form a closed and open pair.
     */
    public static final int ic_presets_closed = com.ixdenix.user.R.drawable.ic_presets_closed;
    public static final int ic_presets_open = com.ixdenix.user.R.drawable.ic_presets_open;

    /**
     * J0 and n0 point to pp_ic_back and pp_ic_no_internet.
     */
    public static final int J0 = com.ixdenix.user.R.drawable.pp_ic_back;
    public static final int bg_enter_number_error = com.ixdenix.user.R.drawable.bg_enter_number_error;
    /**
     * The operator icons are numbered by resource name, with ic_operator_default as a separate
     * icon.
     */
    public static final int ic_operator_1 = com.ixdenix.user.R.drawable.ic_operator_1;
    public static final int ic_operator_2 = com.ixdenix.user.R.drawable.ic_operator_2;
    public static final int ic_operator_3 = com.ixdenix.user.R.drawable.ic_operator_3;
    public static final int ic_operator_5 = com.ixdenix.user.R.drawable.ic_operator_5;
    public static final int ic_operator_default = com.ixdenix.user.R.drawable.ic_operator_default;
    public static final int n0 = com.ixdenix.user.R.drawable.pp_ic_no_internet;


    /**
     * selectedBackground and unselectedBackground take bg_offer_* resources, matching the SELECTED
     * and UNSELECTED colors in ColorRes by name.
     */
    public static final int selectedBackground = com.ixdenix.user.R.drawable.bg_offer_selected;
    public static final int unselectedBackground = com.ixdenix.user.R.drawable.bg_offer_unselected;

    // Add money's card step (ConfirmCvvFragment)
    public static final int bgError = com.ixdenix.user.R.drawable.bg_cvv_error_p12;

    /**
     * The PIN input has a normal and an error background.
     */
    public static final int pin_input_normal_background = com.ixdenix.user.R.drawable.pin_input_normal_background;
    public static final int pin_input_error_background = com.ixdenix.user.R.drawable.pin_input_error_background;

    // Withdraw to a bank account.
    public static final int ic_bank_placeholder = com.ixdenix.user.R.drawable.ic_bank_placeholder;

    /**
     * bank_logo_placeholder is its own resource. ic_bank_placeholder is also reached through
     * bankPlaceholder below, so those two names give the same id.
     */
    public static final int bank_logo_placeholder = com.ixdenix.user.R.drawable.bank_logo_placeholder;
    public static final int suggestionBackgroundSelected = com.ixdenix.user.R.drawable.suggestion_background_selected_pay;
    public static final int suggestionBackgroundDefault = com.ixdenix.user.R.drawable.suggestion_background_default_pay;

    /**
     * Private constructor; the fields after it are static constants like the rest.
     */
    private DrawableRes() {
    }
    // Wallet money in: the funding source lists
    public static final int list_divider = com.ixdenix.user.R.drawable.list_divider;
    public static final int toast_icon = com.ixdenix.user.R.drawable.toast_icon;
    /**
     * ic_request_expired and ic_request_valid match the expired_* and valid_* colors in ColorRes
     * by name.
     */
    public static final int ic_request_expired = com.ixdenix.user.R.drawable.ic_request_expired;
    public static final int ic_request_valid = com.ixdenix.user.R.drawable.ic_request_valid;
    public static final int bankPlaceholder = com.ixdenix.user.R.drawable.ic_bank_placeholder;
    /**
     * The verification backgrounds come as recommended and not recommended.
     */
    public static final int bg_verification_not_recommended = com.ixdenix.user.R.drawable.bg_verification_not_recommended;
    public static final int bg_verification_recommended = com.ixdenix.user.R.drawable.bg_verification_recommended;
    /**
     * ic_bank and ic_mfs point to *_p12 resources, and ic_error points to ic_error_filled.
     */
    public static final int ic_bank = com.ixdenix.user.R.drawable.ic_bank_p12;
    public static final int ic_error = com.ixdenix.user.R.drawable.ic_error_filled;
    public static final int ic_mfs = com.ixdenix.user.R.drawable.ic_mfs_p12;
    // Request money.
    public static final int addRecipientDisabledBackground = com.ixdenix.user.R.drawable.bg_add_recipient_disabled_rm;
    /**
     * The enabled and disabled add recipient states each have a background and an icon; the
     * disabled icon is ic_unselected and the enabled one is ic_add.
     */
    public static final int addRecipientDisabledIcon = com.ixdenix.user.R.drawable.ic_unselected;
    public static final int addRecipientEnabledBackground = com.ixdenix.user.R.drawable.bg_add_recipient_rm;
    public static final int addRecipientEnabledIcon = com.ixdenix.user.R.drawable.ic_add;
    public static final int ic_invalid_name = com.ixdenix.user.R.drawable.ic_invalid_name;
    public static final int ic_nagad_logo_placeholder = com.ixdenix.user.R.drawable.ic_nagad_logo_placeholder;
    /**
     * ic_valid_name and ic_invalid_name form a valid and invalid pair.
     */
    public static final int ic_valid_name = com.ixdenix.user.R.drawable.ic_valid_name;
    public static final int placeholder = com.ixdenix.user.R.drawable.placeholder;
}
