/*
 * Presenter for a restaurant list that adds a way to set the current page number.
 */
package app.restaurant.list

import app.common.callback.MvpPresenter

interface RestaurantListPresenter : MvpPresenter<RestaurantListView> {
    fun setPage(page: Int)
}
