/*
 * Checks the device's location settings through the Play services SettingsClient and returns the
 * result as the app's ContinuableTask. The request holder is first converted to a platform
 * request. The Task that comes back is wrapped in TaskWrapper, and LocationSettingsResponseMapper
 * turns the LocationSettingsResponse into a LocationSettingsHolder.
 */
package app.location.settings

import app.location2.LocationSettingsHolder
import app.location2.LocationSettingsResult
import app.tasks.AbstractContinuation
import app.tasks.ContinuableTask
import app.tasks.TaskWrapper
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import location.LocationSettingsRequestHolder

class LocationSettingsDataSource(private val settingsClient: SettingsClient) :
    LocationSettingsSource {
    override fun checkLocationSettings(request: LocationSettingsRequestHolder): ContinuableTask<LocationSettingsResult?> {
        return TaskWrapper(settingsClient.checkLocationSettings(LocationSettingsRequestHolder.toLocationSettingsRequest(request)))
            .continueWith(LocationSettingsResponseMapper())
    }

    /**
     * Wraps the response without reading it; callers inspect it through the LocationSettingsResult
     * type.
     */
    class LocationSettingsResponseMapper :
        AbstractContinuation<LocationSettingsResponse, LocationSettingsResult>() {
        override fun transform(response: LocationSettingsResponse): LocationSettingsResult {
            return LocationSettingsHolder(response)
        }

    }
}
