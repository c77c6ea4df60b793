/*
 * Declares the operations a restaurant presenter offers, bound to RestaurantView.
 */
package app.food.restaurant

import app.common.callback.MvpPresenter

interface RestaurantPresenter : MvpPresenter<RestaurantView> {
    fun showMessage(menuId: String)

    fun showTags(restaurantIds: List<String>)
    fun showEmptyState()
}
