/*
 * Routes the app's tracking calls to two back ends behind one switch. User keys, identity fields,
 * messages and exceptions go to an ErrorLogger, and events go to an AnalyticsManager built from
 * the application. The enabled flag is set once at construction from the build flavor, so in any
 * flavor other than "live" every method does nothing. Exceptions raised while logging events are
 * caught and passed to the ErrorLogger instead of reaching callers.
 */
package analytics

import android.app.Application
import android.content.Context
import android.os.Bundle
import analytics2.AnalyticsManager
import app.logging.ErrorLogger

/**
 * App analytic tracker, collects different logging services
 */
class AnalyticsTracker(application: Application) {
    private var crashlytics: ErrorLogger = ErrorLogger()
    private var firebase: AnalyticsManager = AnalyticsManager(application)
    /**
     * True only when the flavor is exactly "live"; nothing in this class reassigns it afterwards.
     */
    private var enabled: Boolean = BuildConfig.FLAVOR == "live"
    fun setCustomKey(key: String, value: String) {
        if (enabled)
            crashlytics.setCustomKey(key, value)
    }

    fun setUserEmail(email: String) {
        if (enabled)
            crashlytics.setEmail(email)
    }

    fun setUserId(identifier: String) {
        if (enabled)
            crashlytics.setUserIdentifier(identifier)
    }

    fun setUserName(userName: String) {
        if (enabled)
            crashlytics.setUserName(userName)
    }

    fun logException(error: Throwable) {
        if (enabled)
            crashlytics.logException(error)
    }

    fun logEvent(name: String, bundle: Bundle? = null) {
        if (enabled)
            try {
                // A null bundle is replaced by an empty Bundle, so the manager never receives
                // null.
                firebase.logEvent(name, bundle ?: Bundle())
            } catch (e: Exception) {
                crashlytics.logException(e)
            }
    }

    fun logEventWithTypes(eventName: String, eventTypes: Array<String>, bundle: Bundle = Bundle()) {
        if (enabled)
            try {
                // Only Exception subclasses are caught; an Error thrown here still propagates to
                // the caller.
                firebase.logEventToProviders(eventName, eventTypes, bundle)
            } catch (e: Exception) {
                crashlytics.logException(e)
            }
    }

    fun log(msg: String) {
        if (enabled) {
            crashlytics.log(msg)
        }
    }

    fun init(context: Context) {
        if (enabled) {
            // This sends the user identity only to the AnalyticsManager; the ErrorLogger gets its
            // identity through setUserId.
            firebase.setUserIdentity(context)
        }
    }
}
