package com.ixdenix.user.services

import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.repository.UserRepository
import com.ixdenix.user.utils.logException
import com.ixdenix.user.workmanager.SyncScheduler

/**
 * This class helps to receive FCM notification.
 */

class FcmListenerService : FirebaseMessagingService() {
    /**
     * Every data entry is copied as a string. Any failure while handling is caught and reported
     * with the raw data attached, so one bad payload does not stop the service.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        try {
            val bundle = Bundle()
            for ((key, value) in message.data) {
                bundle.putString(key, value)
            }
            NotificationHandler(this, applicationContext).handle(bundle)
        } catch (e: Exception) {
            val crashReporter = IxdenixApplication.getInstance().getCrashReporter()
            e.logException()
            if (message.data != null) {
                crashReporter.setCustomKey("notification_bundle", message.data.toString())
            }
            crashReporter.recordException(e)
        }
    }

    /**
     * Called when FCM generates a new token; schedules the sync work when the user check passes.
     *
     * @param newToken String FCM device generated token.
     */
    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)

        // Sync is scheduled only for a logged-in user. The token itself is not stored here.
        if (UserRepository.getInstance(this).isLoggedIn(this)) {
            SyncScheduler.schedule(
                this
            )
        }
    }
}
