/*
 * Factory functions that build and show payment-flow message sheets and confirm dialogs. Each
 * function fills a MessageBottomSheet.Builder, or for two of them a ConfirmDialog.Builder, inside
 * apply. Title, message and button texts come from resource IDs resolved through the given
 * Activity or Context, and the result is built and shown on the host's supportFragmentManager. A
 * private adapter class turns the sheet's two-button callback into the caller's own shape: a
 * lambda, a SingleClickListener or a DialogCallbacks. That adapter decides which button, if any,
 * reaches the caller. The object holds no state, so calls are independent.
 * buildCapacityReachedDialog is the one function that returns its sheet unshown, leaving the show
 * call to the caller.
 */
package app.extensions

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import app.dialog2.MessageBottomSheet
import app.dialog2.ConfirmDialog
import app.resources.AnimRes
import app.resources.DrawableRes
import app.resources.StringRes

/**
 * Service-specific dialogs for common use cases across the payment flows.
 * Built on top of the [MessageBottomSheet] and [ConfirmDialog] components.
 */
object PaymentDialogs {
    //Global Callbacks
    interface DialogCallbacks {
        /**
         * Two-action callback that the adapters below do not map the same way. The
         * insufficient-balance options, capacity-reached and biometric adapters send the dialog's
         * primary button to onSecondaryClick and its secondary button to onPrimaryClick. The
         * report-issue adapter sends cancel and dismissal to onPrimaryClick and the call button to
         * onSecondaryClick.
         */
        fun onPrimaryClick()
        fun onSecondaryClick()
    }

    /**
     * Declared as a fun interface, so Kotlin callers can pass a lambda where a SingleClickListener
     * is expected; every adapter that wraps one calls onClick from exactly one button and ignores
     * the other.
     */
    fun interface SingleClickListener {
        fun onClick()
    }

    /**
     * Shows a generic error dialog.
     *
     * @param activity The hosting AppCompatActivity.
     * @param errorTitle Dialog title.
     * @param errorMessage Main error message.
     * @param buttonText Primary button text.
     * @param customDescription Optional custom error message, used instead of [errorMessage].
     * @param isAnimIcon Whether to play an animation instead of the static icon.
     * @param clickAction Invoked when the primary action is clicked.
     */
    fun showErrorDialog(
        activity: AppCompatActivity,
        errorTitle: Int,
        errorMessage: Int,
        buttonText: Int,
        customDescription: String? = null,
        isAnimIcon: Boolean = true,
        clickAction: () -> Unit
    ) {
        // getString needs the activity's resources and show needs supportFragmentManager, which is
        // why an AppCompatActivity is required here rather than a plain Context.
        MessageBottomSheet.Builder().apply {
            setTitle(activity.getString(errorTitle))
            // Any non-null customDescription replaces the resource message, and errorMessage is
            // only resolved when customDescription is null; for example, passing null shows
            // getString(errorMessage).
            setMessage(customDescription ?: activity.getString(errorMessage))
            setPrimaryButtonText(activity.getString(buttonText))
            // The sheet is built non-cancelable, and clickAction is reached only through the
            // primary button.
            setCancelable(false)
            // With isAnimIcon true, the default, the error animation is set with a second argument
            // of 3; with false, the static filled warning drawable is used instead.
            if (isAnimIcon) setIconSize(AnimRes.error, 3) else setIconResId(DrawableRes.ic_warning_filled)
            // No secondary button text is set on this sheet, so only the primary forwarding in
            // ErrorDialogListener matters.
            setListener(ErrorDialogListener(clickAction))
        }.build().show(activity.supportFragmentManager, "")
    }

    /**
     * Adapts the plain lambda to the sheet's two-method ActionListener by running it on primary
     * clicks only.
     */
    private class ErrorDialogListener(private val callback: () -> Unit) : MessageBottomSheet.ActionListener {
        override fun onPrimaryClick() = callback()
        override fun onSecondaryClick() {}
    }

    /**
     * Shows a generic status dialog.
     *
     * @param activity The hosting AppCompatActivity.
     * @param dialogTitle Dialog title.
     * @param dialogMessage Main dialog message.
     * @param buttonText Primary button text.
     * @param customDescription Optional custom message, used instead of [dialogMessage].
     * @param isAnimIcon Whether to play an animation instead of the static icon.
     * @param clickAction Invoked when the primary action is clicked.
     */
    fun showGenericDialog(
        activity: AppCompatActivity,
        dialogTitle: Int,
        dialogMessage: Int,
        buttonText: Int,
        customDescription: String? = null,
        isAnimIcon: Boolean = true,
        clickAction: () -> Unit
    ) {
        // Same construction as showErrorDialog; only the icon choices and the listener class
        // differ.
        MessageBottomSheet.Builder().apply {
            setTitle(activity.getString(dialogTitle))
            setMessage(customDescription ?: activity.getString(dialogMessage))
            setPrimaryButtonText(activity.getString(buttonText))
            setCancelable(false)
            // The animated branch uses the success animation with no size argument, while the
            // static branch uses the filled error drawable, so the two branches show different
            // resources, not one image in two forms.
            if (isAnimIcon) setIconSize(AnimRes.success) else setIconResId(DrawableRes.ic_error_filled)
            setListener(GenericDialogListener(clickAction))
        }.build().show(activity.supportFragmentManager, "")
    }

