/*
 * Defines the screen side of an MVP pair: a presenter pushes loaded data such as orders, offers,
 * restaurants, payment and voucher details and menu items, plus UI state like loading, refreshing
 * and cart availability, into the implementing view. Every method here returns nothing, so data
 * flows only from presenter to view through these calls.
 */
package food3

import app.common.callback.MvpView
import app.food.shared.FoodHomeListModel
import com.ixdenix.user.entities.food.OrderDetailsEntity
import com.ixdenix.user.entities.food.Restaurant
import food.model.FilterCuisineEntity
import food.model.OrderHistoryEntity
import food.model.OrderRating
import food.model.PromoBanner
import food.model.RepeatableOrder
import food.model.RestaurantCollection
import food.model.RestaurantList
import food.model.ReorderItemList
import food.model.ReviewDraft

interface OrderView : MvpView {
    fun showOffers(restaurants: ArrayList<OrderHistoryEntity>)
    fun showLoader()
    fun hideOrderLoader()
    fun showOrderId(any: String)
    fun showPaymentOptions(orderRating: RestaurantList)
    fun showVoucher(reorderItemList: ReorderItemList)
    fun showCuisineFilters(memoryTimeZone: FilterCuisineEntity)
    fun showCouponResult(reorderItemList: ReorderItemList, isFirstVoucher: Boolean)
    /**
     * The count is passed separately from the list, and nothing in this interface requires the two
     * to agree.
     */
    fun showNearbyRestaurants(restaurantSize: Int, restaurants: ArrayList<Restaurant>)
    fun showRestaurants(restaurantSize: Int, restaurants: ArrayList<Restaurant>)
    fun showEmptyOrders()
    fun showOffersList(size: Int, items: ArrayList<PromoBanner>)
    fun showOrderSummary(orderDetailsEntity: OrderDetailsEntity)
    fun showCategories(size: Int, items: ArrayList<RepeatableOrder>)
    fun showMenuItems(size: Int, items: ArrayList<RestaurantCollection>)
    fun showTitle(restaurantId: Int, restaurantName: String)
    fun showPageIndex(index: Int)
    fun showRestaurant(restaurant: Restaurant, setPageIndex: Boolean)
    fun showRestaurantStatus(orderRating: OrderRating)
    fun setRefreshing(b: Boolean)
    /**
     * LinkedHashMap keeps insertion order, so an implementation iterating it sees groups in the
     * order they were added.
     */
    fun showGroupedItems(groupList: LinkedHashMap<Int, FoodHomeListModel>)
    fun setCartEnabled(b: Boolean)
    fun showPaymentInfo(paymentInfo: RestaurantList)
    fun showOrderDetails(orderDetailsEntity: OrderDetailsEntity)
    fun showPromo(paymentPromotion: ReviewDraft)
}
