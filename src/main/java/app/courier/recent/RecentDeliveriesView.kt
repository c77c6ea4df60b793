/*
 * Declares the view contract for recent deliveries: it receives either a RecentDeliveryBaseEntity
 * response to display or an ApiError.
 */
package app.courier.recent

import com.ixdenix.user.entities.courier.RecentDeliveryBaseEntity
import app.common.callback.MvpView
import app.error.model.ApiError

interface RecentDeliveriesView : MvpView {

    fun showDeliveries(response: RecentDeliveryBaseEntity)

    fun showError(error: ApiError)

}
