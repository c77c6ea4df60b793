/*
 * Turns food-ordering user actions into named analytics events, each made of an event name and a
 * Bundle of string, number and boolean parameters. Every public method builds a fresh Bundle from
 * its own arguments, adds fixed keys where the event needs them, and passes the result to the
 * tracker taken from the application instance. The three private getters have no backing fields
 * and run on every access, so the tracker, the session currency and the active service name are
 * read when an event is logged, not cached. The methods keep no state between calls and can be
 * called in any order. A few of them send two events from one call.
 */
package analytics2

import android.content.ComponentName
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import analytics.AnalyticsTracker
import app.filter.FilterStore
import app.util2.AndroidUtils
import app.util2.AppUtils
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.food.RestaurantPackage
import com.ixdenix.user.ui.base.LocationData
import food.model.OrderHistoryEntity
import food.model.RepeatableOrder

/**
 * A Kotlin object, so there is one shared instance. Its only members are getters that re-read
 * shared singletons, so calls leave nothing behind that a later call could see.
 */
@Suppress("DEPRECATION")
object FoodAnalytics {

    /**
     * Custom getter with no backing field. Each use asks the application singleton for its logger
     * again, so a method that logs twice does this lookup twice.
     */
    private val tracker: AnalyticsTracker
        get() = IxdenixApplication.getInstance().getErrorLogger()

    /**
     * Read from the session manager on every use. The fb_-prefixed commerce events send it as
     * fb_currency, so a currency change in the session shows up in the next event without anything
     * here being reset.
     */
    private val currency: String
        get() = AndroidUtils.getSessionManager().getCurrency()

    /**
     * The session's active service, mapped through AppUtils.getServiceName. The fb_-prefixed
     * events send it under the key vertical, read fresh each time.
     */
    private val vertical: String
        get() = AppUtils.getServiceName(AndroidUtils.getSessionManager().getActiveService())

    /**
     * Straight-line distance from the order's drop-off point to its restaurant, in kilometres. It
     * is used only by logRiderCalled.
     */
    private fun distanceKm(orderHistory: OrderHistoryEntity): Float {
        // A one-slot array is enough because Location.distanceBetween writes the distance in
        // metres into index 0. It fills bearing slots only when the array is longer.
        val distance = FloatArray(1)
        Location.distanceBetween(
            orderHistory.dropOffLat,
            orderHistory.dropOffLon,
            orderHistory.restaurant.latitude,
            orderHistory.restaurant.longitude,
            distance
        )
        // Converts metres to kilometres as a Float. For example, 2500 m becomes 2.5 km.
        val distInKM = distance[0] / 1000
        return distInKM
    }

    fun logFoodSearch(searchKey: String, lat: Double, lng: Double) {
        val bundle = Bundle()
        bundle.putString("Search term", searchKey)
        bundle.putDouble("Origin Latitude", lat)
        bundle.putDouble("Origin Longitude", lng)
        // Counts the UTF-16 characters of the raw key, untrimmed. So "pizza" gives 5, and " pizza"
        // gives 6.
        bundle.putInt("Search Term length", searchKey.length)
        tracker.logEvent("food_search", bundle)
    }

    fun logSkipDriverRating() {
        // Sends two events in this order: "Skip" with an empty bundle, then FV2_SkipDriverRating
        // through the overload that takes no bundle.
        var bundle = Bundle()
        tracker.logEvent("Skip", bundle)
        tracker.logEvent("FV2_SkipDriverRating")
    }

    fun logDriverRating(rating: Int) {
        val bundle = Bundle()
        // The rating is stored as given, with no range check here.
        bundle.putInt("Rating Score", rating)
        tracker.logEvent("FV2_DriverRating", bundle)
    }

    fun logHomeAppCardClick(cardName: String, deeplink: String?) {
        val bundle = Bundle()
        bundle.putString("App Card Name", cardName)
        // A null deeplink is still stored under its key with a null value, so the key is present
        // either way.
        bundle.putString("Deeplink", deeplink)
        tracker.logEvent("FV2_HomeAppCardClick", bundle)
    }

