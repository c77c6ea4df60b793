/*
 * Process-wide relay that forwards new push tokens, errors and notification bundles to one
 * registered Listener. initialize must run before requireInstance, which otherwise throws
 * NullPointerException with its message. setCallBack replaces any earlier listener, and events
 * that arrive before a listener is set are dropped.
 */
package pushtoken

import android.os.Bundle
import java.util.Objects

// List of functions that will updates the application
class PushCallbacks {
    private var callBack: Listener? = null

    fun setCallBack(callBack: Listener) {
        this.callBack = callBack
    }

    fun onError(exception: Exception) {
        callBack?.onError(exception)
    }

    fun onNotification(notificationBundle: Bundle) {
        callBack?.onNotification(notificationBundle)
    }

    fun onNewToken(newToken: String) {
        callBack?.onNewToken(newToken)
    }

    interface Listener {
        fun onNewToken(newToken: String)

        fun onError(exception: Exception)

        fun onNotification(notificationBundle: Bundle)
    }

    companion object {
        private var instance: PushCallbacks? = null

        fun requireInstance(): PushCallbacks {
            return Objects.requireNonNull<PushCallbacks>(
                instance,
                "You Must Initialize Pay SDK in Application onCreate()"
            )
        }

        /**
         * Repeat calls keep the existing instance and its listener, so calling initialize more
         * than once is harmless.
         */
        fun initialize() {
            if (instance == null) {
                instance = PushCallbacks()
            }
        }
    }
}
