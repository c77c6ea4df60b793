package ride

import android.content.Context
import android.util.DisplayMetrics
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.sdk.wrapper.map.model.PolylineOptions
import kotlin.math.roundToInt

object PolylineUtils {

    fun buildPolyline(context: Context?, locationList: ArrayList<LatLng>,
                      widthDp: Int, color: Int): PolylineOptions? {
        // Returns null without a context, since the width needs display metrics.
        context?.let {
            return PolylineOptions()
                .width(dpToPx(context, widthDp))
                .color(color)
                .geodesic(true).apply {
                    for (location in locationList) {
                        add(location)
                    }
                }
        }
        return null
    }

    /**
     * This method is used to decode polyline data to coordinate
     * @param encoded
     * @return decoded data in Latitude longitude point
     * */
    fun decodePolyline(encoded: String): ArrayList<LatLng> {
        val encodedLength = encoded.length
        val pathPointList = ArrayList<LatLng>()
        var index = 0
        var lat = 0
        var lng = 0
        var b: Int
        // Each coordinate is a delta from the previous point, written as 5-bit chunks offset by
        // 63. Bit 0x20 means another chunk follows.
        while (index < encodedLength) {
            var result = 0
            var shift = 0

            do {
                // Input that ends mid-value throws StringIndexOutOfBoundsException.
                b = encoded[index++].toInt() - 63
                result = result or (b and 0x1f shl shift)
                shift += 5
            } while (b >= 0x20)

            // The low bit marks a negative value: a result of 3 gives (1).inv() = -2, and 2 gives
            // 1.
            val dlat = if (result and 1 != 0) (result shr 1).inv() else result shr 1
            lat += dlat

            result = 0
            shift = 0

            do {
                b = encoded[index++].toInt() - 63
                result = result or (b and 0x1f shl shift)
                shift += 5
            } while (b >= 0x20)

            val dlng = if (result and 1 != 0) (result shr 1).inv() else result shr 1
            lng += dlng

            // Sums are in 1e-5 degrees, so 3850000 becomes 38.5.
            val pointLat = lat.toDouble() / 1E5
            val pointLon = lng.toDouble() / 1E5
            val point = LatLng(pointLat, pointLon)
            pathPointList.add(point)
        }

        return pathPointList
    }

    /**
     * This method is used to change DP value to PX value depending on the devices.
     * @param context context of the caller....
     * @param sizeInDp size value in DP.
     * @return size value in PX.
     * */

    private fun dpToPx(context: Context, sizeInDp: Int): Int {
        // Logical density (densityDpi over 160), so at 320 dpi 4 dp becomes 8 px.
        val scale = context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT
        return (sizeInDp * scale).roundToInt()
    }
}
