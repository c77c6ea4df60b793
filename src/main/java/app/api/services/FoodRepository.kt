package app.api.services

import app.callback3.ResultCallback
import app.request.AddFoodCartItemRequest
import app.request2.ConfirmFoodPayment
import app.request2.InvoiceFoodPayment
import app.request2.RQCalculateBill
import app.request2.RQCancelOrder
import app.request2.RQFoodReportSubmissionTrack
import app.request2.RQPlaceFoodOrder
import app.request2.SubmitFoodmanRating
import app.request2.SubmitRestaurantRating
import app.request2.TrendySearch
import com.ixdenix.user.entities.food.CollectionEntity
import com.ixdenix.user.entities.food.OrderDetailsEntity
import com.ixdenix.user.entities.food.Restaurant
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import food.model.CalculateBillEntity
import food.model.DataEnvelope
import food.model.FilterCuisineEntity
import food.model.FoodDynamicHomeEntity
import food.model.FoodManLifeHistoryEntity
import food.model.FoodPendingTransaction
import food.model.FoodPromo
import food.model.FoodmanLocationEntity
import food.model.MenuItemOptions
import food.model.NearbyRestaurants
import food.model.OrderHistoryBase
import food.model.OrderRating
import food.model.PromoLabelEntity
import food.model.PromotionOfferRoot
import food.model.RepeatableOrder
import food.model.ReorderItemList
import food.model.RestaurantItemDetails
import food.model.RestaurantList
import food.model.RestaurantMenu
import food.model.RestaurantMenuItem
import food.model.ReviewDraft
import food.model.SearchedItemList
import food.search2.SearchResultItem
import restaurant.review.ReviewResponse

/**
 * Every method takes a ResultCallback last and returns mi0.b_2. Many methods share parameter
 * shapes, so the compiler cannot catch a call to the wrong sibling.
 */
interface FoodRepository {
    fun addFavouriteRestaurant(restaurantId: String, foodHome: RQCancelOrder, callback: ResultCallback<el0.j0_2>): mi0.b_2

    fun applyVoucher(foodCartId: String, foodRecommendations: SubmitRestaurantRating, callback: ResultCallback<DataEnvelope<ReviewDraft>>): mi0.b_2

    fun addFoodCartItem(body: AddFoodCartItemRequest, callback: ResultCallback<el0.j0_2>): mi0.b_2

    fun deleteFoodCart(foodCartId: String, callback: ResultCallback<el0.j0_2>): mi0.b_2

    /**
     * cancelFoodOrder and getFoodOrderDetails take only an orderId and yield OrderDetailsEntity.
     * reorderFood yields the same type from its request.
     */
    fun cancelFoodOrder(orderId: String, callback: ResultCallback<OrderDetailsEntity>): mi0.b_2

    fun getFoodOrderDetails(orderId: String, callback: ResultCallback<OrderDetailsEntity>): mi0.b_2

    fun reorderFood(orderReference: RQPlaceFoodOrder, callback: ResultCallback<OrderDetailsEntity>): mi0.b_2

    fun getActiveFoodOrders(callback: ResultCallback<DataEnvelope<FoodPendingTransaction>>): mi0.b_2

    fun getFoodOrderInvoice(orderId: String, callback: ResultCallback<RestaurantItemDetails>): mi0.b_2

    fun getItemReviews(itemId: String, shouldLoadMore: Int, callback: ResultCallback<ReviewResponse>): mi0.b_2

    fun getFoodOrderTracking(orderId: String, callback: ResultCallback<FoodmanLocationEntity>): mi0.b_2

    fun getMenuItemOptions(filters: InvoiceFoodPayment, callback: ResultCallback<ul0.s_2<MenuItemOptions>>): mi0.b_2

    fun getRestaurantReviews(restaurantId: String, callback: ResultCallback<ArrayList<RestaurantMenuItem>>): mi0.b_2

    /**
     * getFoodOrderReceipt and getFoodOrderStatus share both their signature and their wrapped
     * result type.
     */
    fun getFoodOrderReceipt(orderId: String, callback: ResultCallback<ul0.s_2<dk0.r_2>>): mi0.b_2

    fun getFoodOrderHistory(cuisineType: String, callback: ResultCallback<ArrayList<RestaurantMenu>>): mi0.b_2

    /**
     * getFoodDeliveryEstimate and getPromoLabels have identical signatures and result types.
     * cityId and orderType are both String, so swapping them by position still compiles.
     */
    fun getFoodDeliveryEstimate(cityId: String, orderType: String, latitude: Double, longitude: Double, callback: ResultCallback<PromoLabelEntity>): mi0.b_2

    fun getPromoLabels(cityId: String, orderType: String, latitude: Double, longitude: Double, callback: ResultCallback<PromoLabelEntity>): mi0.b_2