    /**
     * Same keys as logCuisineSelect under a different event name, so home-screen cuisine picks are
     * counted separately.
     */
    fun logHomeCuisineSelect(cuisineID: String, cuisineName: String) {
        val bundle = Bundle()
        bundle.putString("CuisineName", cuisineName)
        bundle.putString("CuisineID", cuisineID)
        tracker.logEvent("FV2_HomeCuisineSelect", bundle)
    }

    fun logMenuItemAdd(restaurantId: String, itemId: String) {
        val bundle = Bundle()
        bundle.putString("Restaurant Id", restaurantId)
        bundle.putString("Item Id", itemId)
        tracker.logEvent("FV2_MenuItemAdd", bundle)
    }

    /**
     * Sends the same keys as logMenuItemAdd. Only the event name, FV2_MenuItemAddMP, tells the two
     * apart.
     */
    fun logMenuItemAddMp(restaurantId: String, itemId: String) {
        val bundle = Bundle()
        bundle.putString("Restaurant Id", restaurantId)
        bundle.putString("Item Id", itemId)
        tracker.logEvent("FV2_MenuItemAddMP", bundle)
    }

    fun logCollectionItemVisit(itemName: String, itemID: String, collectionId: String) {
        val bundle = Bundle()
        bundle.putString("ItemName", itemName)
        bundle.putString("ItemID", itemID)
        bundle.putString("Collection ID", collectionId)
        tracker.logEvent("FV2_CollectionItemVisit", bundle)
    }

    fun logSearchItem(
        name: String,
        id: String,
        itemName: String,
        itemID: String,
        hasImage: Boolean,
    ) {
        val bundle = Bundle()
        bundle.putString("Restaurant Name", name)
        bundle.putString("Restaurant ID", id)
        bundle.putString("Item Name", itemName)
        bundle.putString("Item ID", itemID)
        // Stored as a real boolean, unlike the fb_-prefixed events, which encode flags as 1 or 0.
        bundle.putBoolean("Has Image", hasImage)
        tracker.logEvent("FV2_SearchItem", bundle)
    }

    fun logItemImageClick(itemId: String?, restaurantId: String) {
        val bundle = Bundle()
        // itemId may be null. It is stored as a null value and the key is kept.
        bundle.putString("ItemID", itemId)
        bundle.putString("RestaurantID", restaurantId)
        tracker.logEvent("FV2_ItemImageClick", bundle)
    }


    fun logSetLocation(locationData: LocationData, name: ComponentName?) {
        // A missing ComponentName falls back to "N/A". That string still goes through package
        // stripping and both screen lookups, so the event is sent even when the screen is unknown.
        var className = name?.className ?: "N/A"
        className = AndroidUtils.getClassNameWithoutPackage(className)
        val bundle = Bundle()
        // The same short class name feeds both Selection Method (its screen category) and Source
        // (its screen title).
        bundle.putString("Selection Method", AndroidUtils.getScreenCategory(className))
        bundle.putString("Source", AndroidUtils.getScreenTitle(className))
        bundle.putString("Address", locationData.addressName)
        // addressType is sent as the label that AndroidUtils.getAddressLabel returns for it, not
        // as its raw value.
        bundle.putString("Saved Address", AndroidUtils.getAddressLabel(locationData.addressType))
        bundle.putDouble("Delivery Off Lat", locationData.getLatitude())
        bundle.putDouble("Delivery Off Long", locationData.getLongitude())
        // The bundle built above is sent along with the event name.
        tracker.logEvent("food_num_set_location", bundle)

    }

    fun logFavouriteHome(name: String) {
        val bundle = Bundle()
        bundle.putString("Restaurant Name", name)
        tracker.logEvent("food favourite home", bundle)
    }

