/*
 * Builds and shows the app's modal dialogs: the plain and message dialogs, cart remove-item and
 * order-limit warnings, the generic alert and the restricted-content prompt. Most of them
 * configure a DialogBuilder with a numeric id and hand it to showDialog, which passes it to the
 * DialogManager singleton on the activity's support fragment manager. The message and generic
 * alerts instead use the platform and Material AlertDialog builders directly. Button clicks go to
 * small private handlers that forward the result to the caller's callback or lambda, some of which
 * are deliberately empty.
 */
package app.util2

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.city.AppSettings
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixdenix.user.R
import cart.CartManager
import callbacks.CartSubItemRemovalCallback
import com.ixdenix.user.ui.food.listeners.OnCompleteListener

/**
 * The DialogBuilder only sets id 206 and type 1, with no title, text or listeners, and back press
 * or an outside tap cannot close it.
 */
fun showPlainDialog(activity: FragmentActivity) {
    val dialog = DialogBuilder(206)
        .setDialogType(1)
        .setCancelable(false)
        .setCanceledOnTouchOutside(false)
    showDialog(dialog, activity)
}

/**
 * Not cancelable and the title is empty, so OK is the only way to close it; a null message is
 * passed straight to setMessage.
 */
fun showMessageDialog(context: Context, message: String?, onComplete: OnCompleteListener?) {
    AlertDialog.Builder(context, R.style.AlertDialogTheme).apply {
        setCancelable(false)
        setTitle("")
        setMessage(message)
        setPositiveButton(R.string.food_ok) { dialog, _ -> onMessageDialogOk(onComplete, dialog) }
        show()
    }
}

/**
 * The dialog is dismissed before onComplete runs, so the listener sees it already closing.
 */
private fun onMessageDialogOk(onComplete: OnCompleteListener?, dialog: DialogInterface) {
    dialog.dismiss()
    onComplete?.onComplete()
}

/**
 * The activity must actually be a FragmentActivity; any other Activity fails this cast with a
 * ClassCastException.
 */
fun showDialog(dialog: DialogBuilder, activity: Activity) {
    DialogManager.getInstance().showDialog(dialog, (activity as FragmentActivity).supportFragmentManager)
}

