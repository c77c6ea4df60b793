/*
 * Declares the food-ordering calls that NetworkModule binds to FoodRepositoryImpl over the
 * FoodService Retrofit interface; PresenterModule also hands this interface to ChatOrderPresenter.
 * A result arrives in one of four forms: a parsed model, a DataEnvelope around one, a
 * retrofit2.Response when the caller needs the HTTP status, or a raw okhttp3.ResponseBody.
 * RQAddFavouriteRestaurant is imported under the alias AddFoodCartItemRequest, and that alias is
 * the body type of addFoodCartItem, not of addFavouriteRestaurant.
 */
package app.api.services

import app.callback3.ResultCallback
import app.request2.RQAddFavouriteRestaurant as AddFoodCartItemRequest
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
import food.model.InvoiceEnvelope
import food.model.NearbyRestaurantEntity
import food.model.OrderHistoryBaseEntity
import food.model.OrderRating
import food.model.PromoLabelEntity
import food.model.FoodPromotionOfferRootEntity
import food.model.RepeatableOrder
import food.model.ReorderItemsUpdatedList
import food.model.RestaurantItemDetails
import food.model.RestaurantList
import food.model.RestaurantMenu
import food.model.RestaurantMenuItem
import food.model.ReviewDraft
import food.model.SearchedItemList
import food.search2.SearchResultItem
import restaurant.review.ReviewResponse

/**
 * Every method takes a ResultCallback last and returns io.reactivex.disposables.Disposable. Many methods share parameter
 * shapes, so the compiler cannot catch a call to the wrong sibling.
 */
interface FoodRepository {
    /**
     * The body type here is RQCancelOrder, and the reply is a raw ResponseBody, so the caller
     * reads any data from that body itself.
     */
    fun addFavouriteRestaurant(restaurantId: String, foodHome: RQCancelOrder, callback: ResultCallback<okhttp3.ResponseBody>): io.reactivex.disposables.Disposable

    fun applyVoucher(foodCartId: String, foodRecommendations: SubmitRestaurantRating, callback: ResultCallback<DataEnvelope<ReviewDraft>>): io.reactivex.disposables.Disposable

    fun addFoodCartItem(body: AddFoodCartItemRequest, callback: ResultCallback<okhttp3.ResponseBody>): io.reactivex.disposables.Disposable

    fun isFoodServiceAvailable(foodCartId: String, callback: ResultCallback<okhttp3.ResponseBody>): io.reactivex.disposables.Disposable

    /**
     * cancelFoodOrder and getFoodOrderDetails have identical signatures: an order id String goes
     * in and OrderDetailsEntity comes out. Picking the wrong one compiles, and a cancel could then
     * go out where a read was meant.
     */
    fun cancelFoodOrder(orderId: String, callback: ResultCallback<OrderDetailsEntity>): io.reactivex.disposables.Disposable

    fun getFoodOrderDetails(orderId: String, callback: ResultCallback<OrderDetailsEntity>): io.reactivex.disposables.Disposable

    fun reorderFood(orderReference: RQPlaceFoodOrder, callback: ResultCallback<OrderDetailsEntity>): io.reactivex.disposables.Disposable

    fun getActiveFoodOrders(callback: ResultCallback<DataEnvelope<FoodPendingTransaction>>): io.reactivex.disposables.Disposable

    fun getFoodOrderInvoice(orderId: String, callback: ResultCallback<RestaurantItemDetails>): io.reactivex.disposables.Disposable

    fun getItemReviews(itemId: String, shouldLoadMore: Int, callback: ResultCallback<ReviewResponse>): io.reactivex.disposables.Disposable

    fun getFoodOrderTracking(orderId: String, callback: ResultCallback<FoodmanLocationEntity>): io.reactivex.disposables.Disposable

    /**
     * The result is wrapped in retrofit2.Response. When the reply is not successful, body() is
     * null, and the caller has to check isSuccessful or errorBody instead of InvoiceEnvelope.
     */
    fun getMenuItemOptions(filters: InvoiceFoodPayment, callback: ResultCallback<retrofit2.Response<InvoiceEnvelope>>): io.reactivex.disposables.Disposable