    /**
     * Same behaviour as ErrorDialogListener: the primary click runs the lambda and the secondary
     * click does nothing.
     */
    private class GenericDialogListener(private val callback: () -> Unit) : MessageBottomSheet.ActionListener {
        override fun onPrimaryClick() = callback()
        override fun onSecondaryClick() {}
    }

    /** Shows a standard removal confirmation prompt. */
    fun showRemovalConfirmDialog(
        activity: AppCompatActivity,
        titleDescription: Int,
        singleButtonClickListener: SingleClickListener
    ) {
        MessageBottomSheet.Builder().apply {
            setTitle(activity.getString(StringRes.removal_confirmation_pay))
            // titleDescription is a selector, not a resource ID: exactly 1 picks the
            // beneficiary-removal text, and any other value, such as 0 or 2, picks the
            // saved-account warning.
            setMessage(activity.getString(if (titleDescription == 1) StringRes.php_beneficiary_removal_description else StringRes.saved_account_removal_warning_pay))
            setIconResId(DrawableRes.ic_warning_filled)
            // Yes and cancel buttons, placed side by side by the horizontal orientation set on the
            // next line.
            setPrimaryButtonText(activity.getString(StringRes.yes_pay)); setSecondaryButtonText(activity.getString(StringRes.cancel_pay))
            // Only the yes button reaches the listener; cancel has no callback, and because the
            // sheet is non-cancelable the caller hears of confirmation only.
            setOrientation(LinearLayout.HORIZONTAL); setListener(RemovalConfirmListener(singleButtonClickListener)); setCancelable(false)
        }.build()
            .show(activity.supportFragmentManager, "")
    }

    /**
     * Forwards the yes click to SingleClickListener.onClick; cancel is ignored.
     */
    private class RemovalConfirmListener(private val listener: SingleClickListener) : MessageBottomSheet.ActionListener {
        override fun onPrimaryClick() = listener.onClick()
        override fun onSecondaryClick() {}
    }

    /** Shows a removal prompt with the given title and description. */
    fun showRemoveDialog(
        activity: AppCompatActivity,
        titleText: String,
        descriptionText: String,
        dialogSingleButtonClickListener: SingleClickListener
    ) {
        // Title and message arrive as finished strings rather than resource IDs, and setCancelable
        // is not called, so cancelability is left to the builder.
        MessageBottomSheet.Builder().apply {
            setTitle(titleText)
            setMessage(descriptionText)
            setOrientation(LinearLayout.HORIZONTAL)
            setSecondaryButtonText(activity.getString(StringRes.cancel_pay))
            setPrimaryButtonText(activity.getString(StringRes.remove_pay))
            setPrimaryStyle(10)
            setListener(RemoveListener(dialogSingleButtonClickListener))
        }.build().show(activity.supportFragmentManager, "")
    }

    /**
     * Only the remove button calls back; the cancel button is silent.
     */
    private class RemoveListener(private val listener: SingleClickListener) : MessageBottomSheet.ActionListener {
        override fun onPrimaryClick() = listener.onClick()
        override fun onSecondaryClick() {}
    }

    /** Shows a recipient notice whose message depends on the service type. */
    fun showChangeRecipientDialog(
        context: Context,
        fragmentManager: FragmentManager,
        singleButtonClickListener: SingleClickListener,
        serviceType: String
    ) {
        // Takes a Context and a FragmentManager separately instead of an AppCompatActivity, so the
        // caller chooses which manager hosts the sheet.
        MessageBottomSheet.Builder().apply {
            setTitle(context.getString(StringRes.recipient_not_on_contacts_title_pay))
            // serviceType is matched as an exact string. "request_money" and "split_money" get
            // their own messages, while "send_money" and any other value, including a differently
            // cased "Send_Money", get the default change_recipient_message.
            setMessage(
                context.getString(
                    when (serviceType) {
                        "request_money" -> StringRes.change_recipient_pay_req
                        "send_money" -> StringRes.change_recipient_message
                        "split_money" -> StringRes.change_recipient_split
                        else -> StringRes.change_recipient_message
                    }
                )
            )
            setIconResId(DrawableRes.ic_person_check_filled)
            // The primary button is the acknowledgement and the listener does nothing for it.
            setPrimaryButtonText(context.getString(StringRes.understood_pay))
            setOrientation(LinearLayout.HORIZONTAL)
            setCancelable(false)
            // The secondary button, labelled as a change of recipient, is the one that reaches the
            // caller's listener.
            setSecondaryButtonText(context.getString(StringRes.change_recipient_pay))
            setListener(ChangeRecipientListener(singleButtonClickListener))
            setCancelable(false)
        }.build()
            .show(fragmentManager, "")
    }

