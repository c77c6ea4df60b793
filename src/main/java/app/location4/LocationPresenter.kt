/*
 * Declares the presenter contract bound to LocationView for picking a location on a map:
 * selecting, moving, using the current location, confirming and searching by address text.
 */
package app.location4

import com.ixdenix.sdk.wrapper.map.model.LatLng
import app.common.callback.MvpPresenter

interface LocationPresenter : MvpPresenter<LocationView> {

    fun onLocationSelected(latLng: LatLng)

    fun onCurrentLocation()

    fun onMapMoved(latLng: LatLng)

    fun onLocationConfirmed()

    fun onAddressSearch(query: String)
}
