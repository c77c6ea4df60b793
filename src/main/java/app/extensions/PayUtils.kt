package app.extensions

import android.content.Context
import android.util.Log
import android.net.Uri
import app.sdksession.SdkSession
import app.session.SessionStore
import app.util2.AndroidUtils
import app.util2.createMultipartImagePart
import okhttp3.Interceptor
import okhttp3.MultipartBody
import pay.publicapi.PayManager

/**
 * Shortcuts to the wallet SDK's stores held by PayManager's API component.
 */
object PayUtils {

    @JvmStatic
    val localStorage: SdkSession
        get() = PayManager.getInstance().payComponent.pharmaApiHelper

    @JvmStatic
    val userSession: SessionStore
        get() = PayManager.getInstance().payComponent.notificationApiHelper

    /** The client type PayManager.init stored (1 pay app, 2 user app, 3 driver app). */
    @JvmStatic
    val userType: Int
        get() = localStorage.getAppMode()

    /** The extra interceptor the host app gave in PayConfig, or null when it gave none. */
    @JvmStatic
    fun getPreferences(): Interceptor? = PayManager.getInstance().config?.interceptor

    @JvmStatic
    fun getDeviceId(context: Context): String = AndroidUtils.getAndroidId(context)

    /** Writes a debug line under the given tag. */
    @JvmStatic
    fun logEvent(tag: String, message: String) {
        Log.d(tag, message)
    }

    /** Wall-clock time in milliseconds, the unit the session's token expiries are stored in. */
    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()
    /** The image file at filePath as the multipart form field paramName (null if unreadable). */
    @JvmStatic
    fun createImagePart(filePath: String, paramName: String): MultipartBody.Part? =
        createMultipartImagePart(paramName, Uri.fromFile(java.io.File(filePath)))

    /** String resource naming the card network of a source_type_channel (master, visa, amex; else a plain card). */
    @JvmStatic
    fun getCardIcon(channel: String): Int = when (channel.lowercase()) {
        "master" -> com.ixdenix.user.R.string.master_card_name
        "visa" -> com.ixdenix.user.R.string.visa_card_name
        "amex" -> com.ixdenix.user.R.string.amex_card_name
        else -> com.ixdenix.user.R.string.default_card_name
    }

    /**
     * Whether a wallet server error means the session is no longer accepted (HTTP 401), so the
     * caller clears the session and sends the user to sign in again.
     */
    @JvmStatic
    fun isTransientError(httpStatus: Int, errorCode: String?): Boolean = httpStatus == 401
}