    /**
     * Reversed compared with the other single-click adapters: onClick fires from the secondary
     * click, matching the change-recipient label, while the primary click is ignored.
     */
    private class ChangeRecipientListener(private val listener: SingleClickListener) : MessageBottomSheet.ActionListener {
        override fun onPrimaryClick() {}
        override fun onSecondaryClick() = listener.onClick()
    }

    /** Shows a dialog when the transaction limit has been reached. */
    fun showTransactionLimitDialog(activity: AppCompatActivity, clickAction: () -> Unit) {
        // A one-button, non-cancelable sheet whose back-home button runs clickAction.
        MessageBottomSheet.Builder().apply {
            setTitle(activity.getString(StringRes.transaction_limit_reached_pay))
            setMessage(activity.getString(StringRes.transaction_limit_reached_desc_pay))
            setPrimaryButtonText(activity.getString(StringRes.back_home_pay))
            setIconSize(AnimRes.error, 3)
            setCancelable(false)
            setListener(TransactionLimitListener(clickAction))
        }.build().show(activity.supportFragmentManager, "")
    }

    /**
     * Primary click runs the lambda; there is no secondary button to handle.
     */
    private class TransactionLimitListener(private val callback: () -> Unit) : MessageBottomSheet.ActionListener {
        override fun onPrimaryClick() = callback()
        override fun onSecondaryClick() {}
    }

    /** Shows a dialog when a request has expired. */
    fun showRequestExpiredDialog(activity: AppCompatActivity, clickListener: SingleClickListener) {
        // Uses RequestExpiredListener, which showSessionExpiredDialog below also uses.
        MessageBottomSheet.Builder().apply {
            setTitle(activity.getString(StringRes.request_expired_title_pay))
            setMessage(activity.getString(StringRes.request_expired_desc_pay))
            setIconSize(AnimRes.error, 3)
            setPrimaryButtonText(activity.getString(StringRes.go_back_pay))
            setCancelable(false)
            setListener(RequestExpiredListener(clickListener))
        }.build().show(activity.supportFragmentManager, "")
    }

    /** Shows that the wallet session has expired; its only button, OK, reaches the listener (sign in again). */
    fun showSessionExpiredDialog(activity: AppCompatActivity, clickListener: SingleClickListener) {
        MessageBottomSheet.Builder().apply {
            // These strings come through a fully qualified R class instead of the StringRes alias
            // used elsewhere in this object.
            setTitle(activity.getString(com.ixdenix.user.R.string.session_expired_title_pay))
            setMessage(activity.getString(com.ixdenix.user.R.string.session_expired_desc_pay))
            setIconSize(AnimRes.error, 3)
            setPrimaryButtonText(activity.getString(com.ixdenix.user.R.string.ok_pay))
            setCancelable(false)
            // Both this dialog and showRequestExpiredDialog route only the primary button to the
            // listener.
            setListener(RequestExpiredListener(clickListener))
        }.build().show(activity.supportFragmentManager, "")
    }

    /**
     * Shared by the request-expired and session-expired dialogs, so a change here alters both.
     */
    private class RequestExpiredListener(private val listener: SingleClickListener) : MessageBottomSheet.ActionListener {
        override fun onPrimaryClick() = listener.onClick()
        override fun onSecondaryClick() {}
    }

    /** Shows a dialog when an OTP has expired. */
    fun showOtpExpiredDialog(activity: androidx.fragment.app.FragmentActivity, clickAction: () -> Unit) {
        // No title is set, so the sheet shows only the message, icon and resend button. A
        // FragmentActivity is enough because only getString and supportFragmentManager are used.
        MessageBottomSheet.Builder().apply {
            setMessage(activity.getString(StringRes.otp_expired_error_pay))
            setIconSize(AnimRes.error, 3)
            setCancelable(false)
            // Pressing resend runs clickAction through OtpExpiredListener.
            setPrimaryButtonText(activity.getString(StringRes.resend_pay))
            setListener(OtpExpiredListener(clickAction))
        }.build().show(activity.supportFragmentManager, "")
    }

