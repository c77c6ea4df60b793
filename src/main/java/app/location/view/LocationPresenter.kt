/*
 * Declares actions to save a titled, typed location, to request saved locations and to select an
 * address.
 */
package app.location.view

import app.address.model.AddSaveAddress
import app.common.callback.MvpView

interface LocationPresenter : MvpView {
    /*
    save location
     */
    fun saveLocation(locationTitle: String, locationType: String, address: AddSaveAddress)
    /*
    get saved locations
     */
    fun onLocationsRequested()

    /*
    select location

     */
    fun selectLocation(address: AddSaveAddress)
}
