/*
 * Adapts every FoodRepository call onto a FoodService request. Each override passes its arguments
 * straight to one service method and hands the resulting stream, with the caller's ResultCallback,
 * to a helper. Most use subscribeErrorMapperG; a few use subscribeErrorMapperGWithTag with a fixed
 * string tag. Only the injected service is kept as state, so calls are independent and can be made
 * in any order. Each method returns the helper's Disposable, which the caller can dispose to
 * cancel the request.
 */
package app.data.remote

import api.FoodService
import app.api.services.FoodRepository
import app.callback3.ResultCallback
import retrofit2.Response
import okhttp3.ResponseBody
import app.request2.ConfirmFoodPayment
import app.request2.InvoiceFoodPayment
import app.request2.RQAddFavouriteRestaurant
import app.request2.RQCalculateBill
import app.request2.RQCancelOrder
import app.request2.RQFoodReportSubmissionTrack
import app.request2.RQPlaceFoodOrder
import app.request2.SubmitFoodmanRating
import app.request2.SubmitRestaurantRating
import app.request2.TrendySearch
import app.ui.util.subscribeErrorMapperG
import app.ui.util.subscribeErrorMapperGWithTag
import com.ixdenix.user.entities.food.CollectionEntity
import com.ixdenix.user.entities.food.OrderDetailsEntity
import com.ixdenix.user.entities.food.Restaurant
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import food.model.DataEnvelope
import food.model.CalculateBillEntity
import food.model.FilterCuisineEntity
import food.model.FoodDynamicHomeEntity
import food.model.InvoiceEnvelope
import food.model.FoodManLifeHistoryEntity
import food.model.FoodPendingTransaction
import food.model.FoodPromo
import food.model.FoodmanLocationEntity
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
import io.reactivex.disposables.Disposable

/**
 * The service call inside each body, not the override's own name, decides which request goes out
 * and which type the callback receives. Check the called service method before reusing an override
 * elsewhere.
 */
class FoodRepositoryImpl(private val foodApiService: FoodService) : FoodRepository {

    /**
     * Forwards orderId to fetchDriverProfile; the result is delivered as a
     * FoodManLifeHistoryEntity.
     */
    override fun getFoodCart(orderId: String, apiCallBack: ResultCallback<FoodManLifeHistoryEntity>): Disposable {
        return subscribeErrorMapperG(foodApiService.fetchDriverProfile(orderId), apiCallBack)
    }

    /**
     * Takes no input: getPendingTransaction is called as is, and the callback receives the
     * DataEnvelope wrapper rather than a bare FoodPendingTransaction.
     */
    override fun getActiveFoodOrders(apiCallBack: ResultCallback<DataEnvelope<FoodPendingTransaction>>): Disposable {
        return subscribeErrorMapperG(foodApiService.getPendingTransaction(), apiCallBack)
    }

    /**
     * Calls getActiveOrders; its result type OrderHistoryBaseEntity is the same one getFoodAddons
     * delivers.
     */
    override fun getFoodBanners(apiCallBack: ResultCallback<OrderHistoryBaseEntity>): Disposable {
        return subscribeErrorMapperG(foodApiService.getActiveOrders(), apiCallBack)
    }

    /**
     * Sends cityId to getHome and yields a list of FoodDynamicHomeEntity; cityId is not checked
     * here, so an empty string is passed on as is.
     */
    override fun getRestaurantMenu(
        cityId: String,
        apiCallBack: ResultCallback<ArrayList<FoodDynamicHomeEntity>>
    ): Disposable {
        return subscribeErrorMapperG(foodApiService.getHome(cityId), apiCallBack)
    }

    /**
     * url picks the endpoint at call time and is forwarded verbatim with the coordinates. latitude
     * and longitude are both Double, so swapping them would still compile but query another point.
     */
    override fun getNearbyRestaurants(
        url: String,
        latitude: Double,
        longitude: Double,
        apiCallBack: ResultCallback<NearbyRestaurantEntity>
    ): Disposable {
        return subscribeErrorMapperG(foodApiService.getRestaurantsWithUrl(url, latitude, longitude), apiCallBack)
    }

