/*
 * Callback contract extending LoadableView, reporting a selected LatLng and map idleness.
 */
package app.map.callbacks

import app.common.callback.LoadableView
import com.ixdenix.sdk.wrapper.map.model.LatLng

interface MapListener : LoadableView {
    fun onLocationSelected(latLng: LatLng)

    fun onMapIdle()
}
