/*
 * Presenter contract bound to RestaurantView with calls for location, title, messages, warnings, a
 * loading toggle and the order item list.
 */
package app.restaurant.view

import app.common.callback.MvpPresenter
import issues.ShopIssue

interface OrderListView : MvpPresenter<RestaurantView> {

    fun showLocation(title: String, address: String, lat: Double, lng: Double)

    fun getOrderItems(): ArrayList<ShopIssue>

    fun setLoading(message: String, show: Boolean)

    fun showMessage(message: String)

    fun showTitle(title: String)

    fun showWarning(message: String)
}