    /**
     * Runs the lambda on the resend click and ignores secondary clicks.
     */
    private class OtpExpiredListener(private val callback: () -> Unit) : MessageBottomSheet.ActionListener {
        override fun onPrimaryClick() = callback()
        override fun onSecondaryClick() {}
    }

    /** Shows a dialog when the maximum number of OTP attempts is exceeded. */
    fun showOtpLimitDialog(activity: AppCompatActivity, clickAction: () -> Unit) {
        // Also untitled; the go-back button is the only route to clickAction, and the sheet is
        // non-cancelable.
        MessageBottomSheet.Builder().apply {
            setMessage(activity.getString(StringRes.maximum_otp_try_exceed_pay))
            setIconSize(AnimRes.error, 3)
            setCancelable(false)
            setPrimaryButtonText(activity.getString(StringRes.go_back_pay))
            setListener(OtpLimitListener(clickAction))
        }.build().show(activity.supportFragmentManager, "")
    }

    /**
     * Primary click runs the lambda; secondary clicks are dropped.
     */
    private class OtpLimitListener(private val callback: () -> Unit) : MessageBottomSheet.ActionListener {
        override fun onPrimaryClick() = callback()
        override fun onSecondaryClick() {}
    }

    /** Shows an informational dialog when a transaction has insufficient balance. */
    fun showInsufficientBalanceDialog(activity: AppCompatActivity, clickListener: SingleClickListener) {
        // Single go-back button on a non-cancelable sheet; the click goes to the
        // SingleClickListener.
        MessageBottomSheet.Builder().apply {
            setTitle(activity.getString(StringRes.insufficient_balance_pay))
            setMessage(activity.getString(StringRes.insufficient_balance_desc_pay))
            setPrimaryButtonText(activity.getString(StringRes.go_back_pay))
            setIconSize(AnimRes.error, 3)
            setCancelable(false)
            setOrientation(LinearLayout.HORIZONTAL)
            setListener(InsufficientBalanceListener(clickListener))
        }.build().show(activity.supportFragmentManager, "")
    }

    /**
     * Forwards the go-back click to onClick.
     */
    private class InsufficientBalanceListener(private val listener: SingleClickListener) : MessageBottomSheet.ActionListener {
        override fun onPrimaryClick() = listener.onClick()
        override fun onSecondaryClick() {}
    }

    /** Shows an insufficient balance dialog offering to change the amount or go back home. */
    fun showInsufficientBalanceOptionsDialog(activity: AppCompatActivity, clickListener: DialogCallbacks) {
        MessageBottomSheet.Builder().apply {
            setTitle(activity.getString(StringRes.insufficient_balance_pay))
            setMessage(activity.getString(StringRes.insufficient_balance_desc_pay))
            // Change amount is the primary button and back home is the secondary one.
            setPrimaryButtonText(activity.getString(StringRes.change_amount_pay))
            setSecondaryButtonText(activity.getString(StringRes.back_home_pay))
            setIconSize(AnimRes.error, 3)
            setCancelable(false)
            setOrientation(LinearLayout.HORIZONTAL)
            // The adapter swaps directions: change amount calls DialogCallbacks.onSecondaryClick
            // and back home calls onPrimaryClick, so callers must implement the methods in that
            // sense.
            setListener(InsufficientBalanceOptionsListener(clickListener))
        }.build().show(activity.supportFragmentManager, "")
    }

    /**
     * The primary click goes to the callback's secondary method and the secondary click to the
     * primary method; for example, tapping change amount ends in callback.onSecondaryClick().
     */
    private class InsufficientBalanceOptionsListener(private val callback: DialogCallbacks) : MessageBottomSheet.ActionListener {
        override fun onPrimaryClick() = callback.onSecondaryClick()
        override fun onSecondaryClick() = callback.onPrimaryClick()
    }

    /** Displays a contact options dialog allowing the user to call or dismiss. */
    fun showReportIssueDialog(
        activity: AppCompatActivity,
        contactSupportNumber: String,
        callback: DialogCallbacks? = null
    ) {
        // callback is optional. With null, the call button still starts the support call, and
        // every notification is skipped through the safe calls below.
        MessageBottomSheet.Builder().apply {
            setTitle(activity.getString(StringRes.contact_support_pay))
            setMessage(activity.getString(StringRes.report_issue_desc_pay))
            // The support number is shown as the optional message and is the same string the call
            // button later dials.
            setOptionalMessage(contactSupportNumber)
            setPrimaryButtonText(activity.getString(StringRes.call_us_pay))
            setSecondaryButtonText(activity.getString(StringRes.cancel_pay))
            // setCancelable is not called here, unlike most sheets in this object, and both a
            // dismiss listener and an action listener are attached.
            setOrientation(LinearLayout.HORIZONTAL)
            // Dismissal and the cancel button both report to onPrimaryClick, so callers should
            // expect that method from either path.
            setDismissListener(CallbackDismissListener(callback))
            setListener(ReportIssueListener(activity, contactSupportNumber, callback))
        }.build().show(activity.supportFragmentManager, "")
    }

