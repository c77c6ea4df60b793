/*
 * Names the string resource ids for status labels, relative day words, the top-up flow and wallet
 * lock notices, many under field names that differ from the resource names they point to. Each
 * value is an id, not text, and has to be resolved through Android resources, for example
 * Context.getString, before it is shown. The status_* fields share their names with color fields
 * in ColorRes but hold string ids, so the two must not be swapped.
 */
package res;

/** Resource ids, as the code names them. */
public final class AppStrings {
    /**
     * status_default to status_success name four labels, and ColorRes has the same four names for
     * colors. Both are plain ints, so the compiler does not catch one passed where the other
     * belongs.
     */
    public static final int status_default = com.ixdenix.user.R.string.status_default;
    public static final int status_pending = com.ixdenix.user.R.string.status_pending;
    public static final int status_processing = com.ixdenix.user.R.string.status_processing;
    public static final int status_success = com.ixdenix.user.R.string.status_success;
    /**
     * today and yesterday hold label ids only and carry no date logic.
     */
    public static final int today = com.ixdenix.user.R.string.today;
    public static final int top_up_error_msg_offline = com.ixdenix.user.R.string.top_up_error_msg_offline;
    public static final int top_up_unknown_error = com.ixdenix.user.R.string.top_up_unknown_error;
    /**
     * The unavailable_* fields form a button, message and title set, matching
     * DialogType.unavailable by name.
     */
    public static final int unavailable_button = com.ixdenix.user.R.string.unavailable_button;
    public static final int unavailable_message = com.ixdenix.user.R.string.unavailable_message;
    public static final int unavailable_title = com.ixdenix.user.R.string.unavailable_title;
    public static final int yesterday = com.ixdenix.user.R.string.yesterday;

    /**
     * From here most field names drop the top_up_ prefix of their resources, so a search for a
     * resource name such as top_up_recent_contacts does not find the field recentContactsTitle.
     */
    public static final int recentContactsTitle = com.ixdenix.user.R.string.top_up_recent_contacts;
    public static final int phoneContactsTitle = com.ixdenix.user.R.string.top_up_phone_contacts;
    public static final int invalidNumberError = com.ixdenix.user.R.string.top_up_invalid_number;
    public static final int contactsPermissionDenied = com.ixdenix.user.R.string.top_up_contacts_permission_denied;
    public static final int openSettings = com.ixdenix.user.R.string.top_up_open_settings;

    /**
     * AMOUNT_RANGE_MESSAGE and AMOUNT_TEXT are written like constants but hold string ids like the
     * rest.
     */
    public static final int AMOUNT_RANGE_MESSAGE = com.ixdenix.user.R.string.top_up_amount_range_message;
    public static final int AMOUNT_TEXT = com.ixdenix.user.R.string.top_up_amount_text;
    public static final int confirm_operator_message = com.ixdenix.user.R.string.confirm_operator_message;
    public static final int confirm_operator_negative = com.ixdenix.user.R.string.confirm_operator_negative;
    public static final int confirm_operator_positive = com.ixdenix.user.R.string.confirm_operator_positive;
    /**
     * dialog_positive_button keeps snake case but points to top_up_dialog_positive_button, not to
     * a resource of its own name.
     */
    public static final int dialog_positive_button = com.ixdenix.user.R.string.top_up_dialog_positive_button;
    public static final int msg_dp_disable_in_area = com.ixdenix.user.R.string.msg_dp_disable_in_area;
    public static final int number_type_postpaid = com.ixdenix.user.R.string.number_type_postpaid;
    public static final int number_type_prepaid = com.ixdenix.user.R.string.number_type_prepaid;
    /**
     * operator_error_button, message and title form one set, as the wallet lock and payment failed
     * fields below do.
     */
    public static final int operator_error_button = com.ixdenix.user.R.string.operator_error_button;
    public static final int operator_error_message = com.ixdenix.user.R.string.operator_error_message;
    public static final int operator_error_title = com.ixdenix.user.R.string.operator_error_title;
    public static final int operator_prefix_last_separator = com.ixdenix.user.R.string.operator_prefix_last_separator;
    public static final int payment_failed_negative_button = com.ixdenix.user.R.string.payment_failed_negative_button;
    public static final int payment_failed_positive_button = com.ixdenix.user.R.string.payment_failed_positive_button;
    public static final int priceFormat = com.ixdenix.user.R.string.top_up_price_format;
    public static final int progress_message = com.ixdenix.user.R.string.top_up_progress_message;
    public static final int smsCountFormat = com.ixdenix.user.R.string.top_up_sms_count_format;
    public static final int submit_amount = com.ixdenix.user.R.string.top_up_submit_amount;
    public static final int submit_package = com.ixdenix.user.R.string.top_up_submit_package;
    public static final int submit_processing = com.ixdenix.user.R.string.top_up_submit_processing;
    public static final int title_top_up_success = com.ixdenix.user.R.string.title_top_up_success;
    public static final int top_up_dialog_confirm_operator = com.ixdenix.user.R.string.top_up_dialog_confirm_operator;
    public static final int top_up_msg_payment_failed = com.ixdenix.user.R.string.top_up_msg_payment_failed;
    public static final int top_up_success_amount_message = com.ixdenix.user.R.string.top_up_success_amount_message;
    public static final int top_up_success_package_message = com.ixdenix.user.R.string.top_up_success_package_message;
    public static final int top_up_title_payment_failed = com.ixdenix.user.R.string.top_up_title_payment_failed;
    public static final int voiceMinutesFormat = com.ixdenix.user.R.string.top_up_voice_minutes_format;
    public static final int wallet_disabled_message = com.ixdenix.user.R.string.wallet_disabled_message;
    public static final int wallet_disabled_title = com.ixdenix.user.R.string.wallet_disabled_title;
    /**
     * Permanent and temporary locks each have their own title and message, so a caller picks the
     * pair by lock kind.
     */
    public static final int wallet_permanent_lock_message = com.ixdenix.user.R.string.wallet_permanent_lock_message;
    public static final int wallet_permanent_lock_title = com.ixdenix.user.R.string.wallet_permanent_lock_title;
    public static final int wallet_temporary_lock_message = com.ixdenix.user.R.string.wallet_temporary_lock_message;
    public static final int wallet_temporary_lock_title = com.ixdenix.user.R.string.wallet_temporary_lock_title;
    /**
     * The four offer type labels cover bundle, data, voice and sms; a type with no field here has
     * no label in this class.
     */
    public static final int offerTypeBundle = com.ixdenix.user.R.string.top_up_offer_type_bundle;
    public static final int offerTypeData = com.ixdenix.user.R.string.top_up_offer_type_data;
    public static final int offerTypeVoice = com.ixdenix.user.R.string.top_up_offer_type_voice;
    public static final int offerTypeSms = com.ixdenix.user.R.string.top_up_offer_type_sms;
    /**
     * emptyOffersTitle and emptyOffersMessage are the two parts of the empty offers notice.
     */
    public static final int emptyOffersTitle = com.ixdenix.user.R.string.top_up_empty_offers_title;
    public static final int emptyOffersMessage = com.ixdenix.user.R.string.top_up_empty_offers_message;

    /**
     * Private constructor: no instances, just static ids.
     */
    private AppStrings() {
    }
}
