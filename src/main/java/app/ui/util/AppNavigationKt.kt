/*
 * Starts the app's screens and SDK entry points from an activity, each function building an intent
 * with its extras and flags and then playing a slide transition. Most feature entries first store
 * a section number as the active service through setNavigationSection, then start the screen. Two
 * private helpers share the closing steps: startAndFinish also closes the caller, for one-way
 * flows such as login and onboarding, while startWithTransition leaves the caller on the back
 * stack. The shop entries return without side effects when no account id is stored.
 */
@file:JvmName("AppNavigationKt")

package app.ui.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import app.city.AppSettings
import app.settings3.PlaySettings
import app.topup.TopUpManager
import app.util2.AppUtils
import app.util2.PrefsManager
import app.util2.getAccountId

import com.ixdenix.sdk.topup.data.model.TopUpUser
import com.ixdenix.sdk.wallet.customer.model.db.PayUser
import com.ixdenix.sdk.wallet.customer.ui.landing.WalletLandingActivity
import com.ixdenix.user.entities.food.OrderDetailsEntity
import com.ixdenix.user.entities.ridesentities.RidesNegativeSurgeOffer
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.bnpl.home.view.BnplHomeActivity
import com.ixdenix.user.ui.core.allavailablepromos.view.AllAvailablePromosActivity
import com.ixdenix.user.ui.core.allongoingoffers.view.AllOngoingOffersActivity
import com.ixdenix.user.ui.core.language.view.LanguageSelectionActivity
import com.ixdenix.user.ui.core.login.view.LoginActivity
import com.ixdenix.user.ui.core.onboarding.view.OnboardingActivity
import com.ixdenix.user.ui.core.payment.view.PaymentActivity
import com.ixdenix.user.ui.core.platform.view.PlatformActivity
import com.ixdenix.user.ui.core.registration.view.ProfileRegistrationActivity
import com.ixdenix.user.ui.core.startup.RequestPermissionActivity
import com.ixdenix.user.ui.core.suspension.UserSuspendedActivity
import com.ixdenix.user.ui.core.termscondition.view.TermsConditionsActivity
import com.ixdenix.user.ui.courier.home.view.CourierHomeActivity
import com.ixdenix.user.ui.zenlevik.home.view.ZenleVikHomeActivity
import com.ixdenix.user.ui.zenlevik.order.base.ZenleVikOrderActivity
import com.ixdenix.user.ui.zenlevik.requestinfo.model.ZenleVikRequestInfo
import com.ixdenix.user.ui.zenlevik.requestinfo.view.ZenleVikRequestDetailsActivity
import com.ixdenix.user.ui.food.collectionservice.view.CollectionServiceActivity
import com.ixdenix.user.ui.food.home.view.FoodHomeActivity
import com.ixdenix.user.ui.games.view.GamesHomeActivity
import com.ixdenix.user.ui.health.view.HealthActivity
import com.ixdenix.user.ui.parcels.home.view.ParcelHomeActivity
import com.ixdenix.user.ui.play.home.PlayHomeActivity
import com.ixdenix.user.ui.pocket.details.view.PocketDetailsActivity
import com.ixdenix.user.ui.pocket.onboarding.view.PocketOnboardingActivity
import com.ixdenix.user.ui.rides.cancellationfee.view.CancellationFeeListListActivity
import com.ixdenix.user.ui.rides.common.RideRequestInfo
import com.ixdenix.user.ui.rides.home.view.RidesActivity
import com.ixdenix.user.ui.shop.intro.ShopIntroductionActivity
import com.ixdenix.user.ui.shop.web.view.ShopHomeActivity

import pay.publicapi.PayManager

fun Activity.openPocketOnboarding() {
    startActivity(Intent(this, PocketOnboardingActivity::class.java))
}

/**
 * The redirect URL and the is_benefit flag travel together. Both are added only when the URL is
 * non-null and non-empty, so with a null or empty URL the isBenefit value is dropped.
 */
fun Activity.openPocketDetails(redirectUrl: String?, isBenefit: Boolean) {
    val intent = Intent(this, PocketDetailsActivity::class.java).apply {
        redirectUrl.takeIf { !it.isNullOrEmpty() }?.let {
            putExtra("redirect_url", it)
            putExtra("is_benefit", isBenefit)
        }
    }

    startActivity(intent)
}

