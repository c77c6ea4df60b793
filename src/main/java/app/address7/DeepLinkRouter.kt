/*
 * Turns incoming links into Intents for the app's screens and decides whether a link may open at
 * all. The public entry points openDeepLink, openPendingDeepLink and handleLink first pass the URI
 * through isServiceAvailable, which checks the location manager's route table and the per-service
 * flags. They then build the target through resolveIntent and attach the URI as the Intent's data.
 * For hosts in DeeplinkHandler.SUPPORTED_HOSTS they also switch the stored active service through
 * applyServiceTab. openDeepLink falls back to the platform screen for links it won't route, while
 * handleLink may hand a link to the system viewer instead.
 */
package app.address7

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.URLUtil
import app.city.AppSettings
import app.deeplink2.DeeplinkHandler
import app.util2.AppUtils
import app.util2.DeepLinkUtils
import app.util2.getIxdenixAppSettings
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.core.platform.view.PlatformActivity
import com.ixdenix.user.ui.zenlevik.order.base.ZenleVikOrderActivity
import com.ixdenix.user.ui.food.orderdetails.view.FoodOrderDetailsActivity
import com.ixdenix.user.ui.food.updatecart.view.UpdateCartActivity
import com.ixdenix.user.ui.parcels.details.view.PrireToActivity
import com.ixdenix.user.ui.rides.details.view.RideDetailsActivity

/**
 * Holds no state besides the log tag; every member reads shared state through the application's
 * location manager and AppSettings.
 */
object DeepLinkRouter {

    /**
     * Passed as the source label to every logServiceSwitched call in applyServiceTab.
     */
    private val deepLinkTag = "Deep Link"

    /**
     * The checks run in this order and the first match wins. Each check only needs the authority
     * to contain its keyword plus certain query keys. A URI that fails every check gets the class
     * the location manager maps its authority to, and this includes a history link that lacks its
     * service or id key.
     */
    private fun resolveIntent(
        context: Context,
        uri: Uri,
    ): Intent =
        when {
            isZenleVikUri(uri) ->
                zenleVikIntent(context, uri)

            isFoodUpdateCartUri(uri) ->
                updateCartIntent(context, uri)

            isHistoryUri(uri) ->
                historyIntent(context, uri)

            else -> Intent(
                context,
                IxdenixApplication.getInstance().getLocationManager()
                    .getTargetClass(uri.authority),
            )
        }

    /**
     * Only reached after isZenleVikUri has found both the consignment_id and status keys, which
     * the non-null assertion on status relies on. A key given with no value yields an empty
     * string, not null.
     */
    private fun zenleVikIntent(
        context: Context,
        uri: Uri,
    ): Intent =
        ZenleVikOrderActivity.createIntent(
            context,
            uri.getQueryParameter("consignment_id"),
            uri.getQueryParameter("status")!!,
        )

    /**
     * Builds an Intent and never starts it; the caller launches it. For example, a null URI, an
     * internal link, or "food" while flags.food is false all produce the PlatformActivity intent.
     */
    @JvmStatic
    fun openDeepLink(
        context: Context,
        uri: Uri?,
    ): Intent {
        if (uri == null || isInternalLink(uri)) {
            return platformIntent(context)
        }

        if (!isServiceAvailable(context, uri)) {
            return platformIntent(context)
        }

        // The data URI is attached after the target is chosen, so the opened screen can read the
        // original link. The service tab is switched here as a side effect, before the Intent is
        // started.
        return resolveIntent(context, uri).apply {
            data = uri
            if (DeeplinkHandler.SUPPORTED_HOSTS.contains(uri.authority)) {
                applyServiceTab(context, uri)
            }
        }
    }

    /**
     * Maps the service query value to a details screen: food to FoodOrderDetailsActivity, bike,
     * car and auto to RideDetailsActivity with type 1, 2 and 6, and parcel to PrireToActivity. Any
     * other value falls through to the authority's route target. For example, service=car&id=42
     * gives RideDetailsActivity with type 2 and ride_id "42".
     */
    private fun historyIntent(
        context: Context,
        uri: Uri,
    ): Intent {
        val service = uri.getQueryParameter("service")
        val id = uri.getQueryParameter("id")

        if (service != null) {
            when (service) {
                "food" -> {
                    // id is non-null here because isHistoryUri required the id key. The third
                    // argument is this object's simple class name.
                    return FoodOrderDetailsActivity.createIntent(
                        context,
                        id!!,
                        javaClass.getSimpleName(),
                    )
                }

                "bike" ->
                    return Intent(context, RideDetailsActivity::class.java).apply {
                        putExtra("type", 1)
                        putExtra("ride_id", id)
                        putExtra("cityName", getIxdenixAppSettings().cityName)
                    }

                "car" ->
                    return Intent(context, RideDetailsActivity::class.java).apply {
                        putExtra("type", 2)
                        putExtra("ride_id", id)
                        putExtra("cityName", getIxdenixAppSettings().cityName)
                    }

                "auto" ->
                    return Intent(context, RideDetailsActivity::class.java).apply {
                        putExtra("type", 6)
                        putExtra("ride_id", id)
                        putExtra("cityName", getIxdenixAppSettings().cityName)
                    }

                "parcel" -> {
                    return Intent(context, PrireToActivity::class.java).apply {
                        // Parcel screens get the id under "data" rather than "ride_id".
                        putExtra("data", id)
                    }
                }
            }
        }

        return Intent(
            context,
            IxdenixApplication.getInstance().getLocationManager()
                .getTargetClass(uri.authority),
        )
    }

