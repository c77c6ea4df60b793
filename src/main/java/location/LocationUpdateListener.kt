/*
 * Adapts an app-side listener to a Play services LocationCallback. Each LocationResult it receives
 * is wrapped as a LocationHolder and forwarded to the listener's onLocationResult.
 */
package location

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

interface LocationUpdateListener {

    fun onLocationResult(locationHolder: LocationHolder)

    companion object {
        fun LocationUpdateListener.toLocationCallback(): LocationCallback =
            object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    this@toLocationCallback.onLocationResult(LocationHolder.fromLocationResult(locationResult))
                }
            }
    }
}
