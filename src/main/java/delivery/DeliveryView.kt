/*
 * A presenter contract for DeliverySummaryView, despite its name: it adds calls to show a pickup
 * location, hide progress and show address details.
 */
package delivery

import app.address.model.AddSaveAddress
import app.common.callback.MvpPresenter
import com.ixdenix.user.ui.base.LocationData

interface DeliveryView : MvpPresenter<DeliverySummaryView>{

    fun showPickupLocation(
        locationData: LocationData,
        durationInSecond: Int,
        distance: String,
        from: String
    )

    fun hideProgress()

    fun showDetails(addressEntity: AddSaveAddress)

}