    /**
     * The caller picks the event name, and only the restaurant name is attached, which may be
     * null. This lets several events share one payload shape.
     */
    fun logRestaurantEvent(eventName: String, restaurantName: String?) {
        val bundle = Bundle()
        bundle.putString("Restaurant Name", restaurantName)
        tracker.logEvent(eventName, bundle)
    }

    /**
     * Like logRestaurantEvent but also sends the restaurant ID, and here the name cannot be null.
     */
    fun logEventForRestaurant(
        eventName: String,
        restaurantId: String,
        restaurantName: String,
    ) {
        val bundle = Bundle()
        bundle.putString("Restaurant Name", restaurantName)
        bundle.putString("Restaurant ID", restaurantId)
        tracker.logEvent(eventName, bundle)
    }

    fun logPaymentMethod(type: String) {
        val bundle = Bundle()
        // The key is lowercase "type", while logConfirmPaymentMethod uses "Type". Bundle keys are
        // case-sensitive, so the two events carry differently named parameters.
        bundle.putString("type", type)
        tracker.logEvent("FV2_PaymentMethod", bundle)
    }

    fun logPointsDealTab(restaurantId: String, userId: String) {
        val bundle = Bundle()
        // Bundle keys must match character for character. This file mixes "RestaurantID",
        // "Restaurant ID" and "Restaurant Id", so copy the exact key an event already uses.
        bundle.putString("RestaurantID", restaurantId)
        bundle.putString("UserID", userId)
        tracker.logEvent("FV2_PointsDealTab", bundle)
    }

    fun logSearchRecent(searchKeyword: String) {
        val bundle = Bundle()
        bundle.putString("Keywords", searchKeyword)
        tracker.logEvent("FV2_SearchRecent", bundle)
    }

    fun logCartRecommendedItem(restaurantId: String, itemId: String) {
        val bundle = Bundle()
        bundle.putString("Restaurant ID", restaurantId)
        bundle.putString("Item ID", itemId)
        tracker.logEvent("FV2_CartRecommendeditem", bundle)
    }

    fun logSearchRecommended(name: String, id: String) {
        val bundle = Bundle()
        bundle.putString("Restaurant Name", name)
        bundle.putString("Restaurant ID", id)
        tracker.logEvent("FV2_SearchRecommended", bundle)
    }

    /** A reorder from a past order's details: the order, the user and the restaurant's name. */
    fun logReorder(orderId: String, userUuid: String, restaurantName: String) {
        val bundle = Bundle()
        bundle.putString("Order ID", orderId)
        bundle.putString("User ID", userUuid)
        bundle.putString("Restaurant Name", restaurantName)
        tracker.logEvent("Food_repeat_order", bundle)
    }

    /**
     * Uses the same event name, Food_repeat_order, as the other overload but carries only the
     * restaurant name. Events from this path therefore have no Order ID or User ID.
     */
    fun logReorder(reorderEntity: RepeatableOrder) {
        val bundle = Bundle()
        bundle.putString("Restaurant Name", reorderEntity.name)
        tracker.logEvent("Food_repeat_order", bundle)
    }

    fun logAllRestaurantVisit(name: String, id: String) {
        val bundle = Bundle()
        bundle.putString("Restaurant Name", name)
        bundle.putString("Restaurant ID", id)
        tracker.logEvent("FV2_AllRestaurantVisit", bundle)

    }

    fun logCollectionRestaurantVisit(restName: String, restId: String, collectionId: String) {
        val bundle = Bundle()
        bundle.putString("Restaurant Name", restName)
        bundle.putString("Restaurant ID", restId)
        bundle.putString("Collection ID", collectionId)
        tracker.logEvent("FV2_CollectionRestaurantVisit", bundle)

    }

    fun logRestaurantClick(restId: String) {
        val bundle = Bundle()
        bundle.putString("Restaurant ID", restId)
        tracker.logEvent("FV2_RestaurantClick", bundle)
    }

    fun logSearchRestaurantClick(searchText: String, restId: String) {
        val bundle = Bundle()
        bundle.putString("Keywords", searchText)
        bundle.putString("Restaurant ID", restId)
        tracker.logEvent("FV2_SearchRestaurantClick", bundle)
    }

