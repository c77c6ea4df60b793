/*
 * Routes food deep links, taken from promo banners or from a pending link held by the app's
 * locationManager, to a collection screen, a restaurant screen or an external card launcher.
 * isCollectionLink and isRestaurantLink both require the authority "food", and collection matching
 * is tried first in both entry points, so a link carrying collection and restaurant parameters
 * opens the collection. Restaurant links pass a distance check against the delivery radius and
 * fall back to a "too far" dialog. Parsing and launch errors are caught, passed to ignoreException
 * and logged to errorLogger instead of propagating.
 */
package food3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import analytics2.FoodAnalytics
import app.deeplink2.AppCardLauncher
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import app.ui.util.ignoreException
import app.util2.RestaurantUtils
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.food.cartmanager.CartDeliveryInfo
import com.ixdenix.user.ui.food.restaurantinfo.view.RestaurantInfoActivity
import food.model.PromoBanner

object DeepLinkHandler {

    /**
     * Both fields are read from IxdenixApplication.getInstance() when this object is first used,
     * so the application instance must exist by then.
     */
    private val appSettings =
        (IxdenixApplication.getInstance()).locationManager
    private val crashReporter =
        (IxdenixApplication.getInstance()).errorLogger

    /**
     * Handles offer link
     * @param context the context
     * @param deliveryInfo to get address lat, lng
     * @param offerEntity to get restaurant detail
     */
    fun handleOffer(context: Context, deliveryInfo: CartDeliveryInfo, offerEntity: PromoBanner) {
        val restaurantDetail = offerEntity.restaurantDetail
        val deepLink = offerEntity.getDeepLink()

        // Order matters: a non-empty link that is neither a collection nor a restaurant link goes
        // to the external launcher, and only an empty link reaches the deliverability check.
        if (!TextUtils.isEmpty(deepLink) && isCollectionLink(deepLink)) {
            //Collection link
            handleCollectionLink(context, deepLink)

        } else if (!TextUtils.isEmpty(deepLink) && isRestaurantLink(deepLink)) {
            //Restaurant Link
            handleRestaurantLink(
                context,
                deliveryInfo.lat,
                deliveryInfo.lng,
                deepLink
            )

        } else if (!TextUtils.isEmpty(deepLink)) {
            //External Link
            logAnalytics(offerEntity.getTitle(), deepLink)
            AppCardLauncher.launch(context, deepLink, true)

        } else if (RestaurantUtils.isDeliverable(context, restaurantDetail, deliveryInfo)) {
            //Restaurant Link
            val intent = Intent(context, RestaurantInfoActivity::class.java)
            // This branch takes the id and name from the banner's restaurant detail, not from a
            // link.
            intent.putExtra(
                "key_restaurant_id",
                offerEntity.getRestaurantDetail().getId()
            )
            intent.putExtra(
                "key_restaurant_name",
                offerEntity.getRestaurantDetail().getName()
            )
            context.startActivity(intent)
        }
    }

    /**
     * Handles deeplink
     */
    fun handlePendingLink(context: Context, userLat: Double, userLng: Double) {
        // A pending link that matches neither check is left alone and nothing is opened.
        try {
            //Collection link
            if (hasPendingCollectionLink(context)) {
                // linkFor receives null when context is not an Activity.
                handleCollectionLink(context, appSettings.linkFor(context as? Activity).toString())
            }

            //Restaurant link
            else if (hasPendingRestaurantLink(context)) {
                handleRestaurantLink(
                    context,
                    userLat,
                    userLng,
                    appSettings.linkFor(context as? Activity).toString()
                )
            }
        } catch (ex: Exception) {
            ex.ignoreException()
            crashReporter.logException(ex)
        }
    }

    /**
     * Shows the error dialog when restaurant doesn't satisfy required conditions
     * @param context activity context
     */
    fun showRestaurantNotFound(context: Context) {
        val builder = DialogBuilder(203)
            .setType(1)
            .setImageResource(R.drawable.ic_restaurant_not_found)
            .setTitle(context.getString(R.string.the_restaurant_is_too_far))
            .setMessage(context.getString(R.string.restaurant_too_far_dialog_message))
            .setPositiveButtonText(context.getString(R.string.browse_all_restaurants))
        // The cast throws if context is not an AppCompatActivity; when called from
        // handleRestaurantLink that exception is caught and logged there.
        DialogManager.getInstance().showDialog(builder, (context as AppCompatActivity).supportFragmentManager)
    }

    /**
     * Handles collection link
     */
    private fun handleCollectionLink(context: Context, link: String?) {
        try {
            // A null or empty link returns silently, without logging.
            if (link == null || link.isEmpty()) return

            //Get data
            val uri = Uri.parse(link)
            val collectionId = uri.getQueryParameter("collection-id")
            val collectionName = uri.getQueryParameter("name")

            // Action
            RestaurantUtils.openCollectionScreen(context, collectionId, collectionName)

        } catch (ex: Exception) {
            ex.ignoreException()
            crashReporter.logException(ex)
        }
    }