    /**
     * The params map is forwarded unchanged next to the caller-chosen url; this layer adds no keys
     * of its own.
     */
    override fun getCollectionRestaurants(
        url: String,
        params: Map<String, String>,
        apiCallBack: ResultCallback<ArrayList<CollectionEntity>>
    ): Disposable {
        return subscribeErrorMapperG(foodApiService.getCollectionsWithUrl(url, params), apiCallBack)
    }

    /**
     * itemIds is one String handed to getItemsByIds without splitting or checks.
     */
    override fun getRestaurantDetails(itemIds: String, apiCallBack: ResultCallback<ReorderItemsUpdatedList>): Disposable {
        return subscribeErrorMapperG(foodApiService.getItemsByIds(itemIds), apiCallBack)
    }

    /**
     * The callback is typed Response<Unit>, so it gets the Retrofit Response wrapper with status
     * code and headers but no decoded body. The request is removeFavouriteRestaurant for
     * restaurantId.
     */
    override fun getFoodOrderStatus(restaurantId: String, apiCallBack: ResultCallback<Response<Unit>>): Disposable {
        return subscribeErrorMapperG(foodApiService.removeFavouriteRestaurant(restaurantId), apiCallBack)
    }

    override fun getRestaurant(restaurantId: String, apiCallBack: ResultCallback<Restaurant>): Disposable {
        return subscribeErrorMapperG(foodApiService.getRestaurantDetails(restaurantId), apiCallBack)
    }

    /**
     * Sends the whole RQPlaceFoodOrder to placeFoodOrder under the tag place_food_order, which no
     * other call in this class uses.
     */
    override fun reorderFood(rqPlaceFoodOrder: RQPlaceFoodOrder, apiCallBack: ResultCallback<OrderDetailsEntity>): Disposable {
        return subscribeErrorMapperGWithTag(foodApiService.placeFoodOrder(rqPlaceFoodOrder), apiCallBack, "place_food_order")
    }

    /**
     * reviewId and the rating body go to submitRestaurantReviews under the tag
     * submit_restaurant_rating; the reply arrives as DataEnvelope<ReviewDraft>.
     */
    override fun applyVoucher(
        reviewId: String,
        rqSubmitRestaurantRating: SubmitRestaurantRating,
        apiCallBack: ResultCallback<DataEnvelope<ReviewDraft>>
    ): Disposable {
        return subscribeErrorMapperGWithTag(
            foodApiService.submitRestaurantReviews(reviewId, rqSubmitRestaurantRating),
            apiCallBack,
            "submit_restaurant_rating"
        )
    }

    /**
     * Posts rqCancelOrder for orderId to cancelOrder; the callback receives the raw OkHttp
     * ResponseBody, left unparsed at this layer.
     */
    override fun addFavouriteRestaurant(
        orderId: String,
        rqCancelOrder: RQCancelOrder,
        apiCallBack: ResultCallback<ResponseBody>
    ): Disposable {
        return subscribeErrorMapperG(foodApiService.cancelOrder(orderId, rqCancelOrder), apiCallBack)
    }

    override fun getFoodOrderTracking(orderId: String, apiCallBack: ResultCallback<FoodmanLocationEntity>): Disposable {
        return subscribeErrorMapperG(foodApiService.fetchForMan(orderId), apiCallBack)
    }

    /**
     * As with getCollectionRestaurants, url and params pass untouched to getFoodUrlResponse, which
     * yields a FoodPromotionOfferRootEntity.
     */
    override fun getFoodRecommendations(
        url: String,
        params: Map<String, String>,
        apiCallBack: ResultCallback<FoodPromotionOfferRootEntity>
    ): Disposable {
        return subscribeErrorMapperG(foodApiService.getFoodUrlResponse(url, params), apiCallBack)

    }

    /**
     * Calls getKeywords with cityId; the list of Strings comes back inside DataEnvelope.
     */
    override fun getSavedRestaurantIds(cityId: String, apiCallBack: ResultCallback<DataEnvelope<ArrayList<String>>>): Disposable {
        return subscribeErrorMapperG(foodApiService.getKeywords(cityId), apiCallBack)

    }

    /**
     * All six arguments reach paymentMethod positionally, in declaration order. city and
     * restaurantId are both String, so swapping them would still compile. promoCode may be null
     * and is handed on as null, with no default applied here.
     */
    override fun getPaymentMethods(
        latitude: Double,
        longitude: Double,
        city: String,
        restaurantId: String,
        deliveryMode: Int,
        promoCode: String?,
        apiCallBack: ResultCallback<ArrayList<PaymentMethod>>
    ): Disposable {
        return subscribeErrorMapperG(
            foodApiService.paymentMethod(
                latitude,
                longitude,
                city,
                restaurantId,
                deliveryMode,
                promoCode
            ), apiCallBack
        )

    }

