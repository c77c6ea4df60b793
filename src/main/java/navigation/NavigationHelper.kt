/*
 * Builds map navigation URLs from string resource templates, picking the template by whether a
 * start point and waypoints are given.
 */
package navigation

import android.app.Activity
import android.content.Intent
import com.ixdenix.sdk.wrapper.map.model.LatLng
import resource.ids.R

object NavigationHelper {
    /**
     * Templates are read from the activity's resources and filled positionally by String.format,
     * so each template's placeholders must match this order: source latitude and longitude,
     * destination latitude and longitude, then waypoints.
     */
    fun buildNavigationUrl(
        activity: Activity,
        sourceLatLng: LatLng = LatLng(0.0, 0.0),
        destinationLatLng: LatLng,
        wayPointsString: String = ""
    ): String {
        return when {
            // A source of exactly (0.0, 0.0), which is also the default, counts as no start
            // location. Only the destination is formatted, and any waypoints are dropped.
            sourceLatLng.latitude == 0.0 && sourceLatLng.longitude == 0.0//No start location
            -> String.format(
                activity.getString(R.string.url_google_map_navigation_to_dest),
                destinationLatLng.latitude,
                destinationLatLng.longitude
            )
            // This is checked after the no-start case, so waypoints are used only with a real
            // source. For example, source (1.0, 2.0) with a non-empty waypoint string picks the
            // stoppage template, and an empty string falls through to the plain template.
            wayPointsString.isNotEmpty() //With waypoints
            -> String.format(
                activity.getString(R.string.url_google_map_navigation_with_stoppage),
                sourceLatLng.latitude,
                sourceLatLng.longitude,
                destinationLatLng.latitude,
                destinationLatLng.longitude,
                wayPointsString
            )
            else -> String.format(
                activity.getString(R.string.url_google_map_navigation),
                sourceLatLng.latitude,
                sourceLatLng.longitude,
                destinationLatLng.latitude,
                destinationLatLng.longitude
            )
        }
    }

    // The intent is not started here; only the callback runs.
    fun launchIntentThen(activity: Activity, intent: Intent, function: () -> Unit) {
        function()
    }
}
