@file:JvmName("ActivityUtils")

package app.ui.util

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.holder.ReferralCodeCopyInfo
import app.holder.ReferralCodeShareInfo
import app.util2.AndroidUtils
import app.util2.AppUtils
import com.google.android.gms.tasks.Task
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import org.greenrobot.eventbus.EventBus

/**
 * Sets status bar to transparent mode
 */
fun Activity.makeStatusBarTransparent() {
    val window = this.window
    WindowCompat.setDecorFitsSystemWindows(window, false)
    // Insets of the combined types are unioned per side, so the bottom padding grows to the
    // keyboard height while it is open. The top is left unpadded so content draws under the status
    // bar.
    ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
        val bottomInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomInsets.bottom)

        // Consume the insets so they don't pass down to descendant views
        WindowInsetsCompat.CONSUMED
    }
    window.statusBarColor = Color.TRANSPARENT
}

/**
 * Sets status bar to white color
 */
fun Activity.applyWhiteStatusBar() {
    val window = this.window

    WindowCompat.setDecorFitsSystemWindows(window, false)
    // This listener replaces any earlier one set on the decor view, including the one from
    // makeStatusBarTransparent.
    ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
        val bottomInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomInsets.bottom)

        // Consume the insets so they don't pass down to descendant views
        WindowInsetsCompat.CONSUMED
    }

    window.statusBarColor = getColorCompat(R.color.colorWhite)
}

fun Context.findActivity(): Activity {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    // Reached only when the wrapper chain ends at a non-Activity context, and then the cast throws
    // ClassCastException.
    return context as Activity
}

/**
 * Pads the view by the top and bottom system bar insets
 */
fun View.adjustTopPaddingForFullScreenLayout() {
    val view = this
    ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
        val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.systemBars())
        // Left and right padding are forced to 0, replacing any existing values.
        view.setPadding(
            0,
            systemBarInsets.top,
            0,
            systemBarInsets.bottom
        )
        WindowInsetsCompat.CONSUMED
    }
}

/**
 * Share invite code to external apps
 * @param inviteButtonClick The invite code info
 * @param source The source initiating the share action
 * @param dialog Optional dialog to show the share from
 */
fun Activity.shareInvite(inviteButtonClick: ReferralCodeShareInfo, source: String, dialog: Dialog? = null) {
    val promoCode = inviteButtonClick.code
    val shareText: String
    // referType 1 shares at once with a fixed download link, and 2 builds a short link
    // asynchronously; any other value does nothing.
    when (inviteButtonClick.referType) {
        1 -> {
            shareText = inviteButtonClick.message + "\nTo accept, sign up and use code '" + promoCode + "' "
            AppUtils.logFriendInvitation("Rides", "Share", source)
            (shareText + "\n\nDownload now: http://goo.gl/mwXmAf").shareText(this)
        }

        2 -> {
            shareText = inviteButtonClick.message + "! To accept, sign up and use code '" + promoCode + "' "
            AppUtils.logFriendInvitation("Food", "Share", source)

            shareFoodReferral(this, shareText, promoCode, dialog)
        }
    }
}

private fun shareFoodReferral(activity: Activity, shareText: String, code: String, dialog: Dialog?) {
    val mProgress = ProgressDialog(activity)
    mProgress.setMessage(activity.getString(R.string.wait))
    // The progress dialog is dismissed in the callback on both success and failure.
    mProgress.show()

    val deepLink = "${activity.getString(R.string.scheme)}://promo?code=$code&service=food"

    val title = activity.getString(R.string.invite_friends_get_discount_food)
    val image = "https://cdn.sample.example/foodreferral2.jpg"

    buildShareLink(activity, title, shareText, deepLink, image) { url ->
        mProgress.dismiss()
        if (url == null) {
            // When a dialog is given, the snackbar is anchored to its window so it is not hidden
            // behind it; a dialog with no window gives a null view.
            val view = if (dialog == null) {
                activity.findViewById<View>(android.R.id.content)
            } else {
                dialog.window?.decorView
            }
            AppUtils.showSnackbar(view, "Something went wrong. Please try later.", 0)
        } else {
            val fullShareText = "$shareText\n\nDownload now: $url"

            fullShareText.shareText(activity)
        }
    }
}

/**
 * Builds a short link for sharing
 * @param activity The activity context
 * @param title The title for the share card
 * @param messageBody The description for the share card
 * @param deeplink The deep link data
 * @param imageUrl The image URL for the share card
 * @param completeListener Callback with the generated URI or null on failure
 */