    override fun getFoodCategories(apiCallBack: ResultCallback<DataEnvelope<ArrayList<SearchResultItem>>>): Disposable {
        return subscribeErrorMapperG(foodApiService.getTrendingKeywords(), apiCallBack)

    }

    /**
     * The params map goes to searchDishes unchanged; this layer adds no keys.
     */
    override fun getFoodSearchSuggestions(
        params: Map<String, String>,
        apiCallBack: ResultCallback<SearchedItemList>
    ): Disposable {
        return subscribeErrorMapperG(foodApiService.searchDishes(params), apiCallBack)

    }

    override fun isFoodServiceAvailable(cityId: String, apiCallBack: ResultCallback<ResponseBody>): Disposable {
        // Tagged "food_service_check". The result type is ResponseBody, so success carries no
        // body.
        return subscribeErrorMapperGWithTag(foodApiService.checkServiceAvilable(cityId), apiCallBack, "food_service_check")

    }

    /**
     * Forwards url and params to getRestaurantWithUrl. RestaurantList is also the result type of
     * getRestaurantsPage, searchRestaurants and getRestaurantList.
     */
    override fun getRestaurantOffers(url: String, params: Map<String, String>, apiCallBack: ResultCallback<RestaurantList>): Disposable {
        return subscribeErrorMapperG(foodApiService.getRestaurantWithUrl(url, params), apiCallBack)

    }

    /**
     * page and pageSize reach getRestaurantListWithUrl with no bounds check, so a call with page 0
     * and pageSize 20 sends exactly 0 and 20.
     */
    override fun getRestaurantsPage(
        url: String,
        page: Int,
        pageSize: Int,
        apiCallBack: ResultCallback<RestaurantList>
    ): Disposable {
        return subscribeErrorMapperG(foodApiService.getRestaurantListWithUrl(url, page, pageSize), apiCallBack)

    }

    /**
     * Forwards orderId to getOrderInfo; reorderFood, placeFoodOrder and cancelFoodOrder deliver
     * the same OrderDetailsEntity type.
     */
    override fun getFoodOrderDetails(orderId: String, apiCallBack: ResultCallback<OrderDetailsEntity>): Disposable {
        return subscribeErrorMapperG(foodApiService.getOrderInfo(orderId), apiCallBack)

    }

    /**
     * lang travels with the bill request to calculateFoodBill. The tag food_calculate_bill is
     * shared with estimateFoodOrderPrice and getFoodOrderReceipt, so the tag alone does not say
     * which of the three requests ran.
     */
    override fun getFoodOrderPrice(
        lang: String,
        rqCalculateBill: RQCalculateBill,
        apiCallBack: ResultCallback<CalculateBillEntity>
    ): Disposable {
        return subscribeErrorMapperGWithTag(foodApiService.calculateFoodBill(lang, rqCalculateBill), apiCallBack, "food_calculate_bill")

    }

    /**
     * Sends rqFoodReportSubmissionTrack for orderId to submitRestaurantFeedback; the reply is a
     * raw ResponseBody.
     */
    override fun updateCartItem(
        orderId: String,
        rqFoodReportSubmissionTrack: RQFoodReportSubmissionTrack,
        apiCallBack: ResultCallback<ResponseBody>
    ): Disposable {
        return subscribeErrorMapperG(foodApiService.submitRestaurantFeedback(orderId, rqFoodReportSubmissionTrack), apiCallBack)

    }

    /**
     * url is forwarded verbatim to getPendingOrdersWithUrl; the reply is a list of
     * RepeatableOrder.
     */
    override fun getFoodCartItems(url: String, apiCallBack: ResultCallback<ArrayList<RepeatableOrder>>): Disposable {
        return subscribeErrorMapperG(foodApiService.getPendingOrdersWithUrl(url), apiCallBack)

    }

