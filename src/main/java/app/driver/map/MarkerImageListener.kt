/*
 * Callback that hands back the map and marker view once a marker's image load has ended.
 */
package app.driver.map

import android.view.View
import com.ixdenix.sdk.wrapper.map.Map

interface MarkerImageListener {
    fun onMarkerImageLoaded(mapView: Map, markerView: View)
}
