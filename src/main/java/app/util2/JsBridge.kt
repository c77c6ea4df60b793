/*
 * Exposes an object to a WebView's JavaScript. Each @JavascriptInterface method lets page script
 * read the stored token, the source string or a fixed version code, log an analytics event, or
 * report an authorization failure to the optional listener.
 */
package app.util2

import android.content.Context
import android.os.Bundle
import android.webkit.JavascriptInterface
import com.ixdenix.user.base.IxdenixApplication
import org.json.JSONObject

class JsBridge(
        private val context: Context,
        private val source: String,
        private val authorizationListener: AuthorizationListener?
) {

    /**
     * Every value is read through getString, so the bundle holds only strings.
     */
    private fun JSONObject.toBundle(): Bundle =
            Bundle().apply {
                keys()?.forEach {
                    val value = getString(it)
                    putString(it, value)
                }
            }

    @JavascriptInterface
    fun getToken(): String = AndroidUtils.getPreference(context, "token")

    @JavascriptInterface
    fun getSource(): String = source

    @JavascriptInterface
    fun getAppVersionCode(): Int = 450

    @JavascriptInterface
    fun trackEvent(eventName: String, eventTypes: Array<String>, params: String?) {
        IxdenixApplication.getInstance().errorLogger.run {
            // An empty or "{}" params string logs without a bundle; anything else is parsed, and
            // malformed JSON makes the JSONObject constructor throw.
            if (params.isNullOrEmpty() || params == "{}") {
                logEventWithTypes(eventName, eventTypes)
            } else {
                logEventWithTypes(eventName, eventTypes, JSONObject(params).toBundle())
            }
        }
    }

    @JavascriptInterface
    fun authorizationFailed(requestCode: Int) {
        authorizationListener?.onAuthorizationFailed(requestCode)
    }

    interface AuthorizationListener {
        fun onAuthorizationFailed(requestCode: Int)
    }
}
