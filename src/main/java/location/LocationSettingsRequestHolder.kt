/*
 * Holds one location request for a settings check and converts it into a Play services
 * LocationSettingsRequest that contains that single request, mapped through toLocationRequest.
 */
package location

import com.google.android.gms.location.LocationSettingsRequest
import location.LocationRequestParams.LocationRequestMapper.toLocationRequest

interface LocationSettingsRequestHolder {
    val locationRequest: LocationRequestParams

    class LocationSettingsRequestBuilder {

        /**
         * setLocationRequest must run before the built holder's locationRequest is read, because
         * reading an unset lateinit property throws UninitializedPropertyAccessException.
         */
        private lateinit var locationRequest: LocationRequestParams

        fun setLocationRequest(locationRequest: LocationRequestParams) =
            apply { this.locationRequest = locationRequest }

        fun build(): LocationSettingsRequestHolder  = object : LocationSettingsRequestHolder {
            override val locationRequest: LocationRequestParams
                get() = this@LocationSettingsRequestBuilder.locationRequest
        }
    }

    companion object LocationSettingsRequestMapper {

        fun toLocationSettingsRequest(settingsRequestHolder: LocationSettingsRequestHolder) =
            LocationSettingsRequest.Builder().apply {
                addLocationRequest(settingsRequestHolder.locationRequest.toLocationRequest())
            }.build()

    }

}
