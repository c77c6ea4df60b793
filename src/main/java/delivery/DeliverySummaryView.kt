/*
 * View contract through which a presenter shows an order result, route details or an empty state.
 */
package delivery

import app.address.model.AddSaveAddress
import app.common.callback.MvpView

interface DeliverySummaryView : MvpView{

    fun showOrderResult(title : String, description : String, addressEntity: AddSaveAddress)

    fun showRouteDetails(intent : AddSaveAddress)

    fun showEmptyState()
}
