package app.order.rating

import app.common.callback.MvpView
import app.promo.model.RideHistoryEntity

/**
 * View contract for the Order Rating screen.
 */
interface OrderRatingView : MvpView {

    /**
     * Show a message.
     *
     * @param message User-facing message.
     */
    fun showRatingMessage(message: String)

    /**
     * Show or hide the loading/progress indicator.
     *
     * @param visible `true` to show loading, `false` to hide.
     */
    fun showProgress(visible: Boolean)

    /**
     * Enable or disable the send/submit button.
     *
     * @param enabled `true` to allow submission.
     */
    fun setButtonEnabled(enabled: Boolean)

    /**
     * Display a single order.
     */
    fun showOrder(order: RideHistoryEntity)

    /**
     * Show empty state.
     */
    fun showEmptyOrders()

    /**
     * Display the list of orders.
     *
     * @param orders List of order items to display.
     */
    fun showOrders(orders: ArrayList<RideHistoryEntity>)
}
