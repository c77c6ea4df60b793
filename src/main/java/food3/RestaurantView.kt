/*
 * Declares the presenter side that pairs with OrderView through MvpPresenter<OrderView>, offering
 * refresh and emptiness queries plus actions such as applying a voucher, opening the cart, map or
 * reviews, and showing ordered items.
 */
package food3

import app.common.callback.MvpPresenter
import app.filter.FilterStore
import com.ixdenix.user.ui.food.custom.RestaurantRatingReviewPanel
import food.model.FoodDynamicHomeEntity

interface RestaurantView : MvpPresenter<OrderView> {
    /**
     * isRefreshing and isEmpty are the only members here that return a value; the rest are
     * commands.
     */
    fun isRefreshing(): Boolean
    fun onDataEmpty()
    fun loadCuisineFilters()
    fun showError(errorMessage: String)
    fun showMessage(message: String, logout: Boolean)
    fun showDetails()
    fun isEmpty(): Boolean
    fun showEmptyState()
    fun showCart()
    fun applyVoucher(reviewId: String, dataModel: RestaurantRatingReviewPanel.ReviewData)
    fun showCategory(category: String, type: Int)
    fun showMap(defaultCurrency: FilterStore, type: Double, category: Double, defaultPadding: Int)
    fun showItemCount(str: String?, serialNo: Int)
    fun showReviews()
    /**
     * isSuccess defaults to false, so callers may pass only the first flag.
     */
    fun showOrderedItems(itemIds: List<String>, isNavigating: Boolean, isSuccess: Boolean = false)
    fun showLocation(lat: Double, lng: Double, radius: Int)
    fun showRestaurantHeader(t: FoodDynamicHomeEntity);
    fun showBanner(orderId: String, showStatus: Boolean)
}