    fun logSearchRestaurant(name: String, id: String, featured: Boolean, rp: RestaurantPackage?) {
        val bundle = Bundle()
        bundle.putString("Restaurant Name", name)
        bundle.putString("Restaurant ID", id)
        bundle.putBoolean("Featured", featured)
        // With a null package the Sponsor Type key is left out entirely rather than stored as
        // null. Otherwise it holds the package's name.
        if (rp != null) bundle.putString("Sponsor Type", rp.name)
        tracker.logEvent("FV2_SearchRestaurant", bundle)
    }

    fun logCollectionRestoFromItemSearch(
        itemName: String,
        itemId: String,
        restaurantName: String,
        restaurantId: String,
    ) {
        // Same four keys as logRestoFromItemSearch. Only the event name differs between the two.
        val bundle = Bundle()
        bundle.putString("Item Name", itemName)
        bundle.putString("Item ID", itemId)
        bundle.putString("Restaurant Name", restaurantName)
        bundle.putString("Restaurant ID", restaurantId)
        tracker.logEvent("FV2_CollectionRestoFromItemSearch", bundle)
    }

    fun logRestoFromItemSearch(
        itemName: String,
        itemId: String,
        restaurantName: String,
        restaurantId: String,
    ) {
        val bundle = Bundle()
        bundle.putString("Item Name", itemName)
        bundle.putString("Item ID", itemId)
        bundle.putString("Restaurant Name", restaurantName)
        bundle.putString("Restaurant ID", restaurantId)
        tracker.logEvent("FV2_RestoFromItemSearch", bundle)
    }

    fun logRestaurantReviewRating(
        restaurantId: String,
        rating: Int,
        review: String?,
        reviewTag: String,
        userId: String,
    ) {
        val bundle = Bundle()
        bundle.putString("Restaurant ID", restaurantId)
        bundle.putInt("Rating Score", rating)
        // The review text may be null and is stored as null. The rating is not range-checked.
        bundle.putString("Review", review)
        bundle.putString("Review Tag", reviewTag)
        bundle.putString("UserID", userId)
        tracker.logEvent("FV2_RestaurantReviewRating", bundle)
    }


    fun logConfirmAge(itemId: String?, restaurantId: String) {
        val bundle = Bundle()
        bundle.putString("ItemID", itemId)
        bundle.putString("RestaurantID", restaurantId)
        tracker.logEvent("FV2_ConfirmAge", bundle)
    }

    fun logMenuReviews(id: String) {
        val bundle = Bundle()
        bundle.putString("Restaurant Id", id)
        tracker.logEvent("FV2_MenuReviews", bundle)
    }

    fun logCuisineSelect(cuisineID: String, cuisineName: String) {
        val bundle = Bundle()
        bundle.putString("CuisineName", cuisineName)
        bundle.putString("CuisineID", cuisineID)
        tracker.logEvent("FV2_CuisineSelect", bundle)
    }

    fun logFoodCollectionSearch(collectionName: String, searchText: String) {
        val bundle = Bundle()
        bundle.putString("Collection Name", collectionName)
        bundle.putString("Search String", searchText)
        tracker.logEvent("Food_Collection_Search", bundle)
        // The same search text is also sent as FV2_CollectionSearch through logCollectionSearch.
        // One call therefore yields two events, Food_Collection_Search first.
        FoodAnalytics.logCollectionSearch(searchText)
    }

    fun logAddedPromoClick(promoName: String, restaurantId: String, userId: String) {

        val bundle = Bundle()
        bundle.putString("Promo Name", promoName)
        bundle.putString("RestaurantID", restaurantId)
        bundle.putString("UserID", userId)
        tracker.logEvent("FV2_AddedPromoClick", bundle)
    }

    fun logSearchSeeAll(collectionName: String) {
        val bundle = Bundle()
        bundle.putString("Collection Name", collectionName)
        tracker.logEvent("Food_Search_See_All", bundle)
    }