    /**
     * estimateFoodOrderPrice, calculateFoodBill and placeFoodOrder all take orderId and
     * RQCalculateBill. The first two also return CalculateBillEntity, so only the name separates
     * an estimate or bill from placing the order.
     */
    fun estimateFoodOrderPrice(orderId: String, orderValue: RQCalculateBill, callback: ResultCallback<CalculateBillEntity>): mi0.b_2

    fun calculateFoodBill(orderId: String, orderValue: RQCalculateBill, callback: ResultCallback<CalculateBillEntity>): mi0.b_2

    fun placeFoodOrder(orderId: String, orderValue: RQCalculateBill, callback: ResultCallback<OrderDetailsEntity>): mi0.b_2

    fun rateRestaurant(orderId: String, request: SubmitFoodmanRating, callback: ResultCallback<el0.j0_2>): mi0.b_2

    fun getFoodOrderStatus(orderId: String, callback: ResultCallback<ul0.s_2<dk0.r_2>>): mi0.b_2

    /**
     * promoCode defaults to null but comes before callback, so leaving it out means naming
     * callback. amount is an Int, so the caller decides how any fractional value is rounded before
     * the call.
     */
    fun getPaymentMethods(latitude: Double, longitude: Double, key: String, paymentType: String, amount: Int, promoCode: String? = null, callback: ResultCallback<ArrayList<PaymentMethod>>): mi0.b_2

    fun deliveryZones(cityId: String, orderType: String, callback: ResultCallback<ArrayList<FoodPromo>>): mi0.b_2

    fun getFoodCategories(callback: ResultCallback<DataEnvelope<ArrayList<SearchResultItem>>>): mi0.b_2

    fun getNearbyRestaurants(country: String, area: Double, city: Double, callback: ResultCallback<NearbyRestaurants>): mi0.b_2

    fun getFoodRecommendations(key: String, params: Map<String, String>, callback: ResultCallback<PromotionOfferRoot>): mi0.b_2

    /**
     * searchRestaurants, getRestaurantOffers, getRestaurantsByFilters and getRestaurantsPage all
     * yield RestaurantList.
     */
    fun searchRestaurants(type: String, keys: Map<String, String>, callback: ResultCallback<RestaurantList>): mi0.b_2

    fun getRestaurant(merchantId: String, callback: ResultCallback<Restaurant>): mi0.b_2

    fun getFoodBanners(callback: ResultCallback<OrderHistoryBase>): mi0.b_2

    fun getRestaurantDetails(restaurantId: String, callback: ResultCallback<ReorderItemList>): mi0.b_2

    fun getFoodCart(code: String, callback: ResultCallback<FoodManLifeHistoryEntity>): mi0.b_2

    fun updateCartItem(cartItemId: String, body: RQFoodReportSubmissionTrack, callback: ResultCallback<el0.j0_2>): mi0.b_2

    fun getSavedRestaurantIds(foodrate: String, callback: ResultCallback<DataEnvelope<ArrayList<String>>>): mi0.b_2

    fun submitFoodReview(orderId: String, request: TrendySearch, callback: ResultCallback<el0.j0_2>): mi0.b_2

    fun getFoodAddons(filters: String, addonsPage: Int, callback: ResultCallback<OrderHistoryBase>): mi0.b_2

    fun getRestaurantsPage(cuisines: String, pageSize: Int, cuisine: Int, callback: ResultCallback<RestaurantList>): mi0.b_2

    fun getRestaurantMenu(restaurantId: String, callback: ResultCallback<ArrayList<FoodDynamicHomeEntity>>): mi0.b_2

    fun getFoodPromotions(callback: ResultCallback<DataEnvelope<FilterCuisineEntity>>): mi0.b_2

    fun getFoodCuisines(callback: ResultCallback<DataEnvelope<OrderRating>>): mi0.b_2

    fun getCollectionRestaurants(collectionId: String, filters: Map<String, String>, callback: ResultCallback<ArrayList<CollectionEntity>>): mi0.b_2

    fun getFoodCartItems(foodCartId: String, callback: ResultCallback<ArrayList<RepeatableOrder>>): mi0.b_2

    fun getRestaurantOffers(restaurantId: String, params: Map<String, String>, callback: ResultCallback<RestaurantList>): mi0.b_2

    fun getFoodSearchSuggestions(key: Map<String, String>, callback: ResultCallback<SearchedItemList>): mi0.b_2

    fun getRestaurantsByFilters(filters: Map<String, String>, callback: ResultCallback<RestaurantList>): mi0.b_2

    fun setFoodCartAddress(orderId: ConfirmFoodPayment, callback: ResultCallback<el0.j0_2>): mi0.b_2

    /**
     * Coordinates are latitude then longitude, both Double, so a swapped pair compiles unnoticed.
     */
    fun getCollections(lat: Double, lng: Double, bundleId: String, callback: ResultCallback<ArrayList<CollectionEntity>>): mi0.b_2
}
