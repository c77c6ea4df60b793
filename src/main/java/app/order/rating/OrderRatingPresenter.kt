package app.order.rating

import app.common.callback.MvpPresenter
import app.promo.model.RideHistoryEntity

/**
 * Presenter contract for rating an order.
 */
interface OrderRatingPresenter : MvpPresenter<OrderRatingView> {

    /**
     * Called when an order is selected.
     */
    fun onOrderSelected(order: RideHistoryEntity)

    /**
     * Submit a rating for a specific order.
     */
    fun submitRating(orderId: Int, rating: Int, isOrderCancelled: Boolean)
}