    /**
     * Bridges sheet dismissal to DialogCallbacks.onPrimaryClick; with a null callback, dismissal
     * notifies nobody.
     */
    private class CallbackDismissListener(
        private val callback: DialogCallbacks?
    ) : MessageBottomSheet.DismissListener {
        override fun onDismiss2() {
            // Safe call, because showReportIssueDialog allows a null callback.
            callback?.onPrimaryClick()
        }
    }

    /**
     * Keeps the activity and the number so the call can be started from within the click handler.
     */
    private class ReportIssueListener(
        private val activity: AppCompatActivity,
        private val contactSupportNumber: String,
        private val callback: DialogCallbacks?
    ) : MessageBottomSheet.ActionListener {
        override fun onPrimaryClick() {
            // Starts the support call with the same number shown in the sheet.
            PayUtils.callSupportCenter(activity, contactSupportNumber)
            // The callback is told only after callSupportCenter returns, and it is told through
            // onSecondaryClick.
            callback?.onSecondaryClick()
        }

        override fun onSecondaryClick() {
            // Cancel reports onPrimaryClick, the same method the dismiss listener uses.
            callback?.onPrimaryClick()
        }
    }

    /** Shows a message that the device is not trusted. */
    fun showServiceNotTrustedDialog(activity: AppCompatActivity) {
        // Informational only: NoOpListener ignores both buttons and setCancelable is not called,
        // so the caller gets no signal back.
        MessageBottomSheet.Builder().apply {
            setTitle(activity.getString(StringRes.device_not_trusted_title_pay))
            setMessage(activity.getString(StringRes.device_not_trusted_desc_pay))
            setPrimaryButtonText(activity.getString(StringRes.understood_pay))
            setIconResId(DrawableRes.ic_warning_filled)
            setListener(NoOpListener())
        }.build().show(activity.supportFragmentManager, "")
    }

    /**
     * Fills the builder's listener slot when a dialog needs no callback.
     */
    private class NoOpListener : MessageBottomSheet.ActionListener {
        override fun onPrimaryClick() {}
        override fun onSecondaryClick() {}
    }

    /** Shows a dialog telling the user the item is already selected. */
    fun showSelectionReadyDialog(activity: AppCompatActivity) {
        // No listener is set at all, unlike showServiceNotTrustedDialog, which passes
        // NoOpListener; the understood button runs nothing of the caller's.
        MessageBottomSheet.Builder().apply {
            setTitle(activity.getString(StringRes.already_selected_title_pay))
            setMessage(activity.getString(StringRes.already_selected_desc_pay))
            setIconSize(AnimRes.error, 3)
            setPrimaryButtonText(activity.getString(StringRes.understood_pay))
            setCancelable(false)
        }.build().show(activity.supportFragmentManager, "")
    }

    /** Displays a dialog when a payment request operation fails. */
    fun showRequestFailedDialog(
        activity: AppCompatActivity,
        amount: String,
        targetAccountNumber: String,
        clickAction: () -> Unit
    ) {
        MessageBottomSheet.Builder().apply {
            setTitle(activity.getString(StringRes.request_failed_pay))
            // amount and targetAccountNumber are passed as format arguments in that order, so with
            // amount "100.00" and account "1234" the first argument is "100.00" and the second is
            // "1234"; both must already be formatted by the caller.
            setMessage(activity.getString(StringRes.fund_request_failed_description, amount, targetAccountNumber))
            setPrimaryButtonText(activity.getString(StringRes.go_back_pay))
            setIconSize(AnimRes.error, 3)
            setCancelable(false)
            // Go-back click goes to clickAction; the sheet is non-cancelable.
            setListener(RequestFailedListener(clickAction))
        }.build().show(activity.supportFragmentManager, "")
    }

    /**
     * Primary click runs the lambda; secondary clicks are ignored.
     */
    private class RequestFailedListener(private val callback: () -> Unit) : MessageBottomSheet.ActionListener {
        override fun onPrimaryClick() = callback()
        override fun onSecondaryClick() {}
    }

    /**
     * Second two-method callback, used only by createConfirmationDialog, which adapts it to
     * DialogCallbacks.
     */
    interface ConfirmationListener {
        fun onConfirm()
        fun onDismiss()
    }

