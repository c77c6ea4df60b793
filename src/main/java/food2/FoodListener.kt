/*
 * View-side callbacks for a food list: retry, load more, and picking a restaurant, filter or sort.
 */
package food2

import app.common.callback.MvpView
import com.ixdenix.user.entities.food.Restaurant
import food.model.FoodPendingTransaction
import food.model.ReorderItemList

interface FoodListener : MvpView {
    fun onRetry()
    fun onLoadMore()
    fun onRestaurantSelected(restaurant: Restaurant)
    fun onFilterSelected(filter: FoodPendingTransaction)
    fun onSortSelected(sort: ReorderItemList)
}
