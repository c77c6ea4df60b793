/*
 * Tests whether a point lies inside one of four polygon zones stored in GeofenceStore. It casts a
 * ray south from the point and counts the polygon edges it crosses; all angles are in radians and
 * edges follow great circles. If a zone list is empty, it first restores settings from the saved
 * preference JSON through SettingsSyncer and then checks the list's size again.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;

import app.settings3.AppSettings;
import app.settings3.SettingsSyncer;

import com.google.gson.Gson;
import com.ixdenix.sdk.wrapper.map.model.LatLng;
import com.ixdenix.user.base.IxdenixApplication;

import java.util.List;

public class GeofenceChecker {

    private static final double PI = Math.PI;
    private static final double PI_OVER2 = Math.PI / 2;
    private static final double PI_OVER4 = Math.PI / 4;

    /**
     * Checks whether the meridian segment running south from the point crosses one edge.
     * Longitudes are measured from the edge's first vertex, so the edge runs from longitude 0 to
     * lonDiff.
     */
    private static boolean intersectsEdge(double lat1, double lat2, double lonDiff, double lat, double lon, boolean northPole) {
        // A point outside the edge's longitude span, taking the sign into account, cannot be
        // crossed by this edge.
        if ((lon >= 0 && lon >= lonDiff) || (lon < 0 && lon < lonDiff)) return false;
        // Points at the south pole, edges that touch either pole, and edges spanning exactly -PI
        // are treated as no crossing.
        if (lat <= -PI_OVER2) return false;
        if (lat1 <= -PI_OVER2 || lat2 <= -PI_OVER2 || lat1 >= PI_OVER2 || lat2 >= PI_OVER2)
            return false;
        if (lonDiff <= -PI) return false;
        // Within one hemisphere a great-circle edge bulges toward that hemisphere's pole. So a
        // straight-line latitude settles two cases at once: a point below a northern edge, and a
        // point above a southern edge.
        double linearLat = (lat1 * (lonDiff - lon) + lat2 * lon) / lonDiff;
        if (lat1 >= 0 && lat2 >= 0 && lat < linearLat) {
            return false;
        }
        if (lat1 <= 0 && lat2 <= 0 && lat >= linearLat) {
            return true;
        }
        // A point at the north pole counts as a crossing.
        if (lat >= PI_OVER2) {
            return true;
        }
        if (northPole) {
            // The exact test compares tan(lat) with the great-circle edge's latitude at lon; the
            // other branch compares Mercator y values instead.
            return Math.tan(lat) >= sphericalInterpolate(lat1, lat2, lonDiff, lon);
        } else {
            return mercatorY(lat) >= mercatorInterpolate(lat1, lat2, lonDiff, lon);
        }
    }

    static double mercatorY(double lat) {
        return Math.log(Math.tan(lat * 0.5 + PI_OVER4));
    }

    private static double mercatorInterpolate(double lat1, double lat2, double lonDiff, double lon) {
        return (mercatorY(lat1) * (lonDiff - lon) + mercatorY(lat2) * lon) / lonDiff;
    }

    private static double sphericalInterpolate(double lat1, double lat2, double lonDiff, double lon) {
        return (Math.tan(lat1) * Math.sin(lonDiff - lon) + Math.tan(lat2) * Math.sin(lon)) / Math.sin(lonDiff);
    }

    static double modulo(double a, double b) {
        // The result lies in [0, b) for a positive b, even when a is negative: modulo(-1, 3) = (-1
        // % 3 + 3) % 3 = 2.
        return (a % b + b) % b;
    }

    /**
     * Maps the angle into [minValue, maxValue). For example, normalizeAngle(3π/2, -π, π) =
     * modulo(5π/2, 2π) - π = π/2 - π = -π/2.
     */
    static double normalizeAngle(double radians, double minValue, double maxValue) {
        if (radians >= minValue && radians < maxValue) {
            return radians;
        }
        return modulo(radians - minValue, maxValue - minValue) + minValue;
    }

    private static boolean isWithinGeofence(Context c, List<LatLng> geofenceCoords, LatLng latLng) {
        if (latLng == null) {
            AndroidUtils.logDebug("isWithinGeofence Null LatLong");
            return false;
        }

        int numFencePoints = geofenceCoords.size();
        if (numFencePoints == 0) {
            if (c == null) return false;
            if (!loadSettings(c) || geofenceCoords.size() == 0) {
                AndroidUtils.logDebug("No Geo Fence Info");
                return false;
            }
            AndroidUtils.logDebug("Loaded From Local");
            numFencePoints = geofenceCoords.size();
        } else {
            AndroidUtils.logDebug("Loaded From Server Settings Data");
        }
        double lat = Math.toRadians(latLng.getLatitude());
        double lon = Math.toRadians(latLng.getLongitude());

        // Starting from the last vertex closes the polygon, so the first edge runs from the last
        // point back to the first.
        LatLng last = geofenceCoords.get(numFencePoints - 1);
        double previousLat = Math.toRadians(last.getLatitude());
        double previousLon = Math.toRadians(last.getLongitude());

        int intersectNum = 0;

        for (int i = 0; i < geofenceCoords.size(); i++) {
            LatLng currentLatLng = geofenceCoords.get(i);
            // longitude of the point relative to the previous vertex
            double crossLon = normalizeAngle(lon - previousLon, -PI, PI);
            // A point that sits exactly on a vertex counts as inside.
            if (lat == previousLat && crossLon == 0) {
                return true;
            }
            double currLat = Math.toRadians(currentLatLng.getLatitude());
            double currLon = Math.toRadians(currentLatLng.getLongitude());
            // The edge's longitude span is wrapped into [-π, π), so an edge that crosses the
            // antimeridian takes the shorter way around.
            double lonDiff = normalizeAngle(currLon - previousLon, -PI, PI);
            if (intersectsEdge(previousLat, currLat, lonDiff, lat, crossLon, true)) {
                intersectNum++;
            }
            previousLat = currLat;
            previousLon = currLon;
        }
        // inside when the number of crossed edges is odd
        return (intersectNum & 1) != 0;
    }

    private static boolean loadSettings(Context c) {
        // Returns false when there is no saved JSON. A parse or save failure is logged and
        // reported, and also gives false.
        String json = AndroidUtils.getPreference(c, "settings_string");
        if (c == null || TextUtils.isEmpty(json)) return false;
        try {
            AppSettings appSettings = new Gson().fromJson(json, AppSettings.class);
            SettingsSyncer.INSTANCE.saveSettings(c, appSettings);
            return true;
        } catch (Exception e) {
            AndroidUtils.logDebug(e.getMessage());
            IxdenixApplication.getInstance().reportError(e);
        }
        return false;
    }


    /**
     * The four public checks differ only in which zone list they pass.
     */
    public static boolean isWithinZoneFour(Context c, LatLng pickupLatLng) {
        return isWithinGeofence(c, GeofenceStore.zoneFour, pickupLatLng);
    }

    public static boolean isWithinZoneTwo(Context context, LatLng pickupLatLng) {
        return isWithinGeofence(context, GeofenceStore.zoneTwo, pickupLatLng);
    }

    public static boolean isWithinZoneOne(Context context, LatLng pickupLatLng) {
        return isWithinGeofence(context, GeofenceStore.zoneOne, pickupLatLng);
    }

    public static boolean isWithinZoneThree(Context context, LatLng pickupLatLng) {
        return isWithinGeofence(context, GeofenceStore.zoneThree, pickupLatLng);
    }
}
