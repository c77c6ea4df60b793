/*
 * Declares the Retrofit endpoints behind food ordering: restaurant search and discovery, menus and
 * items, favourites, carts, orders and their tracking, bills, payments, ratings and reviews. Every
 * method returns an RxJava Single, and unless the type is Response<...>, a non-2xx status arrives
 * as an error instead of a value. Several methods take a full @Url, so a link returned by the
 * server can be fetched through the same client. Cart edits for an existing order go through
 * getMyCart, updateOrderWithCart and cancelTheUpdateCart, whose paths all end in an update-cart
 * segment.
 */
package api

import app.request2.ConfirmFoodPayment
import app.request2.RQAddFavouriteRestaurant as FavoriteRestaurantRequest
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
import food.model.InvoiceEnvelope
import food.model.ReorderItemsUpdatedList
import food.model.FoodManLifeHistoryEntity
import food.model.FoodPendingTransaction
import food.model.FoodPromo
import food.model.FoodPromotionOfferRootEntity
import food.model.FoodmanLocationEntity
import food.model.NearbyRestaurantEntity
import food.model.OrderHistoryBaseEntity
import food.model.OrderRating
import food.model.PromoLabelEntity
import food.model.RepeatableOrder
import food.model.RestaurantItemDetails
import food.model.RestaurantList
import food.model.RestaurantMenu
import food.model.RestaurantMenuItem
import food.model.ReviewDraft
import food.model.SearchedItemList
import food.search2.SearchResultItem
import io.reactivex.Single
import okhttp3.ResponseBody
import restaurant.review.ReviewResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface FoodService {
    /**
     * With encoded = true, Retrofit inserts the map's keys and values as given, so the caller must
     * percent-encode them. Each entry is added alongside any other query parameter and never
     * replaces one.
     */
    @GET("v1/foods/v4/search/dishes")
    fun searchDishes(@QueryMap(encoded = true) queryMap: Map<String, String>): Single<SearchedItemList>

    @GET("v1/foods/v3/restaurants/{restaurantId}/reviews")
    fun getRestWiseReviews(
        @Path("restaurantId") restaurantId: String?,
        @Query("page") page: Int
    ): Single<ReviewResponse>

    @GET
    fun getRestaurantWithUrl(
        @Url url: String?,
        @QueryMap(encoded = true) queryMap: Map<String, String>
    ): Single<RestaurantList>

    /**
     * page and page_size are appended to whatever query string the url already carries.
     */
    @GET
    fun getRestaurantListWithUrl(
        @Url url: String?,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): Single<RestaurantList>

    @GET("v1/foods/v5/search/restaurants")
    fun searchRestaurants(@QueryMap(encoded = true) queryMap: Map<String, String>): Single<RestaurantList>

    @GET("v1/foods/v1/keywords/{cityId}")
    fun getKeywords(@Path("cityId") cityId: String?): Single<DataEnvelope<ArrayList<String>>>

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * segments of the base URL, unlike the relative paths around it.
     */
    @GET("/v1/foods/keywords/trending")
    fun getTrendingKeywords(): Single<DataEnvelope<ArrayList<SearchResultItem>>>

    /**
     * The fixed page_size=10 stays in the URL, so a page_size entry in queryMap would be added as
     * a second parameter, not substituted.
     */
    @GET("v1/foods/v4/collections/{collectionId}?page_size=10")
    fun getCollections(
        @Path("collectionId") collectionId: String?,
        @QueryMap(encoded = true) queryMap: Map<String, String>
    ): Single<RestaurantList>

    @GET
    fun getCollectionsWithUrl(
        @Url url: String?,
        @QueryMap(encoded = true) queryMap: Map<String, String>
    ): Single<ArrayList<CollectionEntity>>

    @GET
    fun getFoodUrlResponse(
        @Url url: String?,
        @QueryMap(encoded = true) queryMap: Map<String, String>
    ): Single<FoodPromotionOfferRootEntity>

    @GET
    fun getRestaurantsWithUrl(
        @Url url: String?,
        @Query("lat") lat: Double,
        @Query("lon") lon: Double
    ): Single<NearbyRestaurantEntity>

    @GET("v1/foods/v3/search-screen")
    fun exploreScreenData(
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("city_id") cityId: String?
    ): Single<ArrayList<CollectionEntity>>

    /**
     * Coordinates enter the query through Double.toString, so 23.8 becomes "23.8", while a very
     * small value such as 0.0001 becomes "1.0E-4".
     */
    @GET("/v1/me/foods/promo-label")
    fun getPromoLabel(
        @Query("city_id") cityId: String?,
        @Query("restaurant_id") restaurantId: String?,
        @Query("lat") lat: Double,
        @Query("lon") lon: Double
    ): Single<PromoLabelEntity>

    @GET
    fun getPromoLabelWithUrl(
        @Url url: String?,
        @Query("city_id") cityId: String?,
        @Query("lat") lat: Double,
        @Query("lon") lon: Double
    ): Single<PromoLabelEntity>

    @GET("v1/me/foods/promo-visibility")
    fun getPromoVisibility(
        @Query("city_id") cityId: String?,
        @Query("restaurant_id") restaurantId: String?
    ): Single<ArrayList<FoodPromo>>

    @GET("v1/me/foods/v2/restaurants/{restaurantId}/items")
    fun getRestWiseMenu(@Path("restaurantId") restaurantId: String?): Single<ArrayList<RestaurantMenu>>

    @GET("v1/me/foods/v1/home")
    fun getHome(@Query("city_id") cityId: String?): Single<ArrayList<FoodDynamicHomeEntity>>

    /**
     * The fixed check=food is sent with the given city_id, and a null cityId drops city_id and
     * leaves only check.
     */
    @GET("v1/is_service_available?check=food")
    fun checkServiceAvilable(@Query("city_id") cityId: String?): Single<ResponseBody>

    /**
     * All filter options are fixed in the URL, so this call takes no arguments.
     */
    @GET("v1/foods/v2/cuisines/filters-and-cuisine?cuisines=1&cuisine_top=10&group_filters=1&flat_filters=1")
    fun getCuisineWiseFilter(): Single<DataEnvelope<FilterCuisineEntity>>

    @POST("v1/me/foods/restaurants/favorites")
    fun favoriteRestaurant(@Body favoriteRestaurantRequest: FavoriteRestaurantRequest?): Single<ResponseBody>

    /**
     * With Response<Unit>, a non-2xx status is delivered as a value, so the caller must check
     * isSuccessful, and the body is discarded.
     */
    @DELETE("v1/me/foods/restaurants/{restaurantId}/favorite")
    fun removeFavouriteRestaurant(@Path("restaurantId") restaurantId: String?): Single<Response<Unit>>

    /**
     * Shares its path with updateOrderWithCart, which POSTs an RQCalculateBill to the same
     * update-cart URL.
     */
    @GET("v1/me/foods/v5/orders/{orderId}/update-cart")
    fun getMyCart(@Path("orderId") orderId: String?): Single<OrderDetailsEntity>

    /**
     * Retrofit rejects a null orderId or a null body while building the request, which fails the
     * Single rather than throwing at the call site.
     */
    @POST("v1/me/foods/v2/orders/{orderId}")
    fun cancelOrder(
        @Path("orderId") orderId: String?,
        @Body rQCancelOrder: RQCancelOrder?
    ): Single<ResponseBody>

    /**
     * Requests one page of up to 1000 orders, with both paging values fixed in the URL.
     */
    @GET("v1/me/foods/v2/orders/current-orders?page_size=1000&page=1")
    fun getActiveOrders(): Single<OrderHistoryBaseEntity>

    /**
     * Pages hold 10 orders, and a null status is omitted from the query rather than sent empty.
     */
    @GET("v1/me/foods/v2/orders?page_size=10")
    fun getOrders(
        @Query("status") status: String?,
        @Query("page") page: Int
    ): Single<OrderHistoryBaseEntity>

    @GET("v1/me/foods/v6/orders/{orderId}")
    fun getOrderInfo(@Path("orderId") orderId: String?): Single<OrderDetailsEntity>

    @GET("v1/me/foods/pending-transaction")
    fun getPendingTransaction(): Single<DataEnvelope<FoodPendingTransaction>>

    @GET("v1/me/foods/v3/pending-reviews")
    fun getReviewPendingOrders(): Single<DataEnvelope<OrderRating>>

    @GET
    fun getPendingOrdersWithUrl(@Url url: String?): Single<ArrayList<RepeatableOrder>>

    @POST("v1/me/foods/v5/orders?user_type=user")
    fun placeFoodOrder(@Body rQPlaceFoodOrder: RQPlaceFoodOrder?): Single<OrderDetailsEntity>

    /**
     * Bills a known order by id under v5, whereas calculateFoodBill posts the same RQCalculateBill
     * type to a v6 path with no order id and a lang query.
     */
    @POST("v1/me/foods/v5/orders/{orderId}/calculate-bill")
    fun finalBill(
        @Path("orderId") orderId: String?,
        @Body rQCalculateBill: RQCalculateBill?
    ): Single<CalculateBillEntity>

    @GET("v1/me/foods/order-location/{orderId}")
    fun fetchForMan(@Path("orderId") orderId: String?): Single<FoodmanLocationEntity>

    @GET("v1/me/foods/v2/orders/{orderId}/driver_profile")
    fun fetchDriverProfile(@Path("orderId") orderId: String?): Single<FoodManLifeHistoryEntity>

    @POST("v1/me/foods/v3/ratings/{reviewId}")
    fun submitDriverRating(
        @Path("reviewId") reviewId: String?,
        @Body submitFoodmanRating: SubmitFoodmanRating?
    ): Single<ResponseBody>

    @POST("v1/me/foods/v3/reviews/{reviewId}")
    fun submitRestaurantReviews(
        @Path("reviewId") reviewId: String?,
        @Body submitRestaurantRating: SubmitRestaurantRating?
    ): Single<DataEnvelope<ReviewDraft>>

    @POST("v1/me/foods/orders/issue/{orderId}")
    fun submitRestaurantFeedback(
        @Path("orderId") orderId: String?,
        @Body rQFoodReportSubmissionTrack: RQFoodReportSubmissionTrack?
    ): Single<ResponseBody>

    /**
     * Each argument maps to one query key. Null strings are omitted, while showPayLater is always
     * sent as its decimal Int.
     */
    @GET("v1/me/foods/v5/payment-method")
    fun paymentMethod(
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("city") city: String?,
        @Query("restaurant_id") restaurantId: String?,
        @Query("show_pay_later") showPayLater: Int,
        @Query("order_id") orderId: String?
    ): Single<ArrayList<PaymentMethod>>

    @POST("v1/me/foods/v2/confirm-payment")
    fun confirmFoodPayment(@Body confirmFoodPayment: ConfirmFoodPayment?): Single<ResponseBody>

    /**
     * Wrapped in Response so the caller can read the status and error body of a failed invoice
     * creation instead of getting an HttpException.
     */
    @POST("v1/me/foods/v2/invoices")
    fun createInvoice(@Body invoiceFoodPayment: InvoiceFoodPayment?): Single<Response<InvoiceEnvelope>>

    @POST("v1/me/foods/v6/orders/calculate-bill")
    fun calculateFoodBill(
        @Query("lang") lang: String?,
        @Body rQCalculateBill: RQCalculateBill?
    ): Single<CalculateBillEntity>

    @POST("v1/me/foods/v5/orders/{orderId}/update-cart")
    fun updateOrderWithCart(
        @Path("orderId") orderId: String?,
        @Body rQCalculateBill: RQCalculateBill?
    ): Single<OrderDetailsEntity>

    @PATCH("v1/me/foods/v4/orders/{orderId}/cancel-update-cart")
    fun cancelTheUpdateCart(@Path("orderId") orderId: String?): Single<Response<Unit>>

    @GET("v1/foods/v2/items/{itemId}")
    fun getItemDetails(@Path("itemId") itemId: String?): Single<RestaurantItemDetails>

    /**
     * ids is a single query value, so several ids must already be combined into this one string by
     * the caller.
     */
    @GET("v1/foods/v2/items")
    fun getItemsByIds(@Query("ids") ids: String?): Single<ReorderItemsUpdatedList>

    @GET("v1/me/foods/v2/restaurants/{restaurantId}")
    fun getRestaurantDetails(@Path("restaurantId") restaurantId: String?): Single<Restaurant>

    @GET("v1/foods/v1/restaurants/{restaurantId}/popular-items")
    fun getMostOrderedFoodItemList(
        @Path("restaurantId") restaurantId: String?
    ): Single<ArrayList<RestaurantMenuItem>>

    @POST("v1/me/foods/v2/restaurants/{trendyId}/trendy-search")
    fun trendySearch(
        @Path("trendyId") trendyId: String?,
        @Body trendySearch: TrendySearch?
    ): Single<ResponseBody>
}
