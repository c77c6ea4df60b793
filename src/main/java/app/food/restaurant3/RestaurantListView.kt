package app.food.restaurant3

import app.common.callback.MvpView
import com.ixdenix.user.entities.food.Restaurant

interface RestaurantListView : MvpView {
  /**
   * The list arrives together with its requestId.
   */
  fun showRestaurants(list: ArrayList<Restaurant>, requestId: Long, isFavourite: Boolean)
  fun showError()
  fun showEmptyState()
  fun setLoading(loading: Boolean)
}
