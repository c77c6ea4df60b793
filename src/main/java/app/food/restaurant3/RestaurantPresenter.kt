package app.food.restaurant3

import app.common.callback.MvpPresenter

/**
 * The view type is nullable, so a detached view is allowed.
 */
interface RestaurantPresenter : MvpPresenter<RestaurantListView?> {
  fun showLocation(latitude: Double, longitude: Double, name: String?, tag: Int)
}
