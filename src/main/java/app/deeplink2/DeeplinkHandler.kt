/*
 * Turns an incoming intent into one pending deeplink Uri on the app's own scheme, held in
 * deeplinkUri until reset clears it. handleIntent chooses the source in a fixed order: action
 * extras, then a data Uri whose scheme and host are routed, then any Uri with an authority, which
 * goes to resolveActivityLink and may wait on an asynchronous dynamic link lookup. Every branch
 * hands control back through onComplete, either directly or from a dynamic link listener. After
 * that, callers read hasPendingUri, deeplinkUri and sourceType, and use getTargetClass and
 * shouldFollowPlatform on the route table to choose a screen.
 */
package app.deeplink2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.DeepLinkUtils
import com.ixdenix.sdk.topup.history.TopUpHistoryDetailsActivity
import com.ixdenix.user.R
import com.ixdenix.user.ui.bnpl.home.view.BnplHomeActivity
import com.ixdenix.user.ui.core.browser.IxdenixBrowserActivity
import com.ixdenix.user.ui.core.businessporfile.view.BusinessProfileConfirmationActivity
import com.ixdenix.user.ui.core.getdiscount.view.GetDiscountActivity
import com.ixdenix.user.ui.core.payment.view.PaymentActivity
import com.ixdenix.user.ui.core.platform.view.PlatformActivity
import com.ixdenix.user.ui.core.promotions.view.PromotionActivity
import com.ixdenix.user.ui.core.support.view.CurrentTicketsActivity
import com.ixdenix.user.ui.courier.home.view.CourierHomeActivity
import com.ixdenix.user.ui.zenlevik.home.view.ZenleVikHomeActivity
import com.ixdenix.user.ui.food.home.view.FoodHomeActivity
import com.ixdenix.user.ui.food.updatecart.view.UpdateCartActivity
import com.ixdenix.user.ui.games.view.GamesHomeActivity
import com.ixdenix.user.ui.health.view.HealthActivity
import com.ixdenix.user.ui.parcels.home.view.ParcelHomeActivity
import com.ixdenix.user.ui.parcels.tracking.view.ParcelTrackingActivity
import com.ixdenix.user.ui.plus.view.PlusActivity
import com.ixdenix.user.ui.pocket.details.view.PocketDetailsActivity
import com.ixdenix.user.ui.rides.home.view.RidesActivity
import com.ixdenix.user.ui.shop.orderdetails.view.ShopOrderDetailsActivity
import com.ixdenix.user.ui.shop.web.view.ShopHomeActivity
import dynamiclink.DynamicLinkData
import dynamiclink.DynamicLinks

class DeeplinkHandler(context: Context) {

    /**
     * Maps a Uri host to its target screen. Several hosts share one screen (platform, history and
     * home all open PlatformActivity), and topup is the only route with shouldFollowPlatform set
     * to true.
     */
    var routes = HashMap<String, DeepLinkTargetModel>()

    /**
     * The pending link, set by handleUri, setBrowseUrl, handleActionExtras or handleDataUri and
     * cleared by reset; it is null when nothing usable was found.
     */
    var deeplinkUri: Uri? = null
    // 1 = built from intent extras, 2 = deeplink uri, 3 = browse url set in code
    var sourceType = 2
    /**
     * Set as soon as any source starts storing a link. handleUri sets it before it checks for
     * support, so this can be true while deeplinkUri is null.
     */
    private var hasPendingDeeplink = false

    /**
     * The app's own scheme, read once from resources; every Uri built here uses it, and
     * isSupportedUri and isDeeplinkUrl compare against it.
     */
    private val scheme: String = context.getString(R.string.scheme)

    interface DeeplinkCallback {
        /**
         * Called when deeplink handling failed or finished
         */
        fun onComplete()
    }

