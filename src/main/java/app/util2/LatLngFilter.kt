/*
 * Accepts a LatLng only when GeofenceChecker.isWithinZoneThree returns true for it, checked
 * against the application instance.
 */
package app.util2

import com.google.android.gms.common.util.Predicate
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.base.IxdenixApplication

class LatLngFilter : Predicate<LatLng> {

    override fun apply(latLng: LatLng): Boolean {
        return GeofenceChecker.isWithinZoneThree(IxdenixApplication.getInstance(), latLng)
    }
}
