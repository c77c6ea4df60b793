/*
 * Names color resource ids for status labels, input borders, top-up selection states, the scanner
 * panel, funding source lists and request money. The values are resource ids, not ARGB colors, so
 * they must be resolved, for example with ContextCompat.getColor, before being set on a view. Some
 * fields share names with fields in other classes, or share a resource with them, so the imported
 * class decides which id a name gives.
 */
package res;

/** Resource ids, as the code names them. */
public final class ColorRes {
    public static final int actionButtonColor = com.ixdenix.user.R.color.action_button_color;
    public static final int cardBackgroundColor = com.ixdenix.user.R.color.card_background_color;
    public static final int closeButtonBackground = com.ixdenix.user.R.color.close_button_background;
    public static final int detailsButtonColor = com.ixdenix.user.R.color.details_button_color;
    public static final int tooltipBackground = com.ixdenix.user.R.color.tooltip_background;
    /**
     * status_default to status_success share names with the string ids in AppStrings, so a status
     * can find its label and its color under the same name.
     */
    public static final int status_default = com.ixdenix.user.R.color.status_default;
    public static final int status_pending = com.ixdenix.user.R.color.status_pending;
    public static final int status_processing = com.ixdenix.user.R.color.status_processing;
    public static final int status_success = com.ixdenix.user.R.color.status_success;
    public static final int loading_button_text = com.ixdenix.user.R.color.loading_button_text;

    /**
     * The border_* fields give one color per input border state: error, focused, normal and
     * unfocused.
     */
    public static final int border_error = com.ixdenix.user.R.color.border_error;
    public static final int border_focused = com.ixdenix.user.R.color.border_focused;
    public static final int border_normal = com.ixdenix.user.R.color.border_normal;
    public static final int border_unfocused = com.ixdenix.user.R.color.border_unfocused;
    public static final int link_text_color = com.ixdenix.user.R.color.link_text_color;
    public static final int white = com.ixdenix.user.R.color.white;

    public static final int boldText = com.ixdenix.user.R.color.top_up_bold_text;
    public static final int normalText = com.ixdenix.user.R.color.top_up_normal_text;

    /**
     * The upper case fields map to top_up_* resources under shorter names. SELECTED and UNSELECTED
     * each come as a background and text pair.
     */
    public static final int DEFAULT = com.ixdenix.user.R.color.top_up_default;
    public static final int ERROR_STROKE = com.ixdenix.user.R.color.top_up_error_stroke;
    public static final int ERROR_TEXT = com.ixdenix.user.R.color.top_up_error_text;
    public static final int NEUTRAL_STROKE = com.ixdenix.user.R.color.top_up_neutral_stroke;
    public static final int SELECTED_BACKGROUND = com.ixdenix.user.R.color.top_up_selected_background;
    public static final int SELECTED_TEXT = com.ixdenix.user.R.color.top_up_selected_text;
    public static final int UNSELECTED_BACKGROUND = com.ixdenix.user.R.color.top_up_unselected_background;
    public static final int UNSELECTED_TEXT = com.ixdenix.user.R.color.top_up_unselected_text;
    public static final int contact_number_emphasized = com.ixdenix.user.R.color.contact_number_emphasized;
    public static final int contact_number_regular = com.ixdenix.user.R.color.contact_number_regular;
    // Wallet forgot PIN
    public static final int headerColor = com.ixdenix.user.R.color.pay_header_color;

    // The wallet's QR scanner
    public static final int scanInfoBackground = com.ixdenix.user.R.color.scan_info_background;
    /**
     * scanInfoBackground and scanErrorBackground give the scanner panel's info and error colors.
     */
    public static final int scanErrorBackground = com.ixdenix.user.R.color.scan_error_background;

    /**
     * overlayBackground is the one resource here named in camel case, and the field name matches
     * it exactly.
     */
    public static final int overlayBackground = com.ixdenix.user.R.color.overlayBackground;

    /**
     * The suggestion text pair maps to resources ending in _pay, which the field names drop.
     */
    public static final int suggestionTextSelected = com.ixdenix.user.R.color.suggestion_text_selected_pay;
    public static final int suggestionTextDefault = com.ixdenix.user.R.color.suggestion_text_default_pay;

    /**
     * Private constructor; the fields after it are static constants like those before it.
     */
    private ColorRes() {
    }
    // Wallet money in: the funding source lists
    public static final int empty_state_background = com.ixdenix.user.R.color.empty_state_background;
    /**
     * toast_background and toast_text go together, as do the expired_* and valid_* backgrounds and
     * texts for the two validity states.
     */
    public static final int toast_background = com.ixdenix.user.R.color.toast_background;
    public static final int toast_text = com.ixdenix.user.R.color.toast_text;
    public static final int main_receipt_background = com.ixdenix.user.R.color.main_receipt_background;
    public static final int done_button_background = com.ixdenix.user.R.color.done_button_background;
    public static final int expired_background = com.ixdenix.user.R.color.expired_background;
    public static final int valid_background = com.ixdenix.user.R.color.valid_background;
    public static final int expired_text = com.ixdenix.user.R.color.expired_text;
    public static final int valid_text = com.ixdenix.user.R.color.valid_text;
    public static final int accent = com.ixdenix.user.R.color.accent;
    /**
     * error, hint, selected and valid point to bank_*_p12 colors. Colors.error has the same name
     * but points to amount_error_p12, so the imported class decides the color.
     */
    public static final int error = com.ixdenix.user.R.color.bank_error_p12;
    public static final int hint = com.ixdenix.user.R.color.bank_hint_p12;
    public static final int selected = com.ixdenix.user.R.color.bank_selected_p12;
    public static final int valid = com.ixdenix.user.R.color.bank_valid_p12;
    public static final int dash_border = com.ixdenix.user.R.color.dash_border_p11;
    // Request money.
    public static final int addRecipientDisabledText = com.ixdenix.user.R.color.text_secondary;
    /**
     * The add recipient enabled and disabled text colors reuse text_primary and text_secondary,
     * the same ids as Colors.textPrimary and Colors.textSecondary.
     */
    public static final int addRecipientEnabledText = com.ixdenix.user.R.color.text_primary;
    /**
     * input_error and input_valid are separate resources from border_error above.
     */
    public static final int input_error = com.ixdenix.user.R.color.input_error;
    public static final int input_valid = com.ixdenix.user.R.color.input_valid;
}