    fun getRestaurantReviews(restaurantId: String, callback: ResultCallback<ArrayList<RestaurantMenuItem>>): io.reactivex.disposables.Disposable

    /**
     * getFoodOrderReceipt and getFoodOrderStatus share this signature, and both yield
     * Response<Unit>. That carries the status and headers but no parsed body, so only the method
     * name picks the endpoint.
     */
    fun getFoodOrderReceipt(orderId: String, callback: ResultCallback<retrofit2.Response<kotlin.Unit>>): io.reactivex.disposables.Disposable

    fun getFoodOrderHistory(cuisineType: String, callback: ResultCallback<ArrayList<RestaurantMenu>>): io.reactivex.disposables.Disposable

    /**
     * getFoodDeliveryEstimate and getFoodDeliveryFee have identical signatures and result types.
     * cityId and orderType are both String, so swapping them by position still compiles.
     */
    fun getFoodDeliveryEstimate(cityId: String, orderType: String, latitude: Double, longitude: Double, callback: ResultCallback<PromoLabelEntity>): io.reactivex.disposables.Disposable

    fun getFoodDeliveryFee(cityId: String, orderType: String, latitude: Double, longitude: Double, callback: ResultCallback<PromoLabelEntity>): io.reactivex.disposables.Disposable

    /**
     * estimateFoodOrderPrice, getFoodOrderPrice and placeFoodOrder all take orderId and
     * RQCalculateBill. The first two also return CalculateBillEntity, so only the name separates
     * an estimate or bill from placing the order.
     */
    fun estimateFoodOrderPrice(orderId: String, orderValue: RQCalculateBill, callback: ResultCallback<CalculateBillEntity>): io.reactivex.disposables.Disposable

    fun getFoodOrderPrice(orderId: String, orderValue: RQCalculateBill, callback: ResultCallback<CalculateBillEntity>): io.reactivex.disposables.Disposable

    fun placeFoodOrder(orderId: String, orderValue: RQCalculateBill, callback: ResultCallback<OrderDetailsEntity>): io.reactivex.disposables.Disposable

    fun rateRestaurant(orderId: String, request: SubmitFoodmanRating, callback: ResultCallback<okhttp3.ResponseBody>): io.reactivex.disposables.Disposable

    fun getFoodOrderStatus(orderId: String, callback: ResultCallback<retrofit2.Response<kotlin.Unit>>): io.reactivex.disposables.Disposable

    /**
     * promoCode is the only defaulted parameter, and it sits just before callback, so leaving it
     * out means passing callback by name. key and paymentType are both String, and latitude and
     * longitude are both Double, so swapping either pair by position compiles. amount is an Int,
     * so a fractional value must be converted before the call.
     */
    fun getPaymentMethods(latitude: Double, longitude: Double, key: String, paymentType: String, amount: Int, promoCode: String? = null, callback: ResultCallback<ArrayList<PaymentMethod>>): io.reactivex.disposables.Disposable

    /**
     * This takes the same cityId and orderType pair as getFoodDeliveryEstimate and
     * getFoodDeliveryFee, without coordinates. The two Strings can be swapped by position just as
     * easily.
     */
    fun getFoodDeliveryZones(cityId: String, orderType: String, callback: ResultCallback<ArrayList<FoodPromo>>): io.reactivex.disposables.Disposable

    fun getFoodCategories(callback: ResultCallback<DataEnvelope<ArrayList<SearchResultItem>>>): io.reactivex.disposables.Disposable

    /**
     * country is a String, while area and city are both Double. A swap between the two Doubles
     * compiles silently, so naming the arguments is the only guard.
     */
    fun getNearbyRestaurants(country: String, area: Double, city: Double, callback: ResultCallback<NearbyRestaurantEntity>): io.reactivex.disposables.Disposable

    /**
     * Query values arrive as a String map. Numbers and flags must be turned into text before the
     * call, and an empty map is allowed by the signature.
     */
    fun getFoodRecommendations(key: String, params: Map<String, String>, callback: ResultCallback<FoodPromotionOfferRootEntity>): io.reactivex.disposables.Disposable

