/*
 * Sends an activity on its way out, either into the platform screen or simply closed, based on a
 * pending URI held by the application's location manager. It also adapts the AndroidX
 * activity-result API to a listener that takes a request code, and converts dp to pixels from the
 * display density.
 */
@file:JvmName("ActivityUtilsKt")

package app.ui.util

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import app.util2.AppUtils

import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.core.platform.view.PlatformActivity

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

/**
 * A pending URI with source type 1 or 2 is cleared, and the platform screen opens in a new task
 * before this activity finishes. With source type 3 the URI is only cleared. Any other pending URI
 * is kept. Every path ends with finish and a slide-in-left transition.
 */
fun Activity.openPlatformOrFinish() {
    val deeplinkHandler = IxdenixApplication.getInstance().locationManager

    if (deeplinkHandler.hasPendingUri()) {
        val sourceType = deeplinkHandler.sourceType
        val shouldNavigate = sourceType == 2 || sourceType == 1

        if (shouldNavigate) {
            deeplinkHandler.reset()
            val intent = PlatformActivity.navigator.createIntent(this)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
            AppUtils.applySlideInLeftTransition(this)
            return
        }
    }

    if (deeplinkHandler.hasPendingUri() &&
        deeplinkHandler.sourceType == 3
    ) {
        deeplinkHandler.reset()
    }

    finish()
    AppUtils.applySlideInLeftTransition(this)
}

fun Context.dpToPx(dp: Int): Int {
    // The scale is densityDpi / 160 and the result is truncated: 10 dp at 420 dpi gives 10 × 2.625
    // = 26.25, so 26 px.
    return (dp * (resources.displayMetrics.densityDpi / 160f)).toInt()
}

fun AppCompatActivity.setupActivity() {
    // Intentionally left empty.
}

/**
 * AndroidX requires this to be called before the activity reaches STARTED. The request code never
 * reaches the system; the closure captures it and hands it back, so one listener can tell
 * launchers apart.
 */
fun AppCompatActivity.registerActivityResult(
    requestCode: Int,
    listener: ActivityResultListener
): ActivityResultLauncher<Intent> {
    return registerForActivityResult(StartActivityForResult()) { result ->
        notifyListener(listener, requestCode, result)
    }
}

fun Fragment.registerFragmentResult(
    requestCode: Int,
    listener: ActivityResultListener
): ActivityResultLauncher<Intent> {
    return registerForActivityResult(StartActivityForResult()) { result ->
        notifyListener(listener, requestCode, result)
    }
}

private fun notifyListener(
    listener: ActivityResultListener,
    requestCode: Int,
    result: ActivityResult
) {
    listener.onActivityResultReceived(
        requestCode = requestCode,
        resultCode = result.resultCode,
        data = result.data
    )
}
