/*
 * Presenter contract for order details: loading toggles, order updates by Long id, errors and
 * messages.
 */
package app.order.view

import app.common.callback.MvpPresenter

interface OrderDetailsListener : MvpPresenter<OrderDetailsView> {
    fun showLoading()
    fun hideLoading()
    fun onOrderUpdated(orderId: Long)
    fun showError()
    fun showMessage(message: String)
}
