/*
 * Callbacks a map screen implements so its presenter can deliver a chosen address, set a radius,
 * and show empty or loaded states.
 */
package map

import app.address6.AddressName
import app.common.callback.MvpView
import com.ixdenix.sdk.wrapper.map.model.LatLng

interface MapView : MvpView {

    fun onLocationSelected(addressName: AddressName?, latLng: LatLng?)

    fun setRadius(radius: Int)

    fun showEmptyView()

    fun hideLoading()
}