    /**
     * searchRestaurants, getRestaurantOffers, getRestaurantList and getRestaurantsPage all
     * yield RestaurantList.
     */
    fun searchRestaurants(type: String, keys: Map<String, String>, callback: ResultCallback<RestaurantList>): io.reactivex.disposables.Disposable

    fun getRestaurant(merchantId: String, callback: ResultCallback<Restaurant>): io.reactivex.disposables.Disposable

    /**
     * getFoodBanners and getFoodAddons both yield OrderHistoryBaseEntity. getFoodAddons adds a
     * filters String and an Int page argument.
     */
    fun getFoodBanners(callback: ResultCallback<OrderHistoryBaseEntity>): io.reactivex.disposables.Disposable

    fun getRestaurantDetails(restaurantId: String, callback: ResultCallback<ReorderItemsUpdatedList>): io.reactivex.disposables.Disposable

    fun getFoodCart(code: String, callback: ResultCallback<FoodManLifeHistoryEntity>): io.reactivex.disposables.Disposable

    fun updateCartItem(cartItemId: String, body: RQFoodReportSubmissionTrack, callback: ResultCallback<okhttp3.ResponseBody>): io.reactivex.disposables.Disposable

    fun getSavedRestaurantIds(foodrate: String, callback: ResultCallback<DataEnvelope<ArrayList<String>>>): io.reactivex.disposables.Disposable

    fun submitFoodReview(orderId: String, request: TrendySearch, callback: ResultCallback<okhttp3.ResponseBody>): io.reactivex.disposables.Disposable

    fun getFoodAddons(filters: String, addonsPage: Int, callback: ResultCallback<OrderHistoryBaseEntity>): io.reactivex.disposables.Disposable

    /**
     * cuisines is a String, while pageSize and cuisine are both Int, so the two Int slots can be
     * exchanged without a compile error.
     */
    fun getRestaurantsPage(cuisines: String, pageSize: Int, cuisine: Int, callback: ResultCallback<RestaurantList>): io.reactivex.disposables.Disposable

    fun getRestaurantMenu(restaurantId: String, callback: ResultCallback<ArrayList<FoodDynamicHomeEntity>>): io.reactivex.disposables.Disposable

    fun getFoodPromotions(callback: ResultCallback<DataEnvelope<FilterCuisineEntity>>): io.reactivex.disposables.Disposable

    fun getFoodCuisines(callback: ResultCallback<DataEnvelope<OrderRating>>): io.reactivex.disposables.Disposable

    /**
     * getCollectionRestaurants and getCollections both yield ArrayList<CollectionEntity>. This one
     * selects by a collection id and a filter map; getCollections selects by lat, lng and
     * bundleId.
     */
    fun getCollectionRestaurants(collectionId: String, filters: Map<String, String>, callback: ResultCallback<ArrayList<CollectionEntity>>): io.reactivex.disposables.Disposable

    fun getFoodCartItems(foodCartId: String, callback: ResultCallback<ArrayList<RepeatableOrder>>): io.reactivex.disposables.Disposable

    fun getRestaurantOffers(restaurantId: String, params: Map<String, String>, callback: ResultCallback<RestaurantList>): io.reactivex.disposables.Disposable

    /**
     * The single argument named key is a map of String pairs, not one String, unlike
     * getFoodRecommendations, where key is a separate String next to the map.
     */
    fun getFoodSearchSuggestions(key: Map<String, String>, callback: ResultCallback<SearchedItemList>): io.reactivex.disposables.Disposable

    fun getRestaurantList(filters: Map<String, String>, callback: ResultCallback<RestaurantList>): io.reactivex.disposables.Disposable

    fun setFoodCartAddress(orderId: ConfirmFoodPayment, callback: ResultCallback<okhttp3.ResponseBody>): io.reactivex.disposables.Disposable

    fun getCollections(lat: Double, lng: Double, bundleId: String, callback: ResultCallback<ArrayList<CollectionEntity>>): io.reactivex.disposables.Disposable
}