    fun logApplyPromoClick(promoName: String, restaurantId: String, userId: String) {

        val bundle = Bundle()
        bundle.putString("Promo Name", promoName)
        bundle.putString("RestaurantID", restaurantId)
        bundle.putString("UserID", userId)
        tracker.logEvent("FV2_ApplyPromoClick", bundle)
    }

    fun logSortBySearch(filterName: String) {
        val bundle = Bundle()
        bundle.putString("Filter Value", filterName)
        tracker.logEvent("FV2_SortBySearchPage", bundle)
    }


    fun logCartOrderConfirm(
        orderId: String,
        userId: String,
        restaurantName: String,
        totalAmount: Double,
        paymentMethod: String,
        collectionId: String?,
    ) {
        val bundle = Bundle()
        bundle.putString("OrderID", orderId)
        bundle.putString("UserID", userId)
        bundle.putString("Restaurant Name", restaurantName)
        bundle.putDouble("Total amount", totalAmount)
        bundle.putString("Payment Method", paymentMethod)
        // Both null and "" leave out the Collection ID key. By contrast, logHomeFeatured stores a
        // null collectionId under its key.
        if (!collectionId.isNullOrEmpty())
            bundle.putString("Collection ID", collectionId)
        tracker.logEvent("FV2_CartOrderConfirm", bundle)

    }

    fun logAddPaymentInfo(hasPaymentInfo: Boolean, bnplAvailable: Boolean, valueToSum: Float) {
        val bundle = Bundle()

        // Booleans become the ints 1 or 0 for the fb_-prefixed keys. fb_success is always 1 in
        // this event.
        bundle.putInt("fb_payment_info_available", if (hasPaymentInfo) 1 else 0)
        bundle.putInt("bnpl_available", if (bnplAvailable) 1 else 0)
        bundle.putString("fb_currency", currency)
        // valueToSum is passed through unchanged as a Float. There is no rounding or currency
        // conversion here.
        bundle.putFloat("_valueToSum", valueToSum)
        bundle.putInt("fb_success", 1)
        bundle.putString("vertical", vertical)
        tracker.logEvent("fb_mobile_add_payment_info", bundle)
    }

    fun logCollectionFilter(filterName: String) {
        val bundle = Bundle()
        bundle.putString("Filter name", filterName)
        tracker.logEvent("FV2_CollectionFilter", bundle)
    }

    fun logAddToCart(
        contentId: String?,
        content: String?,
        itemId: String?,
        itemName: String?,
        value: Float,
        quantity: Int,
    ) {
        val bundle = Bundle()
        // The content ID is wrapped as a one-element JSON-style array string, so abc becomes
        // ["abc"]. Both this key and fb_content are skipped when their value is null or empty.
        if (!contentId.isNullOrEmpty()) bundle.putString("fb_content_id", "[\"$contentId\"]")
        if (!content.isNullOrEmpty()) bundle.putString("fb_content", content)
        // Unlike the content keys, item_id and item_name are always present, holding null when not
        // given.
        bundle.putString("item_id", itemId)
        bundle.putString("item_name", itemName)
        bundle.putString("fb_content_type", "product")
        bundle.putString("fb_currency", currency)
        bundle.putFloat("_valueToSum", value)
        // The quantity is sent as given under fb_num_items. It is not checked for zero or negative
        // values.
        bundle.putInt("fb_num_items", quantity)
        bundle.putString("vertical", vertical)
        tracker.logEvent("fb_mobile_add_to_cart", bundle)
    }

    fun logCollectionItemSearch(searchText: String) {
        val bundle = Bundle()
        bundle.putString("Searched Keyword", searchText)
        tracker.logEvent("FV2_CollectionItemSearch", bundle)
    }

