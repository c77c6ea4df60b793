/*
 * Implements the analytics sink by passing each call unchanged to a FirebaseAnalytics instance
 * obtained from the given context.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsSink(ctx: Context) : AnalyticsTracker.AnalyticsSink {
    /**
     * Fetched once, when the sink is built; all three methods reuse this object.
     */
    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(ctx)

    override fun setUserId(id: String) {
        analytics.setUserId(id)
    }

    override fun logEvent(eventName: String, parameters: Bundle) {
        analytics.logEvent(eventName, parameters)
    }

    override fun setSessionTimeoutDuration(timeoutDuration: Long) {
        analytics.setSessionTimeoutDuration(timeoutDuration)
    }
}