    /**
     * The result feeds AppUtils.mapServiceToCode when a rides link switches the active service.
     * "rides?vehicle-id=2" passes 2, and a rides link without the key passes 1.
     */
    private fun parseVehicleId(uri: Uri): Int {
        return if (uri.queryParameterNames
                .contains("vehicle-id")
        ) {
            // An absent key gives 1, and "vehicle-id=2" gives 2. An empty or non-numeric value
            // also gives 1.
            uri.getQueryParameter("vehicle-id")?.toIntOrNull() ?: 1
        } else {
            1
        }
    }

    private fun isZenleVikUri(uri: Uri): Boolean {
        // Substring match, so any authority containing courier_intercity qualifies. Without both
        // keys, the link is routed by its authority instead.
        return uri.authority.contains("courier_intercity") &&
                uri.queryParameterNames.contains("consignment_id") &&
                uri.queryParameterNames.contains("status")
    }

    private fun isHistoryUri(uri: Uri): Boolean {
        // Without both service and id, a history link skips historyIntent and goes to the route
        // target.
        return uri.authority.contains("history") &&
                uri.queryParameterNames.contains("service") && uri.queryParameterNames.contains("id")
    }

    private fun isFoodUpdateCartUri(uri: Uri): Boolean {
        return uri.authority.contains("food_update_cart") &&
                uri.queryParameterNames.contains("orderId")
    }

    /**
     * Returns false for any host missing from the location manager's routes map. A listed host
     * must then pass the flag rule for its service: rides needs at least one of bike, car or auto,
     * and parcels and parcel-tracking need parcel. Hosts with no rule pass. For example, rides
     * with only flags.auto set is available, and food with flags.food unset is not.
     */
    private fun isServiceAvailable(
        context: Context,
        uri: Uri,
    ): Boolean {
        val host = uri.authority
        if (IxdenixApplication.getInstance()
                .getLocationManager()
                .routes
                .containsKey(uri.authority)
        ) {
            val flags = AppSettings.getInstance(context).loadServiceFlags()
            if ((host != "rides" || flags.bike || flags.car || flags.auto) &&
                (host != "parcels" && host != "parcel-tracking" || flags.parcel) &&
                (host != "food" || flags.food) &&
                (host != "shop" || flags.shop) &&
                (host != "topup" || flags.topUp)
            ) {
                // browse passes the first flag group unconditionally. It is decided only by the
                // source type being 1 and the full URI string being recognised as a deeplink URL,
                // and it skips the later flag checks.
                if (host == "browse") {
                    return IxdenixApplication.getInstance()
                        .getLocationManager().sourceType == 1 && IxdenixApplication.getInstance()
                        .getLocationManager()
                        .isDeeplinkUrl(uri.toString())
                }
                // ixdenix_plus is blocked only when isActive is exactly false, so a null isActive
                // lets it through. paylater is gated by rideAvailable rather than by a flag of its
                // own.
                return (host != "courier" || flags.courier) &&
                        (host != "games" || flags.games) &&
                        (host != "health" || flags.health) &&
                        (host != "paylater" || flags.rideAvailable) &&
                        (host != "courier_intercity" || flags.zenleVik) &&
                        (host != "ixdenix_plus" || getIxdenixAppSettings().getPlusConfig().isActive != false)
            }
        }
        return false
    }

    /**
     * Replays the link stored on the location manager. If the link is absent or unavailable,
     * nothing happens and the stored link stays. Otherwise the link is cleared with reset before
     * the activity starts, and the launch uses the URI already read into a local.
     */
    @JvmStatic
    fun openPendingDeepLink(activity: Activity) {
        val locationManager = IxdenixApplication.getInstance().getLocationManager()
        val uri: Uri? = locationManager.deeplinkUri

        if (uri != null && isServiceAvailable(activity, uri)) {
            if (DeeplinkHandler.SUPPORTED_HOSTS.contains(uri.authority)) {
                applyServiceTab(activity, uri)
            }

            // Clearing before launch keeps a later call from opening the same link again.
            locationManager.reset()

            activity.startActivity(
                resolveIntent(activity, uri).apply {
                    data = uri
                },
            )
        }
    }