    /** The maximum-capacity dialog for a listener that confirms ("back home") or dismisses ("change amount"). */
    fun createConfirmationDialog(context: Context, listener: ConfirmationListener): MessageBottomSheet =
        buildCapacityReachedDialog(context, object : DialogCallbacks {
            // Two adapter hops: the sheet's secondary click passes through CapacityReachedListener
            // to onPrimaryClick here and then to onConfirm, while the primary click reaches
            // onDismiss the same way.
            override fun onPrimaryClick() = listener.onConfirm()
            override fun onSecondaryClick() = listener.onDismiss()
        })

    /** Builds a dialog informing the user that the maximum capacity has been reached. */
    fun buildCapacityReachedDialog(context: Context, clickListener: DialogCallbacks): MessageBottomSheet {
        // Returns the built sheet without showing it; the caller must call show with a
        // FragmentManager.
        return MessageBottomSheet.Builder().apply {
            setTitle(context.getString(StringRes.maximum_capacity_reached_pay))
            setMessage(context.getString(StringRes.maximum_capacity_reached_desc_pay))
            setPrimaryButtonText(context.getString(StringRes.change_amount_pay))
            setSecondaryButtonText(context.getString(StringRes.back_home_pay))
            setOrientation(LinearLayout.HORIZONTAL)
            setIconSize(AnimRes.error, 3)
            setCancelable(false)
            // CapacityReachedListener swaps the directions, so change amount calls
            // onSecondaryClick and back home calls onPrimaryClick.
            setListener(CapacityReachedListener(clickListener))
        }.build()
    }

    /**
     * Same swapped mapping as InsufficientBalanceOptionsListener: the primary click goes to the
     * secondary method and the secondary click to the primary method.
     */
    private class CapacityReachedListener(private val callback: DialogCallbacks) : MessageBottomSheet.ActionListener {
        override fun onPrimaryClick() = callback.onSecondaryClick()
        override fun onSecondaryClick() = callback.onPrimaryClick()
    }

    /** Shows a confirm dialog asking the user to enable a feature for seamless payments. */
    fun showSeamlessPaymentDialog(
        activity: Activity,
        dialogSingleButtonClickListener: SingleClickListener
    ) {
        // ConfirmDialog is built from a plain Activity and shown without a FragmentManager, unlike
        // the MessageBottomSheet dialogs.
        ConfirmDialog.Builder(activity).apply {
            setTitle(activity.getString(StringRes.enable_for_seamless_payment_pay))
            setDescription(activity.getString(StringRes.when_you_are_on_the_low_pay))
            setPrimaryText(activity.getString(StringRes.yes_enable_it_pay))
            setSecondaryText(activity.getString(StringRes.later_pay))
            // Only the yes-enable button reaches the listener; the later button is silent.
            setCallback(SeamlessPaymentListener(dialogSingleButtonClickListener))
        }.build().show()
    }

    /**
     * Implements ConfirmDialog.ConfirmCallback rather than the sheet's ActionListener, because the
     * two dialog types take different callback types.
     */
    private class SeamlessPaymentListener(private val listener: SingleClickListener) : ConfirmDialog.ConfirmCallback {
        override fun onPrimaryClick() = listener.onClick()
        override fun onSecondaryClick() {}
    }

    /** Shows a dialog telling the user a usage limit has been reached. */
    fun showLimitReachedDialog(activity: AppCompatActivity, dialogSingleButtonClickListener: SingleClickListener) {
        // One understood button on a non-cancelable sheet; its click goes to the listener.
        MessageBottomSheet.Builder().apply {
            setTitle(activity.getString(StringRes.usage_limit_reached_title_pay))
            setMessage(activity.getString(StringRes.usage_limit_reached_description_pay))
            setPrimaryButtonText(activity.getString(StringRes.understood_pay))
            setCancelable(false)
            setIconSize(AnimRes.error, 3)
            setListener(LimitReachedListener(dialogSingleButtonClickListener))
        }.build().show(activity.supportFragmentManager, "")
    }

    /**
     * Forwards the understood click to onClick.
     */
    private class LimitReachedListener(private val listener: SingleClickListener) : MessageBottomSheet.ActionListener {
        override fun onPrimaryClick() = listener.onClick()
        override fun onSecondaryClick() {}
    }

    /** Displays a restricted operation access warning dialog. */
    fun showAuthorizationDeniedDialog(activity: AppCompatActivity, dialogSingleButtonClickListener: SingleClickListener) {
        // Same shape as showLimitReachedDialog with the authorization-denied texts.
        MessageBottomSheet.Builder().apply {
            setTitle(activity.getString(StringRes.authorization_denied_title_pay))
            setMessage(activity.getString(StringRes.authorization_denied_desc_pay))
            setPrimaryButtonText(activity.getString(StringRes.understood_pay))
            setCancelable(false)
            setIconSize(AnimRes.error, 3)
            setListener(AuthorizationDeniedListener(dialogSingleButtonClickListener))
        }.build().show(activity.supportFragmentManager, "")
    }

