/*
 * Extends MvpPresenter bound to CarServiceListView, adding operations to show a selected service,
 * fetch one by index and show an empty state.
 */
package app.view

import app.common.callback.MvpPresenter
import app.order.state.OrderState

interface CarServiceView : MvpPresenter<CarServiceListView> {
    fun showSelectedCarService(orderState: OrderState)

    fun getCarServiceAt(index: Int): OrderState

    fun showEmptyState()
}