/**
 * Goes through startAndFinish, so the caller is closed and back does not return to it.
 */
fun Activity.openLogin() = startAndFinish(LoginActivity.createIntent(this))

fun Activity.openLanguageSelection() =
    startAndFinish(LanguageSelectionActivity.createIntent(this))

fun Activity.openTermsConditions() =
    startAndFinish(TermsConditionsActivity.createIntent(this))

fun Activity.openProfileRegistration(registeredByMobile: Boolean) {
    val intent = ProfileRegistrationActivity.createIntent(this).apply {
        putExtra("Registered By Mobile", registeredByMobile)
    }
    startAndFinish(intent)
}

fun Activity.openUserSuspended() =
    startAndFinish(UserSuspendedActivity.createIntent(this))

fun Activity.openOnboarding() =
    startAndFinish(OnboardingActivity.createIntent(this))

/**
 * NEW_TASK with CLEAR_TASK empties the current task, so onboarding becomes its only activity.
 * Unlike the forward entries, this one plays the slide-in-left transition.
 */
fun Activity.restartOnboarding() {
    val intent = OnboardingActivity.createIntent(this).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    startActivity(intent)
    finish()
    AppUtils.applySlideInLeftTransition(this)
}

/**
 * The caller is finished only when shouldNavigateToSettings is true; otherwise it stays below the
 * permission screen.
 */
fun Activity.openRequestPermission(shouldNavigateToSettings: Boolean) {
    val intent = RequestPermissionActivity.createIntent(this, shouldNavigateToSettings).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    startActivity(intent)
    if (shouldNavigateToSettings) finish()
    AppUtils.applySlideInRightTransition(this)
}

/**
 * setNavigationSection runs before the intent is built. Each nullable argument is added as an
 * extra only when it is non-null, so RidesActivity sees a missing key rather than a null value.
 * searchDestination is always added and is false by default.
 */
fun Activity.openRides(
    navigationSection: Int,
    data: LocationData? = null,
    info: RideRequestInfo? = null,
    offer: RidesNegativeSurgeOffer? = null,
    requestAgain: Boolean? = null,
    searchDestination: Boolean = false,
    userIntendedService: Int? = null
) {
    setNavigationSection(navigationSection)
    val intent = RidesActivity.createIntent(this).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        data?.let { putExtra("data_current_location", it) }
        info?.let { putExtra("data_predefined_location", it) }
        offer?.let { putExtra("negativeSurgeOffer", it) }
        requestAgain?.let { putExtra("request_again", it) }
        userIntendedService?.let { putExtra("userIntendedService", it) }
        putExtra("searchDestination", searchDestination)
    }

    startWithTransition(intent)
}

