/*
 * Map presenter bound to MapView, handling picked locations, drop-pin and search clicks.
 */
package map

import app.common.callback.MvpPresenter
import com.ixdenix.sdk.wrapper.map.model.LatLng

interface MapPresenter: MvpPresenter<MapView> {
    fun onLocationPicked(latLng: LatLng)

    fun onDropPinClick()

    fun onSearchClick()
}
