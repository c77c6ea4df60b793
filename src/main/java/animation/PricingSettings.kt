package animation

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat
import app.address7.LocationTracker
import app.util2.getLocationServiceManager
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.ixdenix.sdk.wrapper.common.ResolvableApiException

/**
 * Location set-up of the splash: asks for the location permission, checks that the device's
 * location settings allow a precise fix, and starts the location updates of the activity.
 */
class PricingSettings(private val activity: Activity) {

    interface ResolutionListener {
        /** The settings can be fixed by the user through the exception's resolution. */
        fun onResolutionRequired(e: ResolvableApiException)

        /** The settings are fine, or cannot be fixed here: the caller goes on. */
        fun onResolved()
    }

    /** The answer comes to the activity's onRequestPermissionsResult. */
    fun requestPermission() {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            REQUEST_LOCATION_PERMISSION
        )
    }

    fun checkSettings(listener: ResolutionListener) {
        val request = LocationSettingsRequest.Builder()
            .addLocationRequest(
                LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(UPDATE_INTERVAL_MS)
            )
            .setAlwaysShow(true)
            .build()
        LocationServices.getSettingsClient(activity).checkLocationSettings(request)
            .addOnSuccessListener(activity) { listener.onResolved() }
            .addOnFailureListener(activity) { e ->
                if (e is com.google.android.gms.common.api.ResolvableApiException) {
                    listener.onResolutionRequired(ResolvableApiException.fromException(e))
                } else {
                    listener.onResolved()
                }
            }
    }

    /** The activity, when it listens for locations, gets the fixes until it unsubscribes. */
    fun startLocationUpdates() {
        (activity as? LocationTracker.LocationListener)?.let { getLocationServiceManager().subscribe(it) }
    }

    private companion object {
        const val REQUEST_LOCATION_PERMISSION = 101
        const val UPDATE_INTERVAL_MS = 10_000L
    }
}
