package app.food.shared

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.food.Restaurant
import com.ixdenix.user.ui.food.cartmanager.CartDeliveryInfo
import com.ixdenix.user.ui.food.favourties.view.FavouriteRestaurantsActivity
import com.ixdenix.user.ui.food.restaurantinfo.view.RestaurantInfoActivity
import com.ixdenix.user.ui.food.seeallrestaurant.view.SeeAllRestaurantsActivity

import analytics.AnalyticsTracker
import analytics2.FoodAnalytics
import app.city.AppSettings
import app.ui.util.ignoreException
import app.util2.AndroidUtils
import app.util2.GeofenceChecker
import app.util2.RestaurantUtils
import cart.CartManager
import food.model.RestaurantDetail

/**
 * Singleton that opens food screens from home lists and logs analytics for them. openRestaurant
 * checks connectivity, then a zone check on the cart's delivery point, then a delivery-range check
 * against the restaurant's coordinates, and only then launches the restaurant screen; it then logs
 * events chosen by sourceType. openCollection opens either the favourites screen or the see-all
 * list and logs its own events. Both read the delivery position from the CartDeliveryInfo
 * reference taken when the object is first initialised. openRestaurant sets activeService to 3
 * only when it launches the screen, while openCollection sets it on every call.
 */
object FoodNavigator {

    private val tracker : AnalyticsTracker = IxdenixApplication.getInstance().errorLogger
    /**
     * Read once at object initialisation, so every later call uses this same CartDeliveryInfo
     * instance.
     */
    private val cartDeliveryInfo : CartDeliveryInfo = CartManager.getInstance().deliveryInfo;

    /**
     * When offline, the context is cast to Activity to show the snackbar, so a context that is not
     * an Activity throws here.
     */
    private fun openFavourites(context: Context) {
        if (AndroidUtils.isConnected(context)) {
            tracker.logEvent("FV2_HomeFavourite")
            context.startActivity(
                FavouriteRestaurantsActivity.newIntent(
                    context,
                    cartDeliveryInfo.lat,
                    cartDeliveryInfo.lng,
                    cartDeliveryInfo.address,
                    cartDeliveryInfo.additionalInfo
                )
            )
        } else {
            AndroidUtils.showEnableWifiSnackbar(context as Activity)
        }
    }

    /**
     * Builds a RestaurantDetail that holds only coordinates and the radius-promotion flag, which
     * is enough for the delivery-range check.
     */
    fun createLocationInfo(latitude: Double, longitude: Double, radiusPromotion: Boolean) : RestaurantDetail {
        val location = RestaurantDetail()
        location.latitude = latitude
        location.longitude = longitude
        location.isRadiusPromotion = radiusPromotion
        return location
    }

    fun openRestaurant(context: Context, restaurant: Restaurant, collectionName: String?, collectionId: String?, sourceType: Int) {
        // The offline path also casts the context to Activity and returns before any analytics are
        // logged.
        if (!AndroidUtils.isConnected(context)) {
            AndroidUtils.showEnableWifiSnackbar(context as Activity)
            return
        }

        // Any exception thrown by the checks, the navigation or the analytics is caught and passed
        // to ignoreException, so the caller never sees it.
        try {
            val location = createLocationInfo(restaurant.latitude, restaurant.longitude,
                restaurant.isRadiusPromotionEnable)

            // source type 19 only logs analytics and does not open the restaurant page
            if (sourceType != 19) {
                // A delivery point outside zone two shows the location info dialog instead of
                // opening the restaurant. The range check runs only when the point is inside the
                // zone.
                if (!GeofenceChecker.isWithinZoneTwo(context, LatLng(cartDeliveryInfo.lat, cartDeliveryInfo.lng))) {
                    RestaurantUtils.showLocationInfoDialog(context)
                } else if (RestaurantUtils.isWithinDeliveryRange(context, location, cartDeliveryInfo)) {

                    AppSettings.getInstance(context).activeService = 3

                    val intent = Intent(context, RestaurantInfoActivity::class.java)
                    intent.putExtra("key_restaurant_id", restaurant.restaurantId)
                    intent.putExtra("key_restaurant_name", restaurant.name)

                    // The collection extras are attached only when both the name and the id are
                    // non-empty.
                    if(!collectionId.isNullOrEmpty() && !collectionName.isNullOrEmpty()) {
                        intent.putExtra("key_collection_name", collectionName)
                        intent.putExtra("key_collection_id", collectionId)
                    }

                    context.startActivity(intent)
                }
            }

            // the source type decides which analytics events are logged
            when (sourceType) {
                // Source types not listed below log nothing in this block. Types 4, 7, 8 and 9
                // each end with logContentView.
                4 ->
                        FoodAnalytics.apply {
                            logAllRestaurantVisit(restaurant.name, restaurant.restaurantId)
                            logCollectionRestoVisitDynamic(collectionName, collectionId)
                            logContentView(restaurant.restaurantId)
                        }
                7 ->
                        FoodAnalytics.apply {
                            logCollectionRestoVisitDynamic(collectionName, collectionId)
                            logContentView(restaurant.restaurantId)
                        }
                8 ->
                        FoodAnalytics.apply {
                            logHomeFeatured(restaurant.name, restaurant.restaurantId, collectionId, restaurant.discount)
                            logCollectionRestoVisitDynamic(collectionName, collectionId)
                            logContentView(restaurant.restaurantId)
                        }
                9 ->
                        FoodAnalytics.apply {
                            logHomeFavouriteRestaurant(restaurant.name, restaurant.restaurantId)
                            logCollectionRestoVisitDynamic(collectionName, collectionId)
                            logFavouriteHome(restaurant.name)
                            logContentView(restaurant.restaurantId)
                        }
                // A collection name containing "Recommended" in any letter case logs a recommended
                // search. A null or other name logs a trending search.
                18 ->
                        if(collectionName != null && collectionName.contains("Recommended", true))
                            FoodAnalytics.logSearchRecommended(restaurant.name, restaurant.restaurantId)
                        else
                            FoodAnalytics.logSearchTrending(restaurant.name, restaurant.restaurantId)
                }

        } catch (ex: Exception) {
            ex.ignoreException()
        }
    }

    /**
     * Source type 9 always opens favourites, whatever the names are. Any other type needs a
     * non-empty name and id to open the see-all list, and the banner is optional. The analytics
     * below run whether or not a screen opened: type 8 logs a featured see-all event, any non-null
     * name logs a search see-all event, and every type except 18 logs a collection visit, even
     * with null name or id.
     */
    fun openCollection(context: Context,
                       collectionName: String?,
                       collectionId: String?,
                       collectionBanner: String?,
                       sourceType: Int) {

        AppSettings.getInstance(context).activeService = 3

        if(sourceType == 9)
            openFavourites(context)
        else if (!collectionName.isNullOrEmpty() && !collectionId.isNullOrEmpty()) {
                val intent = Intent(context, SeeAllRestaurantsActivity::class.java)
                intent.putExtra("key_collection_name", collectionName)
                intent.putExtra("key_collection_id", collectionId)

                if (!collectionBanner.isNullOrEmpty()) {
                    intent.putExtra("key_collection_banner", collectionBanner)
                }

                context.startActivity(intent)
        }

        if(sourceType == 8)
            tracker.logEvent("FV2_HomeFeaturedSeeAll")

        if(collectionName != null)
            FoodAnalytics.logSearchSeeAll(collectionName)

        if(sourceType != 18) {
            val params = Bundle()
            params.putString("CollectionName", collectionName)
            params.putString("CollectionID", collectionId)
            tracker.logEvent("FV2_CollectionVisitDynamic", params)
        }
    }

}
