package app.util2

import com.google.android.gms.common.util.Predicate
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.base.IxdenixApplication

/** The address pickers' service area for every service but parcel ([LatLngFilter]): the rides zone. */
class DefaultAddressFilter : Predicate<LatLng> {

    override fun apply(latLng: LatLng): Boolean {
        return GeofenceChecker.isWithinZoneOne(IxdenixApplication.getInstance(), latLng)
    }
}