    /**
     * Only the primary click reaches the listener.
     */
    private class AuthorizationDeniedListener(private val listener: SingleClickListener) : MessageBottomSheet.ActionListener {
        override fun onPrimaryClick() = listener.onClick()
        override fun onSecondaryClick() {}
    }

    /** Shows a biometric access confirmation dialog. */
    fun showBiometricAccessDialog(
        activity: Activity,
        descriptionTextRes: Int,
        dialogSingleButtonClickListener: DialogCallbacks
    ) {
        // Only the description comes from the caller as a resource ID; the title, the button texts
        // and the fingerprint icon are fixed.
        ConfirmDialog.Builder(activity).apply {
            setIconResId(DrawableRes.ic_fingerprint)
            setTitle(activity.getString(StringRes.biometric_access_title_pay))
            setDescription(activity.getString(descriptionTextRes))
            setPrimaryText(activity.getString(StringRes.yes_enable_pay))
            setSecondaryText(activity.getString(StringRes.later_pay))
            // BiometricListener swaps directions: yes enable calls
            // DialogCallbacks.onSecondaryClick and later calls onPrimaryClick.
            setCallback(BiometricListener(dialogSingleButtonClickListener))
        }.build().show()
    }

    /**
     * Same swapped mapping as the capacity-reached adapter, applied to ConfirmDialog's callback
     * interface.
     */
    private class BiometricListener(private val callback: DialogCallbacks) : ConfirmDialog.ConfirmCallback {
        override fun onPrimaryClick() = callback.onSecondaryClick()
        override fun onSecondaryClick() = callback.onPrimaryClick()
    }

    /** Shows an OTP resend limit dialog with a simple acknowledgement button. */
    fun showOtpSendLimitDialog(activity: androidx.fragment.app.FragmentActivity, dialogSingleButtonClickListener: SingleClickListener) {
        // Untitled sheet with a single understood button; only a FragmentActivity is needed for
        // getString and the fragment manager.
        MessageBottomSheet.Builder().apply {
            setMessage(activity.getString(StringRes.resend_otp_limit_reached_pay))
            setIconSize(AnimRes.error, 3)
            setPrimaryButtonText(activity.getString(StringRes.understood_pay))
            setCancelable(false)
            setCancelable(false)
            setListener(OtpLimitReachedListener(dialogSingleButtonClickListener))
        }.build().show(activity.supportFragmentManager, null)
    }

    /**
     * Forwards the understood click to onClick; secondary clicks are ignored.
     */
    private class OtpLimitReachedListener(private val listener: SingleClickListener) : MessageBottomSheet.ActionListener {
        override fun onPrimaryClick() = listener.onClick()
        override fun onSecondaryClick() {}
    }

    /** Tells that the session has ended; its one button runs the listener (sign in again). */
    fun showConfirmDialog(activity: AppCompatActivity, singleButtonClickListener: SingleClickListener) {
        // Builds a one-button notice: a something-went-wrong title over a session-expired message,
        // with the cancel icon and a go-back button.
        MessageBottomSheet.Builder().apply {
            setTitle(activity.getString(StringRes.something_went_wrong_pay))
            // The message comes from a fully qualified R class, while the title still comes from
            // StringRes.
            setMessage(activity.getString(com.ixdenix.user.R.string.session_expired_p12))
            setIconResId(DrawableRes.ic_cancel_filled)
            setPrimaryButtonText(activity.getString(StringRes.go_back_pay))
            // Shares SomethingWentWrongListener with showSomethingWentWrongDialog, so both forward
            // only the go-back click.
            setListener(SomethingWentWrongListener(singleButtonClickListener))
            setCancelable(false)
        }.build().show(activity.supportFragmentManager, "")
    }

    /** Displays a generic something-went-wrong dialog. */
    fun showSomethingWentWrongDialog(activity: AppCompatActivity, singleButtonClickListener: SingleClickListener) {
        // Same title, icon, button and listener as showConfirmDialog; only the message resource
        // differs.
        MessageBottomSheet.Builder().apply {
            setTitle(activity.getString(StringRes.something_went_wrong_pay))
            setMessage(activity.getString(StringRes.something_went_wrong_desc_pay))
            setIconResId(DrawableRes.ic_cancel_filled)
            setPrimaryButtonText(activity.getString(StringRes.go_back_pay))
            setListener(SomethingWentWrongListener(singleButtonClickListener))
            setCancelable(false)
        }.build().show(activity.supportFragmentManager, "")
    }

    /**
     * Shared by both something-went-wrong dialogs, so a change here affects both.
     */
    private class SomethingWentWrongListener(private val listener: SingleClickListener) : MessageBottomSheet.ActionListener {
        override fun onPrimaryClick() = listener.onClick()
        override fun onSecondaryClick() {}
    }