    /**
     * Every parameter defaults to null, so logContentView() with no arguments sends only
     * fb_content_type, fb_currency and vertical. This event carries no _valueToSum.
     */
    fun logContentView(
        contentId: String? = null,
        content: String? = null,
        itemId: String? = null,
        itemName: String? = null,
    ) {
        val bundle = Bundle()
        if (!contentId.isNullOrEmpty()) bundle.putString("fb_content_id", "[\"$contentId\"]")
        if (!content.isNullOrEmpty()) bundle.putString("fb_content", content)
        bundle.putString("item_id", itemId)
        bundle.putString("item_name", itemName)
        bundle.putString("fb_content_type", "product")
        bundle.putString("fb_currency", currency)
        bundle.putString("vertical", vertical)
        tracker.logEvent("fb_mobile_content_view", bundle)
    }

    fun logCollectionSearch(keyword: String) {
        val bundle = Bundle()
        bundle.putString("Searched Keyword", keyword)
        tracker.logEvent("FV2_CollectionSearch", bundle)
    }

    fun logCollectionOrderVisit(collectionName: String, position: Int) {
        val bundle = Bundle()
        bundle.putString("Collection Name", collectionName)
        // The position is sent exactly as the caller passes it. No shift between zero- and
        // one-based counting happens here.
        bundle.putInt("Collection order in list", position)
        tracker.logEvent("Collection visit", bundle)
    }

    /**
     * Same payload as logAddToCart under fb_mobile_initiated_checkout, plus
     * fb_payment_info_available encoded as 1 or 0.
     */
    fun logInitiatedCheckout(
        contentId: String?,
        content: String?,
        itemId: String?,
        itemName: String?,
        value: Float,
        quantity: Int,
        paymentInfoAvailable: Boolean,
    ) {
        val bundle = Bundle()
        if (!contentId.isNullOrEmpty()) bundle.putString("fb_content_id", "[\"$contentId\"]")
        if (!content.isNullOrEmpty()) bundle.putString("fb_content", content)
        bundle.putString("item_id", itemId)
        bundle.putString("item_name", itemName)
        bundle.putString("fb_content_type", "product")
        bundle.putString("fb_currency", currency)
        bundle.putFloat("_valueToSum", value)
        bundle.putInt("fb_num_items", quantity)
        bundle.putInt("fb_payment_info_available", if (paymentInfoAvailable) 1 else 0)
        bundle.putString("vertical", vertical)
        tracker.logEvent("fb_mobile_initiated_checkout", bundle)
    }

    fun logDealClick(deal: String, points: String, userId: String) {
        val bundle = Bundle()
        bundle.putString("Deal", deal)
        bundle.putString("Points", points)
        bundle.putString("UserID", userId)
        tracker.logEvent("FV2_DealClick", bundle)
    }

    /**
     * Like logInitiatedCheckout, but without the item_id and item_name keys.
     */
    fun logPurchase(
        contentId: String?,
        content: String?,
        value: Float,
        quantity: Int,
        paymentInfoAvailable: Boolean,
    ) {
        val bundle = Bundle()
        if (!contentId.isNullOrEmpty()) bundle.putString("fb_content_id", "[\"$contentId\"]")
        if (!content.isNullOrEmpty()) bundle.putString("fb_content", content)
        bundle.putString("fb_content_type", "product")
        bundle.putString("fb_currency", currency)
        bundle.putFloat("_valueToSum", value)
        bundle.putInt("fb_num_items", quantity)
        bundle.putInt("fb_payment_info_available", if (paymentInfoAvailable) 1 else 0)
        bundle.putString("vertical", vertical)
        tracker.logEvent("fb_mobile_purchase", bundle)

    }

    fun logCollectionRestoVisitDynamic(collectionName: String?, collectionId: String?) {
        val bundle = Bundle()
        // Both values may be null and are stored as null. Note the keys have no spaces, unlike
        // logCollectionVisitById.
        bundle.putString("CollectionID", collectionId)
        bundle.putString("CollectionName", collectionName)
        tracker.logEvent("FV2_CollectionRestoVisitDynamic", bundle)
    }

