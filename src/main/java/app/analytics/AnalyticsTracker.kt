/*
 * Declares the analytics sink contract (user ID, named events with Bundle parameters, session
 * timeout) and a factory that always returns the Firebase-backed sink.
 */
package app.analytics

import android.content.Context
import android.os.Bundle

class AnalyticsTracker {

    interface AnalyticsSink {
        fun setUserId(id: String)
        fun logEvent(eventName: String, parameters: Bundle)
        fun setSessionTimeoutDuration(timeoutDuration: Long)
    }

    companion object Factory {
        fun create(ctx: Context): AnalyticsSink {
            return FirebaseAnalyticsSink(ctx)
        }
    }
}
