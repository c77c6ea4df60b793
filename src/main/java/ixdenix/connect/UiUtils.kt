/*
 * Provides Android helpers for the chat UI: view visibility, the soft keyboard, dp conversion,
 * timestamp normalizing, permission and network checks, and an Rx bridge. The bridge runs an
 * Observable on the io scheduler, delivers on the main thread and reports to a Callback, passing
 * errors through ErrorMapper first. The conversion and check helpers catch exceptions and return 0
 * or false instead of throwing.
 */
package ixdenix.connect

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import app.apierror.ErrorMapper
import app.connect.Callback
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

fun View.hideView() {
    // Only a VISIBLE view changes; an INVISIBLE one stays INVISIBLE.
    if (visibility == View.VISIBLE) {
        visibility = View.GONE
    }
}

fun View.showView() {
    // Only GONE becomes VISIBLE; an INVISIBLE view is left hidden.
    if (visibility == View.GONE) {
        visibility = View.VISIBLE
    }
}

fun EditText.showKeyboard() {
    val imm = context
        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun EditText.hideKeyboard() {
    val imm = context
        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun dpToPx(dp: Float, context: Context?): Int {
    try {
        val displayMetrics = context?.resources?.displayMetrics
        // Rounds half up: 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, truncated to 26. A
        // null context gives density 0 and so 0 px.
        val px = (dp * (displayMetrics?.density ?: 0f) + 0.5).toInt()
        return px
    } catch (e: Exception) {
        // Do nothing
    }
    return 0
}

fun toMillis(value: Long): Long {
    // Convert seconds to milliseconds
    return if (value.toString().length < 13)
        value * 1000
    else value
}

fun Context.getDrawableCompat(drawableId: Int): Drawable? {
    return ContextCompat.getDrawable(this, drawableId)
}

fun hasAudioPermission(context: Context): Boolean {
    return try {
        // Below API 23, permissions are granted at install, so no runtime check is made and the
        // result is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && ContextCompat.checkSelfPermission(
                context, Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) return false
        else true
    } catch (e: Exception) {
        false
    }
}

fun hasPhoneStatePermission(context: Context): Boolean {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && ContextCompat.checkSelfPermission(
                context, Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) return false
        else true
    } catch (e: Exception) {
        false
    }
}

fun isNetworkAvailable(context: Context?): Boolean {
    try {
        val connectivityManager: ConnectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // A connecting network counts as available, not only a connected one.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            return true
        }
    } catch (e: Exception) {
        // Do nothing
    }
    return false
}

fun <T> Observable<T>.subscribeWithCallback(
    apiCallBack: Callback<T>
): Disposable {
    // Both callbacks run on the main thread, and onError receives the result of
    // ErrorMapper.convert rather than the raw throwable.
    return withScheduler()
        .subscribe(
            {
                apiCallBack.onSuccess(it)
            }, { throwable ->
                apiCallBack.onError(ErrorMapper.convert(throwable))
            }
        )
}

// Subscribes on the io scheduler and observes on the main thread
fun <T> Observable<T>.withScheduler(): Observable<T> {
    return this
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
}
