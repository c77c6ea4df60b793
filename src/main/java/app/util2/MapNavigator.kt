/*
 * Builds navigation URLs through NavigationHelper for a destination, a route, or a route with
 * waypoints. Each URL is wrapped in an ACTION_VIEW intent and handed to startMapsIntent.
 * navigateWithStops falls back to navigateRoute when there are no stops.
 */
package app.util2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import navigation.NavigationHelper

/**
 * Opens navigation URLs in Google Maps.
 */
internal object MapNavigator {

    /** Navigate to [destinationLatLng] without a given start point. */
    fun navigateTo(activity: Activity, destinationLatLng: LatLng) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
            NavigationHelper.buildNavigationUrl(activity, destinationLatLng = destinationLatLng)
        ))
        startMapsIntent(activity, intent)
    }

    /** Navigate from [sourceLatLng] to [destinationLatLng]. */
    fun navigateRoute(activity: Activity, sourceLatLng: LatLng, destinationLatLng: LatLng) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
            NavigationHelper.buildNavigationUrl(activity, sourceLatLng, destinationLatLng)
        ))
        startMapsIntent(activity, intent)
    }

    /** Navigate from [sourceLatLng] to [destinationLatLng] with [stoppages] as waypoints. */
    fun navigateWithStops(
        activity: Activity,
        sourceLatLng: LatLng,
        destinationLatLng: LatLng,
        stoppages: ArrayList<LatLng>
    ) {
        // With no stops this is the plain two-point route, so no empty waypoint string is passed.
        if (stoppages.isEmpty()) {
            navigateRoute(activity, sourceLatLng, destinationLatLng)
            return
        }
        // Waypoints separated by an encoded '|'
        val via = buildString {
            // Each stop becomes lat,lng, with the separator only between stops; for example stops
            // (1.5, 2.5) and (3.0, 4.0) give "1.5,2.5%7C3.0,4.0".
            stoppages.forEachIndexed { i, p ->
                if (i > 0) append("%7C")
                append(p.latitude).append(",").append(p.longitude)
            }
        }
        val uri = NavigationHelper.buildNavigationUrl(activity, sourceLatLng, destinationLatLng, wayPointsString = via)
        startMapsIntent(activity, Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    private fun startMapsIntent(activity: Activity, intent: Intent) {
        // The block passed here pins the intent to the Google Maps activity and starts it only if
        // it resolves; otherwise a snackbar asks the user to install Google Maps.
        NavigationHelper.launchIntentThen(activity, intent) {
            try {
                intent.setClassName(
                    "com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity"
                )
                if (AppUtils.isIntentResolvable(activity, intent)) {
                    activity.startActivity(intent)
                } else {
                    AppUtils.showSnackbar(
                        activity.findViewById(android.R.id.content),
                        activity.getString(R.string.please_install_google_map),
                        0
                    )
                }
            } catch (e: ActivityNotFoundException) {
                // If launching still fails, the user sees a generic error snackbar and the
                // exception is logged.
                AppUtils.showSnackbar(
                    activity.findViewById(android.R.id.content),
                    activity.getString(R.string.something_went_wrong),
                    0
                )
                IxdenixApplication.getInstance().errorLogger.logException(e)
            }
        }
    }
}