    /**
     * Checks it has pending collection link
     */
    private fun hasPendingCollectionLink(context: Context): Boolean {
        // Returns false when no pending link exists; otherwise the link's string form decides.
        if (appSettings.linkFor(context as? Activity) != null) {
            val link = appSettings.linkFor(context as? Activity) ?: return false
            val url = link.toString()
            return isCollectionLink(url)
        }
        return false
    }

    /**
     * Checks it's collection link
     */
    private fun isCollectionLink(link: String?): Boolean {
        try {
            val uri = Uri.parse(link)
            val collection = "food"

            // Example: a link with authority "food" (case ignored) and query
            // collection-id=12&name=Pizza passes; the same link with name missing or empty fails.
            if (uri != null && collection.equals(uri.getAuthority(), ignoreCase = true)) {
                val names = uri.getQueryParameterNames()
                return if (names.contains("collection-id") && names.contains("name")) {
                    val id = uri.getQueryParameter("collection-id")
                    if (!id.isNullOrEmpty()) {
                        val name = uri.getQueryParameter("name")
                        !name.isNullOrEmpty()
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        } catch (ex: Exception) {
            // A parse failure is logged and the link is treated as not a collection link.
            ex.ignoreException()
            crashReporter.logException(ex)
        }

        return false
    }

    /**
     * Handles restaurant link
     */
    private fun handleRestaurantLink(
        context: Context,
        userLat: Double,
        userLng: Double,
        link: String?
    ) {
        try {
            if (link == null || link.isEmpty()) return

            //Get data
            val uri = Uri.parse(link)
            val names = uri.getQueryParameterNames()
            val lat = uri.getQueryParameter("lat")!!.toDouble()
            val lng = uri.getQueryParameter("long")!!.toDouble()
            val id = uri.getQueryParameter("restaurant-id")
            val name = uri.getQueryParameter("restaurant-name")
            // Optional parameters have defaults: radius-promotion is false unless its value parses
            // as true, and item-id and category-name become empty strings when absent.
            val isRadiusPromotion =
                if (names.contains("radius-promotion")) java.lang.Boolean.parseBoolean(
                    uri.getQueryParameter("radius-promotion")
                ) else false
            val itemId =
                if (names.contains("item-id")) uri.getQueryParameter("item-id") else ""
            val collectionName =
                if (names.contains("category-name")) uri.getQueryParameter("category-name") else ""

            //Checks the deliverability
            val result = FloatArray(1)
            // distanceBetween writes the distance in meters between the user and the restaurant
            // coordinates into result[0].
            android.location.Location.distanceBetween(
                userLat,
                userLng,
                lat,
                lng,
                result
            )
            // Only a distance strictly greater than the radius shows the dialog; for example 5200
            // against a radius of 5000 shows it, while exactly 5000 opens the restaurant.
            if (result[0] > RestaurantUtils.getDeliveryRadius(context, isRadiusPromotion)) {
                showRestaurantNotFound(context)
            }

            //Now open
            else {
                val intent = Intent(context, RestaurantInfoActivity::class.java)
                intent.putExtra("key_restaurant_id", id)
                intent.putExtra("key_restaurant_name", name)
                intent.putExtra("key_collection_name", collectionName)
                intent.putExtra("key_menu_id", itemId)
                context.startActivity(intent)
            }
        } catch (ex: Exception) {
            ex.ignoreException()
            crashReporter.logException(ex)
        }
    }

    /**
     * Checks it has pending restaurant link
     */
    private fun hasPendingRestaurantLink(context: Context): Boolean {
        if (appSettings.linkFor(context as? Activity) != null) {
            val link = appSettings.linkFor(context as? Activity) ?: return false
            val url = link.toString()
            return isRestaurantLink(url)
        }
        return false
    }

    /**
     * Checks it's restaurant link
     */
    private fun isRestaurantLink(link: String?): Boolean {
        try {
            val uri = Uri.parse(link)
            val collection = "food"

            if (uri != null && collection.equals(uri.getAuthority(), ignoreCase = true)) {
                val names = uri.getQueryParameterNames()
                // Only restaurant-id is checked here; lat and long are first read when
                // handleRestaurantLink parses them.
                return if (names.contains("restaurant-id")) {
                    val id = uri.getQueryParameter("restaurant-id")
                    !id.isNullOrEmpty()
                } else {
                    false
                }
            }

        } catch (ex: Exception) {
            ex.ignoreException()
            crashReporter.logException(ex)
        }
        return false
    }

    /**
     * Logs the analytics
     */
    private fun logAnalytics(title: String, adCardUrl: String) {
        // Log event
        FoodAnalytics.logHomeAppCardClick(title, adCardUrl)
    }
}
