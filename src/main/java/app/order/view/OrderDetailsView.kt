/*
 * View contract that shows a FoodmanLocationEntity and an order's items with events and a maximum
 * step; the order id is returned as String, unlike the Long in OrderDetailsListener.
 */
package app.order.view

import app.common.callback.MvpView
import app.foodorder.FoodOrderEventModel
import com.ixdenix.user.entities.food.OrderDetailsEntity
import food.model.FoodmanLocationEntity

interface OrderDetailsView : MvpView {
    fun showOrderDetails(locationEntity: FoodmanLocationEntity)
    fun showItems(item: OrderDetailsEntity, events: ArrayList<FoodOrderEventModel>, maxStep: Int)
    fun getOrderId(): String
}
