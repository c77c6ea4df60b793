/*
 * Presenter contract typed to CourierRequestView whose calls push location state to the screen. It
 * covers pickup, drop, sender, receiver, kiosk, destination, current and detail locations, each
 * given as a nullable LocationData. It also carries item counts, messages with an optional
 * confirmation flag, and a suggestion list that says whether it is being shown over a map.
 */
package app.courier.view

import com.ixdenix.user.ui.base.LocationData
import app.common.callback.MvpPresenter

interface CourierLocationView : MvpPresenter<CourierRequestView> {
    fun showItemCount(count: Int)
    fun hideLoading()
    fun showPickupLocation(location: LocationData?)
    fun showDropLocation(location: LocationData?)
    fun showMessage(msg: String, needConfirm: Boolean)
    fun showReceiverLocation(location: LocationData?)
    fun showSenderLocation(location: LocationData?)
    fun showKioskLocation(location: LocationData?)
    fun clearLocation()
    fun showSuggestions(suggestions: List<String?>, showingOnMap: Boolean)
    fun hideSuggestions()
    fun showDestinationLocation(location: LocationData?)
    fun showEmpty()
    fun showLocationDetails(location: LocationData?)
    fun showCurrentLocation(location: LocationData?)
}
