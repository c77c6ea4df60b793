/*
 * Contract for a loadable address-picker view that exposes a title, location data and
 * serviceability, and takes a location as an address plus integer coordinates and time-zone
 * offset.
 */
package app.location3

import app.common.callback.LoadableView
import com.ixdenix.user.ui.base.LocationData

interface AddressPickerView : LoadableView {

    val title : String?

    val locationData: LocationData?

    val isServiceable: Boolean

    fun clearSelection()

    fun setLocation(address: String, latitude: Int, longitude: Int, timeZoneOffset: Int)

    fun requestLocation()

    fun showLoader()
}