    /**
     * Reads the previous service name before changing anything, so the order of log and assignment
     * within a branch does not matter. Authorities without a branch leave activeService unchanged.
     * Only a NullPointerException is caught and logged; other exceptions reach the caller.
     */
    private fun applyServiceTab(
        context: Context,
        uri: Uri,
    ) {
        try {
            val settings = AppSettings.getInstance(context)
            val oldService = AppUtils.getServiceName(settings.activeService)

            when (uri.authority) {
                "rides" -> {
                    // Only rides takes its code from the URI; every other branch stores a fixed
                    // code.
                    settings.activeService = AppUtils.mapServiceToCode(parseVehicleId(uri))
                    AppUtils.logServiceSwitched(oldService, "Rides", deepLinkTag)
                }

                "parcels" -> {
                    AppUtils.logServiceSwitched(oldService, "Parcels", deepLinkTag)
                    settings.activeService = 6
                }

                "food" -> {
                    AppUtils.logServiceSwitched(oldService, "Food", deepLinkTag)
                    settings.activeService = 3
                }

                "shop" -> {
                    AppUtils.logServiceSwitched(oldService, "Shop", deepLinkTag)
                    settings.activeService = 8
                }

                "games" -> {
                    AppUtils.logServiceSwitched(oldService, "Games", deepLinkTag)
                    settings.activeService = 13
                }

                "courier" -> {
                    AppUtils.logServiceSwitched(oldService, "Courier", deepLinkTag)
                    settings.activeService = 1
                }

                "paylater" -> {
                    AppUtils.logServiceSwitched(oldService, "PayLater", deepLinkTag)
                    settings.activeService = 15
                }

                "topup" -> {
                    AppUtils.logServiceSwitched(oldService, "TopUp", deepLinkTag)
                    settings.activeService = 9
                }

                "health" -> {
                    AppUtils.logServiceSwitched(oldService, "Health", deepLinkTag)
                    settings.activeService = 14
                }

                "courier_intercity" -> {
                    AppUtils.logServiceSwitched(oldService, "Courier Intercity", deepLinkTag)
                    settings.activeService = 17
                }
            }
        } catch (np: NullPointerException) {
            IxdenixApplication.getInstance().errorLogger
                .logException(np)
        }
    }

    /**
     * Does nothing for a null or empty link. A supported and available URI is registered with the
     * location manager, marked with source type 3 and opened in the app. Otherwise, unless the
     * location manager already treats the string as a deeplink URL, the link goes either to the
     * system viewer or, when forceOpen is set, through the browse URL path.
     */
    fun handleLink(
        context: Context,
        link: String?,
        forceOpen: Boolean,
    ) {
        if (TextUtils.isEmpty(link)) return

        val locationManager = IxdenixApplication.getInstance().getLocationManager()
        val uri = Uri.parse(link)

        // Links on dynamic-link hosts are not logged.
        if (!DeepLinkUtils.isDynamicLinkHost(context, uri)) {
            AppUtils.logDeeplink(uri)
        }

        if (uri != null && locationManager.isSupportedUri(uri) &&
            isServiceAvailable(context, uri)
        ) {
            val intent = resolveIntent(context, uri)
            intent.data = uri
            // handleDataUri receives the intent with its data already set, before sourceType is
            // overwritten.
            locationManager.handleDataUri(intent)

            locationManager.sourceType = 3

            if (DeeplinkHandler.SUPPORTED_HOSTS.contains(uri.authority)) {
                applyServiceTab(context, uri)
            }

            context.startActivity(intent)
        } else if (!locationManager.isDeeplinkUrl(link)) {
            // The viewer branch below runs for dynamic-link hosts, and for other links only when
            // some app can resolve them and forceOpen is false. An unresolvable link without
            // forceOpen, or an invalid URL, opens nothing.
            if (!DeepLinkUtils.isDynamicLinkHost(context, uri) &&
                (!AppUtils.isUriResolvable(context, uri) || forceOpen)
            ) {
                if (URLUtil.isValidUrl(link) && forceOpen) {
                    locationManager.setBrowseUrl(link!!)
                    // deeplinkUri is read after setBrowseUrl. The target comes from it, while the
                    // Intent's data stays the original link. If it is null, nothing starts.
                    val deepLinkUri: Uri? = locationManager.deeplinkUri

                    if (deepLinkUri != null) {
                        context.startActivity(
                            resolveIntent(context, deepLinkUri).apply {
                                data = uri
                            },
                        )
                    }
                }
            } else {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW).apply {
                        data = uri
                    },
                )
            }
        }
    }

    private fun platformIntent(context: Context): Intent = Intent(context, PlatformActivity::class.java)

    private fun updateCartIntent(
        context: Context,
        uri: Uri,
    ): Intent =
        UpdateCartActivity.createIntent(
            context,
            uri.getQueryParameter("orderId")!!,
        )

    /**
     * Null is never internal. Otherwise the location manager decides from the authority alone.
     */
    @JvmStatic
    fun isInternalLink(uri: Uri?): Boolean =
        uri != null && IxdenixApplication.getInstance()
            .getLocationManager()
            .shouldFollowPlatform(uri.authority)
}