    /**
     * Uses the same body type and the same tag as getFoodOrderPrice, but is keyed by orderId and
     * goes to finalBill instead of calculateFoodBill.
     */
    override fun estimateFoodOrderPrice(
        orderId: String,
        rqCalculateBill: RQCalculateBill,
        apiCallBack: ResultCallback<CalculateBillEntity>
    ): Disposable {
        return subscribeErrorMapperGWithTag(foodApiService.finalBill(orderId, rqCalculateBill), apiCallBack, "food_calculate_bill")

    }

    /**
     * cityId, restaurantId and the coordinates go to getPromoLabel in that order.
     * getFoodDeliveryFee reaches the same PromoLabelEntity through a caller-given url and sends no
     * restaurantId.
     */
    override fun getFoodDeliveryEstimate(
        cityId: String,
        restaurantId: String,
        latitude: Double,
        longitude: Double,
        apiCallBack: ResultCallback<PromoLabelEntity>
    ): Disposable {
        return subscribeErrorMapperG(foodApiService.getPromoLabel(cityId, restaurantId, latitude, longitude), apiCallBack)

    }

    override fun getFoodDeliveryFee(
        url: String,
        cityId: String,
        latitude: Double,
        longitude: Double,
        apiCallBack: ResultCallback<PromoLabelEntity>
    ): Disposable {
        return subscribeErrorMapperG(foodApiService.getPromoLabelWithUrl(url, cityId, latitude, longitude), apiCallBack)

    }

    override fun getFoodPromotions(apiCallBack: ResultCallback<DataEnvelope<FilterCuisineEntity>>): Disposable {
        return subscribeErrorMapperG(foodApiService.getCuisineWiseFilter(), apiCallBack)

    }

    override fun getFoodOrderInvoice(itemId: String, apiCallBack: ResultCallback<RestaurantItemDetails>): Disposable {
        return subscribeErrorMapperG(foodApiService.getItemDetails(itemId), apiCallBack)

    }

    override fun getFoodOrderHistory(restaurantId: String, apiCallBack: ResultCallback<ArrayList<RestaurantMenu>>): Disposable {
        return subscribeErrorMapperG(foodApiService.getRestWiseMenu(restaurantId), apiCallBack)

    }

    /**
     * Sends invoiceFoodPayment to createInvoice; the callback gets the Retrofit Response wrapping
     * InvoiceEnvelope, so status code and headers stay visible to the caller.
     */
    override fun getMenuItemOptions(invoiceFoodPayment: InvoiceFoodPayment, apiCallBack: ResultCallback<Response<InvoiceEnvelope>>): Disposable {
        return subscribeErrorMapperG(foodApiService.createInvoice(invoiceFoodPayment), apiCallBack)

    }

    /**
     * Sends orderId and rqCalculateBill to updateOrderWithCart under food_update_cart, which no
     * other call in this class uses.
     */
    override fun placeFoodOrder(
        orderId: String,
        rqCalculateBill: RQCalculateBill,
        apiCallBack: ResultCallback<OrderDetailsEntity>
    ): Disposable {
        return subscribeErrorMapperGWithTag(foodApiService.updateOrderWithCart(orderId, rqCalculateBill), apiCallBack, "food_update_cart")

    }

    /**
     * Forwards only orderId to getMyCart; no request body is built here.
     */
    override fun cancelFoodOrder(orderId: String, apiCallBack: ResultCallback<OrderDetailsEntity>): Disposable {
        return subscribeErrorMapperG(foodApiService.getMyCart(orderId), apiCallBack)

    }

    /**
     * Calls cancelTheUpdateCart for orderId, reusing the food_calculate_bill tag. It returns
     * Response<Unit>, so only status and headers reach the callback.
     */
    override fun getFoodOrderReceipt(orderId: String, apiCallBack: ResultCallback<Response<Unit>>): Disposable {
        return subscribeErrorMapperGWithTag(foodApiService.cancelTheUpdateCart(orderId), apiCallBack, "food_calculate_bill")

    }

    override fun setFoodCartAddress(confirmFoodPayment: ConfirmFoodPayment, apiCallBack: ResultCallback<ResponseBody>): Disposable {
        // Tagged "food_payment_ack". The result type is ResponseBody, so the callback gets no
        // payload on success.
        return subscribeErrorMapperGWithTag(foodApiService.confirmFoodPayment(confirmFoodPayment), apiCallBack, "food_payment_ack")
    }

