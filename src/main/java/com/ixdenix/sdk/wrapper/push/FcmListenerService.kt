/*
 * Receives Firebase Cloud Messaging events and forwards them to the shared PushCallbacks instance.
 * Message data goes through as a Bundle, new tokens go through as strings, and failures while
 * handling a message go through as errors.
 */
package com.ixdenix.sdk.wrapper.push

import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import pushtoken.PushCallbacks

class FcmListenerService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        try {
            val bundle = Bundle()
            // Each data entry becomes a string extra under the same key.
            for ((key, value) in message.data) {
                bundle.putString(key, value)
            }
            PushCallbacks.requireInstance().onNotification(bundle)
        } catch (e: Exception) {
            PushCallbacks.requireInstance().onError(e)
        }
    }

    /**
     * Called when the FCM registration token is updated.
     */
    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        PushCallbacks.requireInstance().onNewToken(newToken)
    }

}
