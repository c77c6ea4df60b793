/*
 * Computes the map position a given fraction of the way between two LatLng points, with a
 * straight-line implementation.
 */
package app.driver.map

import com.ixdenix.sdk.wrapper.map.model.LatLng

interface LatLngInterpolator {
    fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng

    class LinearLatLngInterpolator : LatLngInterpolator {
        override fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng {
            // Fraction 0 gives a and 1 gives b. For example, latitudes 10 and 20 at 0.25 give
            // 12.5.
            val lat = (b.latitude - a.latitude) * fraction + a.latitude
            val lng = (b.longitude - a.longitude) * fraction + a.longitude
            return LatLng(lat, lng)
        }
    }
}
