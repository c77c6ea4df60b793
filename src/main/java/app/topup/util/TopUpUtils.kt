/*
 * Shared helpers for the top-up screens: keyboard control, Rx thread scheduling, list joining,
 * phone number normalization and comparison, status-to-resource mapping, screen transitions,
 * snackbars and dialogs, amount unit conversion and operator image addresses. showErrorMessage and
 * showOfflineError both go through showSnackbar, and setupHideKeyboard attaches touch listeners
 * that call hideKeyboard. Errors from transitions and unauthorized responses go to the shared
 * TopUpManager instance.
 */
package app.topup.util

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import app.topup.TopUpManager
import app.topup.model.RequestError
import com.google.android.material.snackbar.Snackbar
import com.ixdenix.sdk.topup.data.model.api.UnauthorizedException
import dialog.ConfirmDialog
import res.AnimRes
import res.AppStrings
import res.ColorRes
import res.DialogType

/**
 * Used by normalizePhone to strip every character that is not a digit.
 */
private val nonDigitRegex = Regex("[^\\d]")

/**
 * Matches an optional 88, then 01, one more digit and eight digits; it has no anchors, so find can
 * match inside longer text while matches needs the whole string.
 */
internal val phoneRegex = Regex("(88)?01[0-9]\\d{8}")

internal fun showKeyboard(activity: Activity?) {
    activity ?: return
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
        InputMethodManager.SHOW_FORCED,
        0
    )
}

internal fun io.reactivex.Completable.applySingleSchedulers(): io.reactivex.Completable {
    // Work subscribes on the IO scheduler and results arrive on the Android main thread; the
    // Single variant below does the same.
    return this.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
}

internal fun <T> io.reactivex.Single<T>.applyObservableSchedulers(): io.reactivex.Single<T> {
    return this.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
}

/**
 * A transform takes precedence. Otherwise a CharSequence or a Char is appended directly, with a
 * null CharSequence written as the text null by Appendable, and anything else goes through
 * toString.
 */
internal fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}

/**
 * Passes a string id and a color id to statusMapper; null or any unrecognised status gets the
 * default pair.
 */
internal fun mapStatusToResources(status: String?, statusMapper: (Int, Int) -> Unit) {
    when (status) {
        "success" -> statusMapper(AppStrings.status_success, ColorRes.status_success)
        "processing" -> statusMapper(AppStrings.status_processing, ColorRes.status_processing)
        "pending" -> statusMapper(AppStrings.status_pending, ColorRes.status_pending)
        else -> statusMapper(AppStrings.status_default, ColorRes.status_default)
    }
}

/**
 * Hides the soft keyboard for the focused window; with no focused view the token is null, and any
 * exception is swallowed.
 */
internal fun hideKeyboard(activity: Activity?) {
    activity ?: return
    try {
        val systemServiceType = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
        val inputMethodManager =
            if (systemServiceType is InputMethodManager) systemServiceType else null

        inputMethodManager?.hideSoftInputFromWindow(
            activity.currentFocus?.windowToken,
            0
        )
    } catch (_: Exception) {
        // ignore
    }
}

// Joins elements with the separator; the last element is preceded by the sequence if given
internal inline fun <T> List<T>.joinElements(
    separator: CharSequence = ", ",
    sequence: CharSequence? = null,
    noinline transform: ((T) -> CharSequence)? = null,
): String {
    val buffer = StringBuilder()
    var count = 0
    for (element in this) {
        val currentIndex = count++

        if (currentIndex > 0) {
            when {
                // Example with sequence " and ": a, b, c becomes "a, b and c" and a two-element
                // list becomes "a and b"; without a sequence every join uses the separator.
                currentIndex == size - 1 -> buffer.append(sequence ?: separator)
                currentIndex in 1..<(size - 1) -> buffer.append(separator)
            }
        }

        buffer.appendElement(element, transform)
    }
    return buffer.toString()
}

internal fun EditText.setMaxLength(maxLength: Int) {
    // Replaces every existing input filter with a single length limit.
    filters = arrayOf(InputFilter.LengthFilter(maxLength))
}

// Compares phone numbers by their digits, ignoring a leading "88" country code
internal fun String?.isSamePhoneNumber(secondNumber: String?): Boolean {
    val firstNumber = this
    // A null on either side, including both null, counts as different.
    if (firstNumber == null || secondNumber == null) return false

    val firstNumberNormalized = normalizePhone(firstNumber)
    val firstNumberFinal = if (firstNumberNormalized?.startsWith("88") == true) {
        firstNumberNormalized.drop(2)
    } else {
        firstNumberNormalized
    }

    val secondNumberNormalized = normalizePhone(secondNumber)
    val secondNumberFinal = if (secondNumberNormalized?.startsWith("88") == true) {
        secondNumberNormalized.drop(2)
    } else {
        secondNumberNormalized
    }

    // Example: "+88 0123" normalizes to "880123", loses the 88 and then equals "0123".
    return firstNumberFinal == secondNumberFinal
}

internal fun reportUnauthorized() {
    // Reports a new UnauthorizedException through the shared TopUpManager error handler.
    TopUpManager.getInstance().handleError(UnauthorizedException())
}

