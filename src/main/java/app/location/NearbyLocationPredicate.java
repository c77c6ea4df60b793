/*
 * Decides whether a coordinate is close enough to serve. The coordinate must first pass
 * GeofenceChecker's zone-two test. It then must lie within the delivery radius of a reference
 * point, measured as straight-line distance. When that point's latitude or longitude is not
 * positive, only the zone test applies.
 */
package app.location;

import android.location.Location;

import com.google.android.gms.common.util.Predicate;
import com.ixdenix.sdk.wrapper.map.model.LatLng;
import com.ixdenix.user.base.IxdenixApplication;

import app.util2.GeofenceChecker;
import app.util2.RestaurantUtils;

public class NearbyLocationPredicate implements Predicate<LatLng>{
    private LatLng point;
    private boolean useDefaultRadius;

    public NearbyLocationPredicate(LatLng point, boolean useDefaultRadius) {
        this.point = point;
        this.useDefaultRadius = useDefaultRadius;
    }

    @Override
    public boolean apply(LatLng loc) {
        if(!GeofenceChecker.isWithinZoneTwo(IxdenixApplication.getInstance(), loc))
            return false;

        // Without positive reference coordinates the distance check is skipped.
        if(point.getLatitude() <= 0 || point.getLongitude() <= 0)
            return true;

        float[] distance = new float[1];
        // Location.distanceBetween writes the distance in metres into the first slot of the array.
        Location.distanceBetween(loc.getLatitude(), loc.getLongitude(), point.getLatitude(),
                point.getLongitude(), distance);

        // The stored flag picks which radius RestaurantUtils returns; a distance exactly equal to
        // the radius still passes.
        if (distance[0] <= RestaurantUtils.INSTANCE.getDeliveryRadius(IxdenixApplication.getInstance(),
                useDefaultRadius)) {
            return true;
        }
        return false;
    }
}