fun showRemoveItemWarning(activity: FragmentActivity,
                          callback: CartSubItemRemovalCallback?,
                          menuName: String) {
    val message = activity.getString(R.string.warning_remove_menu_item)
    val warningMessage = String.format(message, menuName)
    val spannable = SpannableString(warningMessage)
    // Finds the first occurrence of menuName in the formatted text so that both spans cover
    // exactly the name, making it bold and black. This relies on the format string inserting
    // menuName verbatim.
    val nameStart = warningMessage.indexOf(menuName)
    val span = StyleSpan(Typeface.BOLD)
    spannable.setSpan(span, nameStart, nameStart + menuName.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    spannable.setSpan(ForegroundColorSpan(Color.BLACK), nameStart, nameStart + menuName.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    val positive = activity.getString(R.string.remove_item__)
    val negative = activity.getString(R.string.food_item_remove_item)
    val neutral = activity.getString(R.string.cancel)
    // The string in positive becomes the title, negative labels the positive button and neutral
    // labels the negative button. Only the positive click reports true; the close and negative
    // clicks both report false.
    val dialog = DialogBuilder(202)
            .setDialogType(1)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setImage(R.drawable.food_remove_item)
            .setTitle(positive)
            .setSpannableMessage(spannable)
            .setPositiveButtonText(negative)
            .setNegativeButtonText(neutral)
            .setOnCloseClickListener { v -> onRemoveItemNoClicked(callback, v) }
            .setOnPositiveClickListener { v -> onRemoveItemYesClicked(callback, v) }
            .setOnNegativeClickListener { v -> onRemoveItemCancelClicked(callback, v) }
    showDialog(dialog, activity)
}

private fun onRemoveItemNoClicked(callback: CartSubItemRemovalCallback?, v: View?) {
    callback?.onRemovalConfirmed(false)
}

private fun onRemoveItemYesClicked(callback: CartSubItemRemovalCallback?, v: View?) {
    callback?.onRemovalConfirmed(true)
}

private fun onRemoveItemCancelClicked(callback: CartSubItemRemovalCallback?, v: View?) {
    callback?.onRemovalConfirmed(false)
}

fun showMinOrderWarning(activity: Activity) {
    val currency = AppSettings.getInstance(activity).currencySymbol
    // minPriceLimit is read from the CartManager singleton's current restaurantInfo at the moment
    // the dialog is shown.
    val minValue = CartManager.getInstance().restaurantInfo.minPriceLimit.toString()
    val positive = activity.getString(R.string.ok_i_understand)
    val dialog = DialogBuilder(203)
            .setDialogType(1)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setImage(R.drawable.food_order_more_than)
            .setTitle(activity.getString(R.string.order_more_than).format(currency + minValue))
            .setMessage(activity.getString(R.string.food_min_order_info).format(currency, minValue))
            .setPositiveButtonText(positive)
            .setOnCloseClickListener { v -> onMinOrderOkClicked(v) }
    showDialog(dialog, activity)
}

/**
 * Intentionally does nothing; the close button only dismisses the dialog.
 */
private fun onMinOrderOkClicked(v: View?) {}

/**
 * Same layout as the minimum-order warning but uses maxPriceLimit. Only the positive click calls
 * onComplete, which defaults to null so that callers can leave it out.
 */
fun showMaxOrderWarning(activity: Activity, onComplete: OnCompleteListener? = null) {
    val currency = AppSettings.getInstance(activity).currencySymbol
    val maxValue = CartManager.getInstance().restaurantInfo.maxPriceLimit.toString()
    val positive = activity.getString(R.string.ok_i_understand)
    val dialog = DialogBuilder(203)
            .setDialogType(1)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setImage(R.drawable.food_order_less_than)
            .setTitle(activity.getString(R.string.order_less_than).format(currency + maxValue))
            .setMessage(activity.getString(R.string.food_max_order_info).format(currency, maxValue))
            .setPositiveButtonText(positive)
            .setOnCloseClickListener { v -> onMaxOrderOkClicked(v) }
            .setOnPositiveClickListener { v -> onMaxOrderCompleted(onComplete, v) }
    showDialog(dialog, activity)
}

private fun onMaxOrderOkClicked(v: View?) {}

private fun onMaxOrderCompleted(onComplete: OnCompleteListener?, v: View?) {
    onComplete?.onComplete()
}

fun showAlertDialog(context: Context, message: String) {
    // Unlike the DialogBuilder dialogs, this one can be cancelled with back press, and OK only
    // dismisses it.
    MaterialAlertDialogBuilder(context, R.style.MaterialAlertDialogTheme)
            .setCancelable(true)
            .setTitle("")
            .setMessage(message)
            .setPositiveButton(R.string.food_ok) { dialog, _ -> onAlertOkClicked(dialog) }
            .show()
}

private fun onAlertOkClicked(dialog: DialogInterface) {
    dialog.dismiss()
}

fun showRestrictedContentDialog(
    activity: Activity,
    fragmentManager: FragmentManager,
    dismissAlert: () -> Unit,
    showContent: () -> Unit
) {
    // Back press and outside taps may close this prompt. Going back dismisses through
    // DialogManager on the given fragmentManager, continuing calls showContent, and dismissAlert
    // is attached as the dismiss listener rather than to a button.
    val dialog = DialogBuilder(103)
        .setDialogType(1)
        .setCancelable(true)
        .setCanceledOnTouchOutside(true)
        .setTitle(activity.getString(R.string.restricted_content_title))
        .setMessage(activity.getString(R.string.restricted_content_desc))
        .setNegativeButtonText(activity.getString(R.string.text_go_back))
        .setOnNegativeClickListener { view: View? -> onRestrictedGoBackClicked(fragmentManager, view) }
        .setPositiveButtonText(activity.getString(R.string.i_confirm))
        .setOnPositiveClickListener { view: View? -> onRestrictedContinueClicked(showContent, view) }
        .setOnDismissListener(DialogInterface.OnDismissListener { dialog: DialogInterface? ->
            onDismissAlertClicked(
                dismissAlert,
                dialog
            )
        })
    showDialog(dialog, activity)
}

private fun onDismissAlertClicked(dismissAlert: () -> Unit, dialog: DialogInterface?) {
    dismissAlert()
}

private fun onRestrictedGoBackClicked(fragmentManager: FragmentManager, view: View?) {
    // Uses the caller's fragmentManager rather than the activity's, so it must be the same manager
    // the dialog was shown on.
    DialogManager.getInstance().dismissDialog(fragmentManager)
}

private fun onRestrictedContinueClicked(showContent: () -> Unit, view: View?) {
    showContent()
}

/** The general error message ("Something went wrong"), closed with OK. */
fun showGeneralError(activity: Activity) {
    // Reuses showAlertDialog, so this error is cancelable and only dismissed by OK.
    showAlertDialog(activity, activity.getString(R.string.something_went_wrong))
}
