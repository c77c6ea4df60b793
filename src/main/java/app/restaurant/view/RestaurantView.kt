/*
 * View contract extending MvpView for a restaurant screen: it receives the restaurant, menu items,
 * offer menus and a promo banner, plus favorite-change and empty-state calls.
 */
package app.restaurant.view

import app.common.callback.MvpView
import com.ixdenix.user.entities.food.Restaurant
import food.model.PromoLabelEntity
import food.model.RestaurantMenu
import food.model.RestaurantMenuItem

interface RestaurantView : MvpView {
    fun onFavoriteChanged()
    fun showBanner(promo: PromoLabelEntity)

    fun showOffers(menuItems: ArrayList<RestaurantMenu>)

    fun showRestaurant(restaurant: Restaurant)

    fun showMenuItems(menuItems: ArrayList<RestaurantMenuItem>)

    fun showEmptyState()
}
