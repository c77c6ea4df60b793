/*
 * Declares the screen callbacks a presenter calls: end loading, show cities with one selected
 * position, and show car service states.
 */
package app.view

import app.cards.AppCardEntity
import app.common.callback.MvpView
import app.order.state.OrderState
import java.util.ArrayList

interface CarServiceListView : MvpView {
    fun hideLoading()
    fun showCities(selectedPosition: Int, cities: ArrayList<AppCardEntity>)
    fun showCarServices(carServices: ArrayList<OrderState>)
}
