/*
 * Declares callbacks for messages, restaurant name lists and loading state, bound to
 * FoodPresenter.
 */
package app.food.view

import app.common.callback.MvpPresenter

interface FoodListView : MvpPresenter<FoodPresenter> {
    fun showMessage(message: String)
    fun showRestaurants(restaurantList: List<String>)

    fun setLoading(itemCount: Int, loading: Boolean)
}
