package app.food.restaurant3

import app.common.callback.MvpPresenter

/**
 * Drives RestaurantListView; while detached, the presenter sees no view.
 */
interface RestaurantPresenter : MvpPresenter<RestaurantListView> {
  fun showLocation(latitude: Double, longitude: Double, name: String, tag: Int)
}
