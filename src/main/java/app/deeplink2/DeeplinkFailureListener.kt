/*
 * Dynamic link failure callback that logs the exception to the app's error logger, then still
 * calls onComplete so the caller is not left waiting.
 */
package app.deeplink2

import app.ui.util.ignoreException
import com.ixdenix.user.base.IxdenixApplication
import dynamiclink.DynamicLinks

class DeeplinkFailureListener(private val callback: DeeplinkHandler.DeeplinkCallback) : DynamicLinks.DynamicLinkCallbacks.FailureListener {
	override fun onFailure(e: Exception) {
		e.ignoreException()
		IxdenixApplication.getInstance().errorLogger.logException(e)
		callback.onComplete()
	}
}
