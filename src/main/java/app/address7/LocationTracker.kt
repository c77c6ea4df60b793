/*
 * Gives device location fixes to any number of listeners and keeps platform updates running only
 * while someone is subscribed. subscribe starts updates on the calling thread's Looper when none
 * are active. The callback filters each fix for age and accuracy, stores accepted ones in
 * lastLocation and pushes them to every subscriber. After each accepted fix and on every
 * unsubscribe, updates are removed once no subscribers remain. Errors from the client or from
 * listeners are reported through the application instead of thrown.
 */
package app.address7

import android.content.Context
import android.location.Location
import android.os.Looper
import android.os.SystemClock
import app.util2.createPlatformLocationRequestBuilder
import com.ixdenix.user.base.IxdenixApplication
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import location.LocationHolder
import location.LocationUpdateListener
import location2.LocationSource2
import location2.LocationSourceFactory
import app.ui.util.ignoreException

class LocationTracker(private val context: Context) {

    interface LocationListener {
        fun onLocationChanged(location: Location)
    }

    /**
     * Used as a set; every value is true. The concurrent map lets the dispatch loop iterate while
     * listeners subscribe or unsubscribe without a ConcurrentModificationException.
     */
    private val subscribers = ConcurrentHashMap<LocationListener, Boolean>()
    private val locationClient: LocationSource2 =
        LocationSourceFactory.createSource(context)
    /**
     * True while updates are requested or being started. It is reset on failure, so the next
     * subscribe tries again.
     */
    private var active = false
    var lastLocation: Location? = null

    private val callback: LocationUpdateListener =
        object : LocationUpdateListener {
            override fun onLocationResult(holder: LocationHolder) {
                if (holder != null) {
                    try {
                        val location = holder.lastLocation
                        if (location != null) {
                            // The fix's age on the monotonic clock, so wall-clock changes do not
                            // affect it. For example, with an acceptable age of 60000 ms, a fix 75
                            // s old is dropped, as is any fix with accuracy above 200 m.
                            val elapsedTimeNanos =
                                abs(
                                    SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos,
                                )
                            // Drop stale or inaccurate fixes
                            if (TimeUnit.NANOSECONDS.toMillis(elapsedTimeNanos) > IxdenixApplication.getInstance().userSession.getUserLocation().getLocationServiceManager().getAcceptableLocationAgeInMillis() ||
                                location.accuracy > 200f
                            ) {
                                return
                            }
                            lastLocation = location
                            active = true
                            dispatchLocation(location)
                            // This only removes updates when nobody is subscribed, so while
                            // listeners remain, fixes keep arriving and each one is dispatched.
                            stopUpdates()
                        }
                    } catch (exception: Exception) {
                        exception.ignoreException()
                        IxdenixApplication.getInstance().reportError(exception)
                    }
                }
            }
        }

    private fun dispatchLocation(location: Location) {
        try {
            // The try wraps the whole loop, so one listener throwing ends this round and the
            // listeners after it miss this fix.
            for (subscriber in subscribers.keys()) {
                subscriber.onLocationChanged(location)
            }
        } catch (exception: Exception) {
            exception.ignoreException()
            IxdenixApplication.getInstance().reportError(exception)
        }
    }

    /**
     * Callbacks are delivered on the calling thread's Looper. On a thread without one, no request
     * is made and active stays false, so a later subscribe tries again.
     */
    private fun startUpdates() {
        try {
            active = true
            val request = createPlatformLocationRequestBuilder().build()
            val looper = Looper.myLooper() ?: run {
                active = false
                return
            }
            locationClient.requestUpdates(
                request,
                callback,
                looper,
            )
        } catch (exception: Exception) {
            active = false
            IxdenixApplication.getInstance().reportError(exception)
        }
    }

    private fun stopUpdates() {
        try {
            // Both conditions are needed. Removing updates while listeners remain would cut them
            // off, and the active check avoids removing a request that was never made.
            if (hasNoSubscribers() && active) {
                active = false
                locationClient.removeUpdates(callback)
            }
        } catch (exception: Exception) {
            exception.ignoreException()
            IxdenixApplication.getInstance().reportError(exception)
        }
    }

    fun subscribe(listener: LocationListener) {
        subscribers[listener] = true
        if (!active) {
            startUpdates()
        }
    }

    /**
     * Removing the last listener stops updates at once; removing an unknown listener changes
     * nothing.
     */
    fun unsubscribe(subscriber: LocationListener) {
        subscribers.remove(subscriber)
        stopUpdates()
    }

    private fun hasNoSubscribers(): Boolean = subscribers.isEmpty()
}