    init {
        // The platform entry has to stay: getTargetClass and shouldFollowPlatform fall back to it
        // with !!, which throws if the entry is missing.
        routes["platform"] = DeepLinkTargetModel(PlatformActivity::class.java, false)
        routes["rides"] = DeepLinkTargetModel(RidesActivity::class.java, false)
        routes["food"] = DeepLinkTargetModel(FoodHomeActivity::class.java, false)
        routes["parcels"] = DeepLinkTargetModel(ParcelHomeActivity::class.java, false)
        routes["discount"] = DeepLinkTargetModel(GetDiscountActivity::class.java, false)
        routes["promo"] = DeepLinkTargetModel(PromotionActivity::class.java, false)
        routes["browse"] = DeepLinkTargetModel(IxdenixBrowserActivity::class.java, false)
        routes["sancus"] = DeepLinkTargetModel(PocketDetailsActivity::class.java, false)
        routes["issues"] = DeepLinkTargetModel(CurrentTicketsActivity::class.java, false)
        routes["shop"] = DeepLinkTargetModel(ShopHomeActivity::class.java, false)
        routes["topup"] = DeepLinkTargetModel(TopUpHistoryDetailsActivity::class.java, true)
        routes["courier"] = DeepLinkTargetModel(CourierHomeActivity::class.java, false)
        routes["corporate-confirmation"] = DeepLinkTargetModel(BusinessProfileConfirmationActivity::class.java, false)
        routes["shopOrder"] = DeepLinkTargetModel(ShopOrderDetailsActivity::class.java, false)
        routes["history"] = DeepLinkTargetModel(PlatformActivity::class.java, false)
        routes["games"] = DeepLinkTargetModel(GamesHomeActivity::class.java, false)
        routes["health"] = DeepLinkTargetModel(HealthActivity::class.java, false)
        routes["home"] = DeepLinkTargetModel(PlatformActivity::class.java, false)
        routes["parcel-tracking"] = DeepLinkTargetModel(ParcelTrackingActivity::class.java, false)
        routes["parcels_receiver_payment"] = DeepLinkTargetModel(PaymentActivity::class.java, false)
        routes["paylater_payment"] = DeepLinkTargetModel(BnplHomeActivity::class.java, false)
        routes["paylater"] = DeepLinkTargetModel(BnplHomeActivity::class.java, false)
        routes["courier_intercity"] = DeepLinkTargetModel(ZenleVikHomeActivity::class.java, false)
        routes["open_support"] = DeepLinkTargetModel(CurrentTicketsActivity::class.java, false)
        routes["ixdenix_plus"] = DeepLinkTargetModel(PlusActivity::class.java, false)
        routes["food_update_cart"] = DeepLinkTargetModel(UpdateCartActivity::class.java, false)
    }

    companion object {
        /**
         * Hosts accepted as an action extra in handleActionExtras. The list is narrower than
         * routes, so hosts such as browse or promo cannot arrive through the action extra. Each
         * entry is also a routes key, so getTargetClass resolves it to its own screen.
         */
        @JvmField
        val SUPPORTED_HOSTS = listOf(
            "rides",
            "food",
            "parcels",
            "shop",
            "paylater",
            "topup",
            "courier",
            "games",
            "health",
            "home",
            "parcel-tracking",
            "paylater_payment",
            "parcels_receiver_payment",
            "courier_intercity",
            "ixdenix_plus",
            "food_update_cart"
        )
    }

    /**
     * Chooses the link form from the query keys. A link parameter means a dynamic link that
     * DeepLinkUtils resolves; consignment parameters mean a courier link that buildCourierLink
     * builds with the scheme; anything else keeps the Uri itself only if isSupportedUri accepts
     * it. Sets pending and sourceType 2 first, even when the result ends up null.
     */
    private fun handleUri(uri: Uri, bundle: Bundle?) {
        hasPendingDeeplink = true
        sourceType = 2
        val supportedKeys = uri.queryParameterNames
        if (DeepLinkUtils.hasLinkParam(supportedKeys)) {
            deeplinkUri = DeepLinkUtils.resolveDynamicLink(uri, bundle)
        } else if (DeepLinkUtils.hasConsignmentParams(supportedKeys)) {
            deeplinkUri = DeepLinkUtils.buildCourierLink(scheme, uri, bundle)
        } else {
            deeplinkUri = if (isSupportedUri(uri)) uri else null
        }

        AndroidUtils.logDebugWithTag("DEEPLINK", deeplinkUri.toString())
    }

    /**
     * First tries the intent's data directly when DeepLinkUtils.isLinkUri accepts it, and finishes
     * at once if that yields a non-null link. Otherwise it asks DynamicLinks asynchronously, and
     * onComplete then fires from the success or failure listener instead of here.
     */
    private fun resolveActivityLink(activity: Activity, callback: DeeplinkCallback) {
        if (DeepLinkUtils.isLinkUri(activity, activity.intent.data)) {
            val data = activity.intent.data!!
            handleUri(data, null)
            AppUtils.logDeeplink(deeplinkUri)
            if (deeplinkUri != null) {
                callback.onComplete()
                return
            }
        }

        DynamicLinks.getDynamicLinkFromActivity(activity).addSuccessListener(object : DynamicLinks.DynamicLinkCallbacks.SuccessListener {
            override fun onSuccess(receivedData: DynamicLinkData?) {
                // If the dynamic link carries no uri, deeplinkUri keeps whatever the direct
                // attempt left, possibly null, and onComplete still runs.
                receivedData?.uri?.let {
                    handleUri(it, receivedData.getExtras())
                }
                AppUtils.logDeeplink(deeplinkUri)
                callback.onComplete()
            }
        }).addFailureListener(DeeplinkFailureListener(callback))
    }

    /**
     * The order of these checks decides precedence: an intent that has both an action extra and a
     * routed data Uri takes the extras path. Only the authority branch is asynchronous. The other
     * branches call onComplete before returning, and an intent that matches none calls it with
     * nothing pending.
     */
    fun handleIntent(activity: Activity, callback: DeeplinkCallback) {
        val intent = activity.intent
        when {
            hasActionExtras(intent) -> {
                handleActionExtras(intent)
                callback.onComplete()
            }

            hasDataUri(intent) -> {
                handleDataUri(intent)
                callback.onComplete()
            }

            // Reached by a Uri that has a host but fails isSupportedUri, for example an https link
            // or an app-scheme link with an unrouted host.
            hasAuthority(intent.data) -> {
                resolveActivityLink(activity, callback)
            }

            else -> {
                callback.onComplete()
            }
        }
    }

