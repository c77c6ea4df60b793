/*
 * Presenter contract for an order-detail screen: retry loading and handle a tapped ride item.
 */
package orderdetail.contract

import app.common.callback.MvpPresenter
import ride.model.RideItem

interface OrderDetailPresenter : MvpPresenter<OrderDetailView> {
    fun onRetry()
    fun onItemClick(order: RideItem)
}
