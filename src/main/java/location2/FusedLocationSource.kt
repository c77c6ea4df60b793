/*
 * Adapts a Fused Location Provider client to LocationSource2. Each LocationUpdateListener is
 * turned into a LocationCallback, and the pair is remembered so updates can later be removed by
 * listener. requestUpdates first records the new callback, cancelling any earlier one for the same
 * listener, and then registers it with the client. removeUpdates drops the map entry and
 * unregisters the stored callback.
 */
package location2

import android.annotation.SuppressLint
import android.os.Looper
import app.tasks.ContinuableTask
import app.tasks.TaskWrapper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import location.LocationRequestParams
import location.LocationRequestParams.LocationRequestMapper.toLocationRequest
import location.LocationUpdateListener
import location.LocationUpdateListener.Companion.toLocationCallback
import java.util.LinkedHashMap

/** An implementation of [LocationSource2] that relies on the Fused Location Provider. */
internal class FusedLocationSource(private val client: FusedLocationProviderClient) : LocationSource2 {

    /**
     * Used for removal of location updates. Adding an existing key replaces the old locationCallback.
     */
    private val callbacks: MutableMap<LocationUpdateListener, LocationCallback>

    init {
        // Insertion-ordered map keyed by listener; an entry lives from requestUpdates until
        // removeUpdates for that listener.
        callbacks = LinkedHashMap()
    }

    /**
     * Builds a fresh callback for the listener and quietly unregisters any callback already stored
     * for it, so repeated requests leave only the newest one in the map.
     */
    private fun replaceCallback(listener: LocationUpdateListener): LocationCallback {
        val locationCallback = listener.toLocationCallback()

        if (callbacks.containsKey(listener)) {
            val oldCallback = callbacks[listener]
            if (oldCallback != null) {
                removeUpdatesQuietly(oldCallback)
            }
        }

        callbacks[listener] = locationCallback
        return locationCallback
    }

    @SuppressLint("MissingPermission")
    override fun requestUpdates(
        request: LocationRequestParams,
        callback: LocationUpdateListener,
        looper: Looper
    ): ContinuableTask<Void?> {
        // Runs before the client call so the map already holds the callback that removeUpdates
        // will later look up.
        val locationCallback = replaceCallback(callback)
        val task = client.requestLocationUpdates(
            request.toLocationRequest(),
            locationCallback,
            looper)
        return TaskWrapper(task)
    }

    override fun removeUpdates(callback: LocationUpdateListener) {
        val locationCallback = callbacks[callback]
        // The entry is removed whether or not one was stored; an unknown listener makes the rest
        // of this method a no-op.
        callbacks.remove(callback)
        if (locationCallback != null) {
            val task = client.removeLocationUpdates(locationCallback)
            TaskWrapper(task)
        }
    }

    /** Silently ignore exceptions.  */
    private fun removeUpdatesQuietly(callback: LocationCallback) {
        try {
            client.removeLocationUpdates(callback)
        } catch (ignored: Exception) {
        }
    }
}