    /** Displays the terms and conditions to accept before proceeding. */
    fun showTermsDialog(activity: AppCompatActivity, tocMessage: SpannableString, clickAction: () -> Unit) {
        MessageBottomSheet.Builder().apply {
            setTitle(activity.getString(StringRes.terms_condition_pay))
            // The caller's SpannableString is passed as is, so any spans it carries reach the
            // sheet's message.
            setSpannableMessage(tocMessage)
            setPrimaryButtonText(activity.getString(StringRes.agree_continue_pay))
            setSecondaryButtonText(activity.getString(StringRes.dismiss_pay))
            // Only agree and continue runs clickAction; dismiss does nothing, and setCancelable is
            // not called.
            setListener(TermsListener(clickAction))
        }.build().show(activity.supportFragmentManager, "")
    }

    /**
     * Primary click runs the lambda; the dismiss button maps to the empty secondary handler.
     */
    private class TermsListener(private val callback: () -> Unit) : MessageBottomSheet.ActionListener {
        override fun onPrimaryClick() = callback()
        override fun onSecondaryClick() {}
    }

    /** Shows a general dialog with a single acknowledge button. */
    fun showGenericSingleButtonDialog(
        activity: AppCompatActivity,
        isError: Boolean,
        descriptionText: Int,
        buttonText: Int,
        dialogSingleButtonClickListener: SingleClickListener
    ) {
        MessageBottomSheet.Builder().apply {
            // isError only picks the title: true gives error_title and false gives
            // limit_reached_pay, while the icon is the same error animation either way.
            setTitle(activity.getString(if (isError) StringRes.error_title else StringRes.limit_reached_pay))
            setMessage(activity.getString(descriptionText))
            setPrimaryButtonText(activity.getString(buttonText))
            setIconSize(AnimRes.error, 3)
            setCancelable(false)
            setListener(GenericSingleButtonListener(dialogSingleButtonClickListener))
        }.build().show(activity.supportFragmentManager, "")
    }

    /**
     * Forwards the single button's click to onClick.
     */
    private class GenericSingleButtonListener(private val listener: SingleClickListener) : MessageBottomSheet.ActionListener {
        override fun onPrimaryClick() = listener.onClick()
        override fun onSecondaryClick() {}
    }

    /** Shows a dialog telling the user that the action is blocked. */
    fun showBlockedFromActionDialog(
        activity: AppCompatActivity,
        singleButtonClickListener: SingleClickListener,
        fileInquiryWithPlaceholderIcon: Boolean = true
    ) {
        MessageBottomSheet.Builder().apply {
            setTitle(activity.getString(StringRes.blocked_from_action_pay))
            setMessage(activity.getString(StringRes.blocked_from_action_desc_pay))
            setPrimaryButtonText(activity.getString(StringRes.understood_pay))
            setCancelable(false)
            // The default true uses the error animation; false switches to the static warning
            // drawable, the same switch showErrorDialog makes with isAnimIcon.
            if (fileInquiryWithPlaceholderIcon) setIconSize(AnimRes.error, 3) else setIconResId(DrawableRes.ic_warning_filled)
            setListener(BlockedActionListener(singleButtonClickListener))
        }.build().show(activity.supportFragmentManager, "")
    }

    /**
     * Understood click goes to onClick; there is no secondary button.
     */
    private class BlockedActionListener(private val listener: SingleClickListener) : MessageBottomSheet.ActionListener {
        override fun onPrimaryClick() = listener.onClick()
        override fun onSecondaryClick() {}
    }

    /** Shows a message whose button opens the contact support dialog. */
    fun showCallSupportDialog(
        activity: AppCompatActivity,
        titleText: Int,
        contactSupportNumber: String
    ) {
        // A two-step flow: this sheet's only button opens showReportIssueDialog with the same
        // support number and no callback, so neither sheet reports back to the caller.
        MessageBottomSheet.Builder().apply {
            // titleText is shown as the message, and setTitle is not called, so the sheet has no
            // title.
            setMessage(activity.getString(titleText))
            setIconSize(AnimRes.error, 3)
            setPrimaryButtonText(activity.getString(StringRes.contact_support_pay))
            setCancelable(false)
            // The anonymous listener captures activity and contactSupportNumber, so the second
            // sheet is shown from the same activity.
            setListener(object : MessageBottomSheet.ActionListener {
                override fun onSecondaryClick() {}
                override fun onPrimaryClick() {
                    // callback is left at its default null, so the report-issue sheet's buttons
                    // and dismissal notify nobody; the call button still dials.
                    showReportIssueDialog(activity, contactSupportNumber)
                }
            })
        }.build().show(activity.supportFragmentManager, "")
    }

}
