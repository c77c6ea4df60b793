package app.food.view

import com.ixdenix.user.entities.food.Restaurant
import app.common.callback.MvpView
import food.model.OrderHistoryEntity
import food.model.ReorderItemList

/**
 * Declared as an MvpView, yet FoodListView takes it as its MvpPresenter type argument, so the two
 * interfaces are used as a pair.
 */
interface FoodPresenter : MvpView {

    fun showReorderItems(reorderItemList: ReorderItemList)

    /***
     * sets favorite
     */
    fun setFavorite(isFavorite: Boolean)

    fun setRefreshing(refreshing: Boolean)


    /***
     * Opens the given restaurant
     */

    fun openRestaurant(restaurant: Restaurant)

    /**
    *show the carts for a specific restaurant
    **/
    fun showCartItems(cartItems: ArrayList<OrderHistoryEntity>, restaurantId: Long)

    /***
     *loadNext  items in the list
     */
    fun loadNextPage()

}
