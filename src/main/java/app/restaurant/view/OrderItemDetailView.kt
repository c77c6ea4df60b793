/*
 * View contract extending MvpView with one call to display restaurant item details.
 */
package app.restaurant.view

import app.common.callback.MvpView
import food.model.RestaurantItemDetails

interface OrderItemDetailView : MvpView {

    fun showItemDetails(item: RestaurantItemDetails)
}
