/*
 * Sends events to the Facebook App Events SDK. It also records each event with the shared logEvent
 * helper under the "FACEBOOK" tag. Boolean values in the bundle are turned into strings in place
 * before sending.
 */
package analytics2

import android.app.Application
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import app.util2.logEvent

class FacebookTracker(application: Application) {
    /**
     * activateApp runs once per tracker instance, before the logger that run returns is created.
     */
    private val appEventsLogger = AppEventsLogger.run {
        activateApp(application)
        newLogger(application)
    }

    init {
        setupLogger()
    }

    private fun setupLogger() {

    }

    /**
     * Replaces each Boolean value with its string form under the same key, so true becomes "true".
     * This changes the caller's bundle, not a copy.
     */
    private fun stringifyBooleans(info: Bundle) {
        for (key in info.keySet()) {
            if (info.get(key) is Boolean) {
                val `val` = info.getBoolean(key)
                info.remove(key)

                info.putString(key, `val`.toString())
            }
        }
    }

    /**
     * Conversion must come first so the SDK and the log helper both see the string form of Boolean
     * values.
     */
    fun logEvent(eventName: String, bundle: Bundle) {
        stringifyBooleans(bundle)
        appEventsLogger.logEvent(eventName, bundle)
        logEvent(bundle, "FACEBOOK", eventName)
    }
}
