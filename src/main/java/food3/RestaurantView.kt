package food3

import app.common.callback.MvpPresenter
import app.filter.FilterStore
import com.ixdenix.user.ui.food.custom.RestaurantRatingReviewPanel
import food.model.FoodDynamicHomeEntity

/**
 * Extends MvpPresenter bound to OrderView, so implementers act as that view's presenter.
 */
interface RestaurantView : MvpPresenter<OrderView> {
    fun isLoading(): Boolean
    fun showProgress()
    fun hideProgress()
    fun showError(errorMessage: String)
    fun showMessage(message: String, logout: Boolean)
    fun showDetails()
    fun isEmpty(): Boolean
    fun showEmptyState()
    fun showCart()
    fun showRatingPanel(featuredMessage: String, reviewData: RestaurantRatingReviewPanel.ReviewData?)
    fun showCategory(category: String, type: Int)
    fun showMap(defaultCurrency: FilterStore, type: Double, category: Double, defaultPadding: Int)
    fun showItemCount(itemCount: String, totalItemCount: Int)
    fun showReviews()
    /**
     * t1 defaults to false, so callers may pass only the first flag.
     */
    fun getOrderedItemList(recentlyOrderedItems: List<String>, t: Boolean, t1: Boolean = false)
    fun showLocation(lat: Double, lng: Double, radius: Int)
    fun showRestaurantHeader(t: FoodDynamicHomeEntity);
    fun showAlert(message: String, cancelable: Boolean)
}
