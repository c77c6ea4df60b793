/*
 * Declares callbacks that show saved locations as ride items, a selected address, and details for
 * a location at a list position.
 */
package app.location.view

import com.ixdenix.user.ui.base.LocationData
import app.address.model.AddSaveAddress
import app.common.callback.MvpPresenter
import ride.model.RideItem

interface LocationView:MvpPresenter<LocationPresenter> {
    fun showSavedLocations(modelList: ArrayList<RideItem>)
    fun showSelectedLocation(address: AddSaveAddress)
    fun showLocationDetails(locationData: LocationData, position: Int, dynamicInputType: String)
}
