/*
 * Obtains the Play services settings client for an activity and wraps it in
 * LocationSettingsDataSource, which is returned as a LocationSettingsSource.
 */
package location

import android.app.Activity
import app.location.settings.LocationSettingsDataSource
import app.location.settings.LocationSettingsSource
import com.google.android.gms.location.LocationServices

class SettingsClientProvider {
    companion object SettingsClientProviderFactory {
        fun createSettingsClient(activity: Activity): LocationSettingsSource =
            LocationServices.getSettingsClient(activity).let(::LocationSettingsDataSource)
    }
}
