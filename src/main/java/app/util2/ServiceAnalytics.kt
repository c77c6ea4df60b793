/*
 * Logs a named event with a "Service ID" label derived from a numeric service id.
 */
package app.util2

import android.os.Bundle
import com.ixdenix.user.base.IxdenixApplication

object ServiceAnalytics {

    @JvmStatic
    fun trackServiceEvent(eventName: String, serviceId: Int?) {
        val bundle = Bundle().apply {
            putString(
                "Service ID", when (serviceId) {
                    1 -> "Rides"
                    2 -> "Food"
                    else -> "PayLater"
                }
            )
        }
        IxdenixApplication.getInstance().errorLogger.logEvent(eventName, bundle)

    }
}
