/*
 * Sends events through AnalyticsTracker, created from the application with a session timeout of
 * 300000 set at construction. Each event is copied into a new bundle before logging. Spaces in the
 * event name and in every key become underscores, and only Int, Long, Double, Float, String and
 * Boolean values are kept. The caller's bundle is left unchanged.
 */
package analytics2

import android.app.Application
import android.content.Context
import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.city.AppSettings
import app.util2.logEvent

class FirebaseTracker(application: Application) {
    private val firebaseAnalytics =
        AnalyticsTracker.create(application)

    init {
        firebaseAnalytics.setSessionTimeoutDuration(300000)
    }

    /**
     * Values of other types, and null values, match none of the checks and are dropped. Two keys
     * that become equal, such as "A B" and "A_B", leave only the one copied last.
     */
    private fun toFirebaseBundle(eventProperties: Bundle): Bundle {
        val firebaseInfo = Bundle()
        for (key in eventProperties.keySet()) {
            if (eventProperties.get(key) is Int) {
                firebaseInfo.putInt(toFirebaseEventName(key), eventProperties.getInt(key))
            } else if (eventProperties.get(key) is Long) {
                firebaseInfo.putLong(toFirebaseEventName(key), eventProperties.getLong(key))
            } else if (eventProperties.get(key) is Double) {
                firebaseInfo.putDouble(toFirebaseEventName(key), eventProperties.getDouble(key))
            } else if (eventProperties.get(key) is Float) {
                firebaseInfo.putFloat(toFirebaseEventName(key), eventProperties.getFloat(key))
            } else if (eventProperties.get(key) is String) {
                firebaseInfo.putString(toFirebaseEventName(key), eventProperties.getString(key))
            } else if (eventProperties.get(key) is Boolean) {
                firebaseInfo.putBoolean(toFirebaseEventName(key), eventProperties.getBoolean(key))
            }
        }
        return firebaseInfo
    }

    /**
     * Both the backend and the "FIREBASE" log helper receive the converted name and bundle, so
     * "App Open" is logged as "App_Open".
     */
    fun logEvent(eventName: String, bundle: Bundle) {
        val firebaseEventName = toFirebaseEventName(eventName)
        val firebaseInfo = toFirebaseBundle(bundle)

        firebaseAnalytics.logEvent(firebaseEventName, firebaseInfo)
        logEvent(firebaseInfo, "FIREBASE", firebaseEventName)
    }

    /**
     * Only spaces are replaced; all other characters pass through unchanged.
     */
    private fun toFirebaseEventName(eventName: String): String {
        return eventName.replace(" ", "_")
    }

    fun setUserId(context: Context) {
        val uuid = AppSettings.getInstance(context).userUuid
        // A null or empty uuid makes no setUserId call at all.
        if (!uuid.isNullOrEmpty()) {
            firebaseAnalytics.setUserId(uuid)
        }
    }
}