    /**
     * status and page go to getOrders untouched; no paging bounds are checked here.
     */
    override fun getFoodAddons(
        status: String,
        page: Int,
        apiCallBack: ResultCallback<OrderHistoryBaseEntity>
    ): Disposable {
        return subscribeErrorMapperG(foodApiService.getOrders(status, page), apiCallBack)
    }

    /**
     * Forwards cityId and restaurantId to getPromoVisibility, which yields a list of FoodPromo.
     */
    override fun getFoodDeliveryZones(
        cityId: String,
        restaurantId: String,
        apiCallBack: ResultCallback<ArrayList<FoodPromo>>
    ): Disposable {
        return subscribeErrorMapperG(foodApiService.getPromoVisibility(cityId, restaurantId), apiCallBack)

    }

    /**
     * reviewId and rqSubmitFoodmanRating go to submitDriverRating. Unlike applyVoucher, this call
     * is untagged and returns a raw ResponseBody.
     */
    override fun rateRestaurant(
        reviewId: String,
        rqSubmitFoodmanRating: SubmitFoodmanRating,
        apiCallBack: ResultCallback<ResponseBody>
    ): Disposable {
        return subscribeErrorMapperG(foodApiService.submitDriverRating(reviewId, rqSubmitFoodmanRating), apiCallBack)

    }

    /**
     * Forwards restaurantId to getMostOrderedFoodItemList, which yields a list of
     * RestaurantMenuItem.
     */
    override fun getRestaurantReviews(restaurantId: String, apiCallBack: ResultCallback<ArrayList<RestaurantMenuItem>>): Disposable {
        return subscribeErrorMapperG(foodApiService.getMostOrderedFoodItemList(restaurantId), apiCallBack)

    }

    /**
     * Calls getReviewPendingOrders with no input under pending_rating_review, which no other call
     * in this class uses.
     */
    override fun getFoodCuisines(apiCallBack: ResultCallback<DataEnvelope<OrderRating>>): Disposable {
        return subscribeErrorMapperGWithTag(foodApiService.getReviewPendingOrders(), apiCallBack, "pending_rating_review")

    }

    /**
     * restaurantId and page go to getRestWiseReviews; page is not range-checked here.
     */
    override fun getItemReviews(
        restaurantId: String,
        page: Int,
        apiCallBack: ResultCallback<ReviewResponse>
    ): Disposable {
        return subscribeErrorMapperG(foodApiService.getRestWiseReviews(restaurantId, page), apiCallBack)

    }

    /**
     * latitude, longitude and cityId are passed to exploreScreenData in that order; the result has
     * the same list type as getCollectionRestaurants.
     */
    override fun getCollections(
        latitude: Double,
        longitude: Double,
        cityId: String,
        apiCallBack: ResultCallback<ArrayList<CollectionEntity>>
    ): Disposable {
        return subscribeErrorMapperG(foodApiService.exploreScreenData(latitude, longitude, cityId), apiCallBack)

    }

    /**
     * collectionId and the params map go to getCollections unchanged.
     */
    override fun searchRestaurants(
        collectionId: String,
        params: Map<String, String>,
        apiCallBack: ResultCallback<RestaurantList>
    ): Disposable {
        return subscribeErrorMapperG(foodApiService.getCollections(collectionId, params), apiCallBack)

    }

    override fun getRestaurantList(
        params: Map<String, String>,
        apiCallBack: ResultCallback<RestaurantList>
    ): Disposable {
        return subscribeErrorMapperG(foodApiService.searchRestaurants(params), apiCallBack)

    }

    /**
     * Sends rqAddFavouriteRestaurant to favoriteRestaurant; the reply is a raw ResponseBody.
     */
    override fun addFoodCartItem(
        rqAddFavouriteRestaurant: RQAddFavouriteRestaurant,
        apiCallBack: ResultCallback<ResponseBody>
    ): Disposable {
        return subscribeErrorMapperG(foodApiService.favoriteRestaurant(rqAddFavouriteRestaurant), apiCallBack)

    }

    /**
     * trendyId and rqTrendySearch go to trendySearch; the reply is a raw ResponseBody.
     */
    override fun submitFoodReview(
        trendyId: String,
        rqTrendySearch: TrendySearch,
        apiCallBack: ResultCallback<ResponseBody>
    ): Disposable {
        return subscribeErrorMapperG(foodApiService.trendySearch(trendyId, rqTrendySearch), apiCallBack)

    }


}
