/*
 * Contract for checking location settings asynchronously. The task's result is nullable, so
 * callers must handle a null result.
 */
package app.location.settings

import app.location2.LocationSettingsResult
import app.tasks.ContinuableTask
import location.LocationSettingsRequestHolder

interface LocationSettingsSource {
    fun checkLocationSettings(request: LocationSettingsRequestHolder): ContinuableTask<LocationSettingsResult?>

}
