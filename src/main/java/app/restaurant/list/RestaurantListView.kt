/*
 * View for a restaurant list: it receives restaurants together with a last-updated timestamp and
 * switches the refreshing indicator on or off.
 */
package app.restaurant.list

import app.common.callback.MvpView
import com.ixdenix.user.entities.food.Restaurant

interface RestaurantListView : MvpView {
    fun showRestaurants(restaurants: ArrayList<Restaurant>, lastUpdatedTime: Long)
    fun setRefreshing(refreshing: Boolean)
}
