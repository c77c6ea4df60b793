/*
 * Declares the callbacks through which a restaurant presenter puts menu items, restaurant details,
 * reorder details or an empty result on screen.
 */
package app.food.restaurant

import app.common.callback.MvpView

import com.ixdenix.user.entities.food.Restaurant

import food.model.RepeatableOrder
import food.model.ReorderItemList

interface RestaurantView: MvpView {
    fun showMenuItems(menuList: List<RepeatableOrder>)

    fun showRestaurant(restaurantDetail: Restaurant)

    fun showDetails(detail: ReorderItemList)
    fun showNoRestaurants()
}