    /**
     * A null or unknown name falls back to the platform route. For example, "history" gives
     * PlatformActivity, and "xyz" also gives PlatformActivity.
     */
    fun getTargetClass(activityName: String?): Class<*> {
        return if (routes.containsKey(activityName)) {
            routes[activityName]!!.targetClass
        } else {
            routes["platform"]!!.targetClass
        }
    }

    /**
     * Checks only the scheme, so an app-scheme URL with an unrouted host still counts. Null or
     * empty input gives false.
     */
    fun isDeeplinkUrl(url: String?): Boolean {
        if (!TextUtils.isEmpty(url)) {
            val uri = Uri.parse(url)
            return scheme == uri.scheme
        }
        return false
    }

    /**
     * Runs the same three tests handleIntent uses, without changing any state.
     */
    fun hasDeeplink(activity: Activity): Boolean {
        val intent = activity.intent
        return hasActionExtras(intent) || hasDataUri(intent) || hasAuthority(intent.data)
    }

    /**
     * Wraps any URL as <scheme>://browse?source=<url> with sourceType 3. appendQueryParameter
     * encodes the URL, so its own query and fragment stay inside the source value.
     */
    fun setBrowseUrl(actionUrl: String) {
        hasPendingDeeplink = true
        sourceType = 3

        val builder = Uri.Builder()
        builder.scheme(scheme)
        builder.authority("browse")
        builder.appendQueryParameter("source", actionUrl)
        deeplinkUri = builder.build()
    }

    /**
     * When both extras are present, action_url wins and becomes a browse link. An action that is
     * not in SUPPORTED_HOSTS leaves every field as it was.
     */
    fun handleActionExtras(intent: Intent) {
        when {
            intent.hasExtra("action_url") -> {
                hasPendingDeeplink = true
                sourceType = 1

                val builder = Uri.Builder()
                builder.scheme(scheme)
                builder.authority("browse")
                builder.appendQueryParameter("source", intent.getStringExtra("action_url"))
                deeplinkUri = builder.build()
            }

            intent.hasExtra("action") -> {
                val action = intent.getStringExtra("action")
                if (SUPPORTED_HOSTS.contains(action)) {
                    hasPendingDeeplink = true
                    sourceType = 1
                    val builder = Uri.Builder()
                    builder.scheme(scheme)
                    builder.authority(action)
                    // Any failure while copying the extras is swallowed, so the link is still
                    // built with the scheme, the host and whatever parameters were appended before
                    // the failure.
                    try {
                        intent.extras?.let { bundle ->
                            if (!bundle.isEmpty) {
                                // Copies every extra as a query parameter, including the action
                                // key itself. Bundle.getString gives null for an extra that is not
                                // a String.
                                for (key in bundle.keySet()) {
                                    builder.appendQueryParameter(key, bundle.getString(key))
                                }
                            }
                        }
                    } catch (ignore: Exception) {
                    }
                    deeplinkUri = builder.build()
                }
            }
        }
    }

    /**
     * Stores the data Uri only when its scheme and host are routed; otherwise every field is left
     * as it was.
     */
    fun handleDataUri(intent: Intent) {
        val data = intent.data
        if (data != null && isSupportedUri(data)) {
            hasPendingDeeplink = true
            deeplinkUri = data
            sourceType = 2
        }
    }

    /**
     * Restores the defaults: no link, nothing pending and sourceType 2.
     */
    fun reset() {
        deeplinkUri = null
        hasPendingDeeplink = false
        sourceType = 2
    }

    /**
     * Uses the same fallback as getTargetClass: "topup" gives true, while an unknown name gives
     * the platform route's false.
     */
    fun shouldFollowPlatform(activityName: String?): Boolean {
        return if (routes.containsKey(activityName)) {
            routes[activityName]!!.shouldFollowPlatform
        } else {
            routes["platform"]!!.shouldFollowPlatform
        }
    }

    private fun hasActionExtras(intent: Intent): Boolean {
        return intent.hasExtra("action") || intent.hasExtra("action_url")
    }

    private fun hasDataUri(intent: Intent): Boolean {
        return intent.data != null && isSupportedUri(intent.data!!)
    }

    /**
     * Accepts a non-empty authority under any scheme; this is the widest of the three tests.
     */
    private fun hasAuthority(uri: Uri?): Boolean {
        return uri != null && !TextUtils.isEmpty(uri.authority)
    }

    fun hasPendingUri(): Boolean {
        return hasPendingDeeplink
    }

    /**
     * The link a target screen follows: the pending one, or once that is used up (openPendingDeepLink
     * resets it before starting the target), the link the opener handed on as data.
     */
    fun linkFor(activity: Activity?): Uri? = if (hasPendingDeeplink) deeplinkUri else activity?.intent?.data

    fun isSupportedUri(uri: Uri): Boolean {
        return scheme == uri.scheme && routes.containsKey(uri.authority)
    }
}