internal fun normalizePhone(s: CharSequence?): String? {
    // Null stays null; "+88 (01)" becomes "8801".
    return s?.toString()?.replace(nonDigitRegex, "")
}

/**
 * Walks the view tree recursively and gives every view except an EditText a touch listener that
 * hides the keyboard; this replaces any touch listener those views already had.
 */
internal fun setupHideKeyboard(view: View, activity: Activity?) {
    if (view !is EditText) {
        view.setOnTouchListener { v: View?, event: MotionEvent? ->
            onTouchHideKeyboard(activity, v, event)
        }
    }

    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            val innerView = view.getChildAt(i)
            setupHideKeyboard(innerView, activity)
        }
    }
}

@Suppress("UNUSED_PARAMETER")
private fun onTouchHideKeyboard(
    activity: Activity?,
    v: View?,
    event: MotionEvent?
): Boolean {
    hideKeyboard(activity)
    // Returning false leaves the touch unconsumed, so the view still handles it normally.
    return false
}

internal fun applyEnterTransition(context: Context?) {
    // Runs only when the context is an Activity; any exception is printed and passed to
    // TopUpManager, and the exit variant below does the same.
    try {
        (context as? Activity)?.overridePendingTransition(
            AnimRes.open_enter,
            AnimRes.open_exit
        )
    } catch (e: Exception) {
        e.printStackTrace()
        TopUpManager.getInstance().handleError(e)
    }
}

internal fun applyExitTransition(context: Context?) {
    try {
        (context as? Activity)?.overridePendingTransition(
            AnimRes.close_enter,
            AnimRes.close_exit
        )
    } catch (e: Exception) {
        e.printStackTrace()
        TopUpManager.getInstance().handleError(e)
    }
}

internal fun showErrorMessage(
    anchorView: View,
    requestError: RequestError?
) {
    // Falls back to the generic unknown-error text when the error or its message is null.
    val errorMessage = requestError?.message
        ?: anchorView.context.getString(AppStrings.top_up_unknown_error)

    showSnackbar(
        anchorView = anchorView,
        message = errorMessage
    )
}

internal fun showUnavailableDialog(context: FragmentActivity) {
    // Every listener callback is a no-op, so closing the dialog has no further effect; the dialog
    // is shown under the tag UnavailableDialog.
    ConfirmDialog.Builder(
        context.getString(AppStrings.unavailable_title),
        context.getString(AppStrings.unavailable_message)
    )
        .setButtonText(context.getString(AppStrings.unavailable_button))
        .setType(DialogType.unavailable)
        .setListener(object : ConfirmDialog.ConfirmDialogListener {
            override fun onConfirm() {
                // ignore
            }

            override fun onNeutral() {
                // ignore
            }

            override fun onDismiss() {
                // ignore
            }

            override fun onCanceled() {
                // ignore
            }
        })
        .build()
        .show(context.supportFragmentManager, "UnavailableDialog")
}

// Without action text the action runs once the snackbar is dismissed
internal fun showSnackbar(
    anchorView: View,
    message: String,
    action: (() -> Unit)? = null,
    actionText: String? = null
) {
    val snackbar = Snackbar.make(
        /* view = */ anchorView,
        /* text = */ message,
        /* duration = */ Snackbar.LENGTH_LONG
    )
    if (actionText == null) {
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(snackbar: Snackbar?, event: Int) {
                action?.invoke()
            }
        })
    } else {
        // With action text, the action runs only when the action is tapped.
        snackbar.setAction(actionText) { action?.invoke() }
    }
    snackbar.show()
}

internal fun Int.toMinorUnits(): Int {
    return this * 100
}

internal fun Int.toMajorUnits(): Int {
    // Integer division drops the remainder, so 250 becomes 2, while toMinorUnits turns 5 into 500.
    return this / 100
}

fun getColor(context: Context, @androidx.annotation.ColorRes colorResId: Int): Int {
    // Resolves the color through the context theme so that themed values apply.
    return ResourcesCompat.getColor(context.resources, colorResId, context.theme)
}

fun getDrawable(context: Context, @DrawableRes drawableResId: Int): Drawable? {
    return ResourcesCompat.getDrawable(context.resources, drawableResId, context.theme)
}

/**
 * Builds the operator's icon address from its id, or returns null without an id; operatorImageUrl
 * uses the same folder without the icon suffix.
 */
fun operatorIconUrl(operatorId: Int?): String? {
    if (operatorId == null) return null

    return "https://cdn.topup.example/uploads/img/topup/operator/${operatorId}_icon.png"
}

fun operatorImageUrl(operatorId: Int?): String? {
    if (operatorId == null) return null

    return "https://cdn.topup.example/uploads/img/topup/operator/${operatorId}.png"
}

internal fun showOfflineError(anchorView: View) {
    // Shows the offline message as a long snackbar with no action.
    val offlineMessage = anchorView.context.getString(AppStrings.top_up_error_msg_offline)

    showSnackbar(
        anchorView = anchorView,
        message = offlineMessage
    )
}
