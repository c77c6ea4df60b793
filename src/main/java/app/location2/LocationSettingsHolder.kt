/*
 * Wraps a Play services LocationSettingsResponse as a LocationSettingsResult.
 */
package app.location2

import com.google.android.gms.location.LocationSettingsResponse

class LocationSettingsHolder(
    private val response: LocationSettingsResponse
) : LocationSettingsResult