    fun logRate(rating: Int, contentId: String? = null, content: String? = null) {
        val bundle = Bundle()
        if (!contentId.isNullOrEmpty()) bundle.putString("fb_content_id", "[\"$contentId\"]")
        if (!content.isNullOrEmpty()) bundle.putString("fb_content", content)
        bundle.putString("fb_content_type", "product")
        // The rating doubles as _valueToSum, so 4 becomes 4.0f. fb_max_rating_value is fixed at 5
        // and the rating is not clamped to it. No currency is attached.
        bundle.putFloat("_valueToSum", rating.toFloat())
        bundle.putInt("fb_max_rating_value", 5)
        bundle.putInt("user_rating", rating)
        bundle.putString("vertical", vertical)
        tracker.logEvent("fb_mobile_rate", bundle)
    }

    fun logRestaurantFavourite(id: String) {
        val bundle = Bundle()
        bundle.putString("Restaurant Id", id)
        tracker.logEvent("FV2_MenuRestaurantFavourite", bundle)
    }

    fun logHomeFavouriteRestaurant(name: String, id: String) {
        val bundle = Bundle()
        bundle.putString("Restaurant Name", name)
        bundle.putString("Restaurant ID", id)
        tracker.logEvent("FV2_HomeFavouriteRestaurant", bundle)
    }

    fun logSearch(
        keyword: String,
        contentId: String? = null,
        content: String? = null,
        itemId: String? = null,
        itemName: String? = null,
    ) {
        val bundle = Bundle()
        if (!contentId.isNullOrEmpty()) bundle.putString("fb_content_id", "[\"$contentId\"]")
        if (!content.isNullOrEmpty()) bundle.putString("fb_content", content)
        bundle.putString("fb_content_type", "product")
        bundle.putString("item_id", itemId)
        bundle.putString("item_name", itemName)
        // The keyword goes under fb_search_string, and fb_success is always 1. Unlike the commerce
        // events, no fb_currency is sent.
        bundle.putString("fb_search_string", keyword)
        bundle.putInt("fb_success", 1)
        bundle.putString("vertical", vertical)
        tracker.logEvent("fb_mobile_search", bundle)
    }

    fun logTotalFavourite(total: Long) {
        val bundle = Bundle()
        // The total is sent as a decimal string, so 12L becomes "12", not as a numeric parameter.
        bundle.putString("total_favourite", total.toString())
        tracker.logEvent("food_total_favourite", bundle)
    }

    fun logHomeFeatured(name: String, id: String, collectionId: String?, discount: Double) {
        val bundle = Bundle()
        bundle.putString("Restaurant Name", name)
        bundle.putString("Restaurant ID", id)
        bundle.putString("Collection ID", collectionId)
        // The discount is sent as a Double as given. The collection ID may be null and is then
        // stored as null.
        bundle.putDouble("Discount", discount)
        tracker.logEvent("FV2_HomeFeatured", bundle)
    }

    fun logTrendingSearchKeyword(keyword: String) {
        val bundle = Bundle()
        bundle.putString("Keyword Name", keyword)
        tracker.logEvent("FV2_TrendingSearchKeyword", bundle)
    }

    /**
     * The caller supplies the event name, so one helper serves several filter events that share
     * the Filter Name key.
     */
    fun logFilterEvent(eventName: String, filterName: String) {
        val bundle = Bundle()
        bundle.putString("Filter Name", filterName)
        tracker.logEvent(eventName, bundle)

    }

    fun logSearchTrending(name: String, id: String) {
        val bundle = Bundle()
        bundle.putString("Restaurant Name", name)
        bundle.putString("Restaurant ID", id)
        tracker.logEvent("FV2_SearchTrending", bundle)
    }

    fun logFilteredSearch(filterStore: FilterStore?, lat: Double, lng: Double) {
        // Logs nothing when filterStore is null or its selected-IDs string is null or empty. Only
        // a non-empty selection produces the event.
        val cuisine: String? = filterStore?.getSelectedIds()
        if (!cuisine.isNullOrEmpty()) {
            val bundle = Bundle()
            bundle.putString("Cuisine", cuisine)
            bundle.putDouble("Origin Latitude", lat)
            bundle.putDouble("Origin Longitude", lng)
            tracker.logEvent("Food Filtered Search New", bundle)
        }
    }