fun buildShareLink(activity: Activity, title: String, messageBody: String, deeplink: String, imageUrl: String, completeListener: (Uri?) -> Unit) {
    val domain = "https://${activity.getString(R.string.dynamic_link_host_3)}"
    FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(
        Uri.parse("https://link.sample.example?link=$deeplink")
    ).setDomainUriPrefix(
        domain
    ).setAndroidParameters(
        DynamicLink.AndroidParameters.Builder("com.example.user").build()
    ).setIosParameters(
        DynamicLink.IosParameters.Builder("com.example.ios.user")
            .setAppStoreId("APP_STORE_ID")
            .build()
    ).setSocialMetaTagParameters(
        DynamicLink.SocialMetaTagParameters.Builder()
            .setTitle(title)
            .setDescription(messageBody)
            .setImageUrl(Uri.parse(imageUrl))
            .build()
    ).buildShortDynamicLink().addOnCompleteListener(activity) { task ->
        onTaskComplete(completeListener, task)
    }
}

private fun onTaskComplete(completeListener: (Uri?) -> Unit, task: Task<*>) {
    // Failure is reported as null, and callers treat null as the error case.
    completeListener(if (task.isSuccessful) ((task.result) as ShortDynamicLink).shortLink else null)
}

/**
 * Shares text to external apps
 * @param context The context
 */
fun String.shareText(context: Context) {
    try {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, this@shareText)
        }
        val shareIntent = Intent.createChooser(sendIntent, "Share text to...")
        context.startActivity(shareIntent)
    } catch (ex: Exception) {
        IxdenixApplication.getInstance().errorLogger.logException(ex)
    }
}

/**
 * Extension function to get color from context compatible with Android versions
 * @param colorResId Color resource ID
 * @return Color value
 */
fun Context.getColorCompat(colorResId: Int): Int {
    return ContextCompat.getColor(this, colorResId)
}

/**
 * Extension function to get drawable from context compatible with Android versions
 * @param drawableResId Drawable resource ID
 * @return Drawable or null if not found
 */
fun Context.getDrawableCompat(drawableResId: Int): Drawable? {
    return ContextCompat.getDrawable(this, drawableResId)
}

/**
 * Extension function to get dimension from context
 * @param dimenResId Dimension resource ID
 * @return Dimension value
 */
fun Context.getDimensionCompat(dimenResId: Int): Float {
    return resources.getDimension(dimenResId)
}

/**
 * Swallows the exception without handling it
 */
fun Exception.ignoreException() {
    // Deliberately empty - ignoring exceptions
}

fun Throwable.ignoreThrowable() {
    // Deliberately empty - ignoring exceptions
}

/**
 * Copies text to clipboard
 * @param context The context
 */
fun String.copyToClipboard(context: Context) {
    try {
        // Clip the Text
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Your Code", this)
        clipboard.setPrimaryClip(clip)
    } catch (e: Exception) {
        AndroidUtils.logDebug(e.message)
    }
}

fun Activity.copyInviteCode(inviteCodeCopy: ReferralCodeCopyInfo, source: String, dialog: Dialog? = null) {
    when (inviteCodeCopy.referType) {
        1 -> {
            AppUtils.logFriendInvitation("Rides", "Copy", source)
        }

        2 -> {
            AppUtils.logFriendInvitation("Food", "Copy", source)
        }
    }
    // The code is copied for every referType; only logging depends on the type.
    inviteCodeCopy.code.copyToClipboard(this)

    val view = if (dialog == null) {
        findViewById<View>(android.R.id.content)
    } else {
        dialog.window?.decorView
    }
    AppUtils.showSnackbar(view, getString(R.string.copied_to_clipboard), 3)
}

/**
 * Extension function to remove a sticky event from the event bus
 * @param eventName The event class to remove
 */
fun <T> EventBus.removeStickyEvent(eventName: Class<T>) {
    // Any exception from the lookup or the removal is swallowed.
    try {
        val stickyEvent = EventBus.getDefault().getStickyEvent(eventName)
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    } catch (e: java.lang.Exception) {
        e.ignoreException()
    }
}

fun Drawable.setDrawableColor(color: Int) {
    // Other drawable types are left unchanged.
    when (this) {
        is GradientDrawable -> setColor(color)
        is ShapeDrawable -> paint.color = color
        is ColorDrawable -> this.color = color
    }
}

/**
 * Converts seconds to milliseconds
 * @param seconds Time in seconds
 * @return Time in milliseconds
 */
fun secondsToMillis(seconds: Int): Long = seconds * 1000L

/**
 * Converts amount to cents
 * @param amount Amount in whole units
 * @return Amount in cents
 */
fun toCents(amount: Double) = Math.round(amount * 100).toInt()

/**
 * Converts density-independent pixels to pixels
 * @param dp Density-independent pixels
 * @param context The context
 * @return Pixels
 */
fun dpToPx(dp: Float, context: Context): Float {
    return AppUtils.dpToPx(dp, context).toFloat()
}

/**
 * Converts cents to amount
 * @param priceInCents Amount in cents
 * @return Amount in whole units
 */
fun centsToAmount(priceInCents: Int): Double = (priceInCents / 100.toDouble())

/**
 * Converts cents to amount (Long version)
 * @param priceInCents Amount in cents
 * @return Amount in whole units
 */
fun centsToAmountLong(priceInCents: Long): Double = (priceInCents / 100.toDouble())
