/*
 * Interpolates a LatLng in a straight line for property animators: latitude and longitude each
 * move from start toward end by the given fraction.
 */
package app.driver.map

import android.animation.TypeEvaluator
import com.ixdenix.sdk.wrapper.map.model.LatLng

class LatLngEvaluator : TypeEvaluator<LatLng> {
    override fun evaluate(fraction: Float, startPoint: LatLng, endPoint: LatLng): LatLng {
        var lat = startPoint.latitude
        // For example, latitude 10 to 20 at fraction 0.25 gives 12.5.
        lat += (endPoint.latitude - lat) * fraction.toDouble()
        var lng = startPoint.longitude
        lng += (endPoint.longitude - lng) * fraction.toDouble()
        return LatLng(lat, lng)
    }
}