    fun logSearchQuickFilter(filterName: String) {
        val bundle = Bundle()
        bundle.putString("Filter Name", filterName)
        tracker.logEvent("FV2_SearchQuickFilter", bundle)
    }

    fun logCollectionVisitById(collectionName: String, collectionId: String) {
        val bundle = Bundle()
        bundle.putString("Collection Name", collectionName)
        bundle.putString("Collection ID", collectionId)
        tracker.logEvent("FV2_CollectionVisit", bundle)
    }

    /**
     * Copies order, restaurant, delivery and payment details from one OrderHistoryEntity into a
     * single event.
     */
    fun logRiderCalled(orderHistoryEntity: OrderHistoryEntity) {
        val bundle = Bundle()
        bundle.putString("Restaurant Name", orderHistoryEntity.restaurant.name)
        bundle.putDouble("Origin Latitude", orderHistoryEntity.dropOffLat)
        bundle.putDouble("Origin Longitude", orderHistoryEntity.dropOffLon)
        bundle.putDouble("Restaurant Latitude", orderHistoryEntity.restaurant.latitude)
        bundle.putDouble("Restaurant Longitude", orderHistoryEntity.restaurant.longitude)
        // Computed from the same drop-off and restaurant coordinates sent just above, so the
        // distance always matches the coordinates in the event.
        bundle.putFloat("Distance in km", FoodAnalytics.distanceKm(orderHistoryEntity))
        bundle.putString("RestaurantID", orderHistoryEntity.restaurant.id)
        bundle.putString("Delivery Address", orderHistoryEntity.address)
        bundle.putString("RestaurantAddress", orderHistoryEntity.restaurant.address)
        bundle.putString("Order ID", orderHistoryEntity.id)
        bundle.putString("Status", orderHistoryEntity.status)

        // TextUtils.isEmpty is true for both null and "", so the Promo Code key appears only when
        // the order has a non-empty code.
        if (!TextUtils.isEmpty(orderHistoryEntity.promoCode)) {
            bundle.putString("Promo Code", orderHistoryEntity.promoCode)
        }

        // Both amounts are sent as Doubles straight from the entity, with no currency key
        // attached.
        bundle.putDouble("Amount", orderHistoryEntity.totalPayableAmount)
        bundle.putDouble("Discount", orderHistoryEntity.discountAmount)
        tracker.logEvent("Food Rider Called", bundle)
    }

    fun logOrderCancelled() {
        val bundle = Bundle()

        // The only parameter is a fixed string equal to its own key. No order detail is attached
        // to this event.
        bundle.putString("Food Order Cancelled", "Food Order Cancelled")
        tracker.logEvent("food_cancl_Ordr", bundle)
    }

    fun logConfirmPaymentMethod(type: String) {
        val bundle = Bundle()
        // Capitalised "Type", unlike the lowercase key in logPaymentMethod. Keep it as is if
        // reports read this key.
        bundle.putString("Type", type)
        tracker.logEvent("FV2_ConfirmPaymentMethod", bundle)
    }

    fun logListOrderAgain(orderId: String, userId: String, restaurantName: String) {
        val bundle = Bundle()
        bundle.putString("OrderID", orderId)
        bundle.putString("UserID", userId)
        bundle.putString("Restaurant Name", restaurantName)
        tracker.logEvent("FV2_HistoryListOrderAgain", bundle)
    }

    /**
     * Same payload as logListOrderAgain. Only the event name separates the two.
     */
    fun logOrderAgain(orderId: String, userId: String, restaurantName: String) {
        val bundle = Bundle()
        bundle.putString("OrderID", orderId)
        bundle.putString("UserID", userId)
        bundle.putString("Restaurant Name", restaurantName)
        tracker.logEvent("FV2_HistoryOrderAgain", bundle)
    }
}