fun Activity.openCourierHome() {
    setNavigationSection(1)
    val intent = Intent(this, CourierHomeActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    startWithTransition(intent)
}

/**
 * No intent is started here. The top-up SDK receives the user and launches its own UI, and no
 * transition is played.
 */
fun Activity.openBdSdkFeature() {
    setNavigationSection(9)
    // The signed-in user is the top-up's own number, which it takes as 01XXXXXXXXX; the number is
    // stored without its leading 0.
    val auth = AppSettings.getInstance(this).loadAuthData(this)
    // Trace: "123" becomes "0123", "0123" is kept as is, and a null or empty number stays empty
    // rather than becoming "0".
    val phone = auth.phoneNo.orEmpty().let { if (it.isEmpty() || it.startsWith("0")) it else "0$it" }
    TopUpManager.getInstance().setUser(TopUpUser(type = "user", phoneNumber = phone, name = auth.userName))
    TopUpManager.getInstance().launchTopUp(this)
}

/**
 * Puts the location extra even when data is null, unlike openShopHomeWithLocation.
 */
fun Activity.openShopIntroduction(data: LocationData?) {
    setNavigationSection(8)
    val intent = Intent(this, ShopIntroductionActivity::class.java).apply {
        putExtra("data_current_location", data)
    }

    startActivity(intent)
    AppUtils.applySlideInRightTransition(this)
}

/**
 * Returns before setNavigationSection when getAccountId gives null or empty, so the active service
 * stays unchanged and nothing opens. The two variants below follow the same rule.
 */
fun Activity.openShopHome() {
    val accountId = getAccountId(this)
    if (accountId.isNullOrEmpty()) return

    setNavigationSection(8)
    val intent = Intent(this, ShopHomeActivity::class.java)
    startActivity(intent)
    AppUtils.applySlideInRightTransition(this)
}

fun Activity.openShopHomeWithLocation(data: LocationData?) {
    val accountId = getAccountId(this)
    if (accountId.isNullOrEmpty()) return

    setNavigationSection(8)
    val intent = Intent(this, ShopHomeActivity::class.java).apply {
        data?.let { putExtra("data_current_location", it) }
    }

    startActivity(intent)
    AppUtils.applySlideInRightTransition(this)
}

/**
 * deepLinkUri is added even when it is null.
 */
fun Activity.openShopHomeWithDeepLink(deepLinkUri: String?) {
    val accountId = getAccountId(this)
    if (accountId.isNullOrEmpty()) return

    setNavigationSection(8)
    val intent = Intent(this, ShopHomeActivity::class.java).apply {
        putExtra("deepLinkUri", deepLinkUri)
    }

    startActivity(intent)
    AppUtils.applySlideInRightTransition(this)
}

/**
 * The order is start, then finish, then the transition.
 */
private fun Activity.startAndFinish(intent: Intent) {
    startActivity(intent)
    finish()
    AppUtils.applySlideInRightTransition(this)
}

private fun Activity.startWithTransition(intent: Intent) {
    startActivity(intent)
    AppUtils.applySlideInRightTransition(this)
}

/**
 * Opens the same screen as openCollectionService; only the stored section differs, 10 here and 11
 * there.
 */
fun Activity.openCollectionServiceSecondary(collectionId: String, name: String) {
    setNavigationSection(10)
    val intent = CollectionServiceActivity.newIntent(this, collectionId, name)

    startActivity(intent)
    AppUtils.applySlideInRightTransition(this)
}

fun Activity.openCollectionService(collectionId: String, name: String) {
    setNavigationSection(11)
    val intent = CollectionServiceActivity.newIntent(this, collectionId, name)

    startActivity(intent)
    AppUtils.applySlideInRightTransition(this)
}

fun Activity.openPlayHome(playSettings: PlaySettings) {
    // The flag is compared with == true, so a null value takes the external branch, the same as
    // false.
    if (playSettings.isShowInAppWebView == true) {
        setNavigationSection(12)
        startActivity(PlayHomeActivity.createIntent(this, playSettings.verticalName, playSettings.landingPageUrl))
        AppUtils.applySlideInRightTransition(this)
    } else {
        // Falls back to opening the link outside the app
        try {
            // startActivity throws ActivityNotFoundException when nothing can handle the URI. That
            // or any other exception is printed, nothing opens, and this branch plays no
            // transition.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(playSettings.landingPageUrl)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Copies name, phone and id from the stored auth data into a PayUser of type USER, which is sent
 * as the pay_user extra. No section is stored here.
 */
fun Activity.openWalletLanding() {
    val userProfile = AppSettings.getInstance(this).loadAuthData(this)

    val intent = Intent(this, WalletLandingActivity::class.java).apply {
        val user = PayUser().apply {
            setName(userProfile.name)
            setPhone(userProfile.phone)
            setUserType(PayUser.UserType.USER)
            setId(userProfile.id)
        }

        putExtra("pay_user", user)
    }

    startWithTransition(intent)
}

/**
 * Takes a Context rather than an Activity. Starting an activity from a non-activity context needs
 * FLAG_ACTIVITY_NEW_TASK, which is set here together with CLEAR_TOP. The 2 is forwarded to
 * createIntent unchanged.
 */
fun Context.openPaymentForOrder(orderDetails: OrderDetailsEntity) {
    val intent = PaymentActivity.createIntent(this, 2, orderDetails = orderDetails).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    }

    startActivity(intent)
}

fun Activity.openAvailablePromos() {
    val intent = AllAvailablePromosActivity.createIntent(this)
    startActivity(intent)
    AppUtils.applySlideInRightTransition(this)
}

fun Activity.openOngoingOffers() {
    val intent = AllOngoingOffersActivity.createIntent(this)
    startActivity(intent)
    AppUtils.applySlideInRightTransition(this)
}

/**
 * Both wallet SDK entries read the stored SDK token from PrefsManager, using the given default
 * when none is stored, and hand it to PayManager. The transition plays after the SDK call returns.
 */
fun Activity.openWalletSdkSecondary() {
    PayManager.getInstance().openAddMoney(
        this,
        PrefsManager.getInstance().getString("ixdenix_pay_sdk_token", "")
    )

    AppUtils.applySlideInRightTransition(this)
}

fun Activity.openWalletSdk() {
    PayManager.getInstance().openPayHome(
        this,
        PrefsManager.getInstance().getString("ixdenix_pay_sdk_token", "")
    )

    AppUtils.applySlideInRightTransition(this)
}

fun Activity.openFoodHome() {
    setNavigationSection(3)
    val intent = Intent(this, FoodHomeActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    startWithTransition(intent)
}

fun Activity.openParcelHome(shouldOpen: Boolean) {
    setNavigationSection(6)
    val intent = ParcelHomeActivity.createIntent(this, shouldOpen).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    startWithTransition(intent)
}

/**
 * orderId may be null. Int.MAX_VALUE and null go to the same createIntent parameters that the
 * pickup and kiosk confirmations below use; those pass a fixed status label and request info in
 * place of an order id.
 */
fun Activity.openZenleVikOrder(orderId: String?, orderStatus: String) {
    val intent = ZenleVikOrderActivity.createIntent(
        this,
        orderId,
        orderStatus,
        Int.MAX_VALUE,
        null
    ).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    startWithTransition(intent)
}

fun Activity.openZenleVikRequestDetails() {
    val intent = Intent(this, ZenleVikRequestDetailsActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    startWithTransition(intent)
}

fun Activity.openGamesHome() {
    setNavigationSection(13)

    startActivity(Intent(this, GamesHomeActivity::class.java))
    AppUtils.applySlideInRightTransition(this)
}

/**
 * openBnplHome and openBnplLanding differ only in the second createIntent argument, 1 here and 2
 * below. Both store section 15.
 */
fun Activity.openBnplHome(source: String) {
    setNavigationSection(15)
    val intent = BnplHomeActivity.createIntent(this, 1, source)
    startActivity(intent)
    AppUtils.applySlideInRightTransition(this)
}

fun Activity.openBnplLanding(source: String) {
    setNavigationSection(15)
    val intent = BnplHomeActivity.createIntent(
        this,
        2,
        source
    )
    startActivity(intent)
    AppUtils.applySlideInRightTransition(this)
}

fun Activity.openHealth() {
    setNavigationSection(14)
    startActivity(Intent(this, HealthActivity::class.java))
    AppUtils.applySlideInRightTransition(this)
}

fun Activity.openZenleVikHome(shouldOpen: Boolean) {
    setNavigationSection(17)
    val intent = ZenleVikHomeActivity.createIntent(this, shouldOpen).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    startWithTransition(intent)
}

/**
 * Does the same as the platform path in openPlatformOrFinish but checks no pending URI and plays
 * the slide-in-right transition.
 */
fun Activity.openPlatformAndFinish() {
    val intent = PlatformActivity.navigator.createIntent(this).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    startActivity(intent)
    finish()
    AppUtils.applySlideInRightTransition(this)
}

fun Activity.openPickupConfirmation(requestInfo: ZenleVikRequestInfo) {
    val intent = ZenleVikOrderActivity.createIntent(
        this,
        null,
        "Pickup Confirmation",
        Int.MAX_VALUE,
        requestInfo
    ).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    startWithTransition(intent)
}

fun Activity.openKioskConfirmation(requestInfo: ZenleVikRequestInfo) {
    val intent = ZenleVikOrderActivity.createIntent(
        this,
        null,
        "Kiosk Confirmation",
        Int.MAX_VALUE,
        requestInfo
    ).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    startWithTransition(intent)
}

/**
 * Plays no transition and stores no section, unlike most entries.
 */
fun Activity.openCancellationFeeList() {
    val intent = Intent(this, CancellationFeeListListActivity::class.java)
    startActivity(intent)
}

/**
 * Each entry that uses this calls it before startActivity, so the section is already stored when
 * the new screen is launched.
 */
private fun Activity.setNavigationSection(section: Int) {
    AppSettings.getInstance(this).setActiveService(section)
}
