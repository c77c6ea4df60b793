/*
 * Runs the rental booking flow in one container, swapping between home, create, offer, offer
 * details, confirmation, options, accepted and tracking screens. The presenter fetches an order
 * and calls back onRentalDetailsUpdated, which picks the next screen from the order status and
 * currentFragmentTag. Event-bus status events, onResume and the error dialog's retry all feed back
 * into that fetch. The show methods look screens up by tag and remove stale ones with popFragment
 * before adding the next. currentOrderId ties incoming events to the order on screen, and the
 * rating sheet's callback returns through a launcher registered with request code 100.
 */
package com.ixdenix.user.ui.rental.activity.view

import alerts.MessageDialog
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.domain.model.user.UserMeta
import com.ixdenix.user.entities.ridesentities.rental.RentalCar
import com.ixdenix.user.entities.ridesentities.rental.RentalCreate
import com.ixdenix.user.entities.ridesentities.rental.RentalCreateResponse
import com.ixdenix.user.entities.ridesentities.rental.RentalDetails
import com.ixdenix.user.entities.ridesentities.rental.RentalDropOff
import com.ixdenix.user.entities.ridesentities.rental.RentalEstimation
import com.ixdenix.user.entities.ridesentities.rental.RentalLimits
import com.ixdenix.user.entities.ridesentities.rental.RentalPickup
import com.ixdenix.user.ui.base.LocationBaseActivity
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.reportissue.view.ReportIssueActivity
import com.ixdenix.user.ui.rides.driverrating.model.SybeVioModel
import com.ixdenix.user.ui.rides.driverrating.view.SybeVioActivity
import com.ixdenix.user.utils.ActivityUtils
import com.ixdenix.user.utils.AppUtils
import com.ixdenix.user.utils.DateFormatter
import com.ixdenix.user.utils.MapNavigator
import compliments.Compliment
import di.PresenterFactory
import dialogs.DialogHelper
import dialogs.SuccessDialogBuilder
import geocoding.AddressName
import helpers.ActivityResultHelper
import helpers.ActivityResultListener
import helpers.StatusBarUtils
import issuereport.ReportIssueData
import java.util.Locale
import mappers.RatingMapper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ratings.Ratables
import rentalaccepted.RentalAcceptedFragment
import rentalconfirmation.RentalConfirmationFragment
import rentalcontract.RentalPresenter
import rentalcontract.RentalView
import rentalcreate.RentalCreateFragment
import rentalhome.RentalHomeFragment
import rentalhome.RentalOptionsFragment
import rentaloffer.RentalOfferFragment
import rentalofferdetails.RentalOfferDetailsFragment
import rentaltracking.RentalTrackingFragment
import rideevents.AddressCallback
import rideevents.RideStatusEvent
import rideevents.SocketDataEvent
import sybevio.SybeVioSheet
import ui.ActivityRentalBinding

/**
 * Implements RentalView so the presenter can call back into it, and ActivityResultListener so
 * results from locationLauncher reach onLauncherResult.
 */
class RentalActivity : LocationBaseActivity(), RentalView, ActivityResultListener {

    private lateinit var binding: ActivityRentalBinding
    /**
     * Obtained and attached in onCreate and detached in onDestroy; every call goes through ?. so
     * nothing is sent while it is null.
     */
    private var presenter: RentalPresenter? = null
    /**
     * Holds the request last passed to showOfferScreen. The cancel dialog reopens the create
     * screen with it; while it is still null, the dialog falls back to back navigation instead.
     */
    private var rentalCreate: RentalCreate? = null
    /**
     * Built either from the intent's location or from the latest geocoded location fix.
     * showCreateScreen uses it when no request is passed.
     */
    private var pickupLocation: RentalPickup? = null
    /**
     * An empty string means no order is being followed. onResume reloads the order when this is
     * non-empty, and event handlers compare incoming order ids against it. Back navigation,
     * handleBack and the cancel dialog clear it.
     */
    private var currentOrderId: String = ""

    /**
     * Compared against the tag strings throughout the class but never assigned inside it. While it
     * stays empty, no tag branch matches, and the CANCELED path falls to its else case.
     */
    var currentFragmentTag: String = ""
    var selectedOption: Int = 1
    var pageIndex = 0
    var userLocation: LocationData? = null
    /**
     * Recomputed on every location fix whose latitude and longitude are both non-zero; only this
     * class can assign it.
     */
    var userMeta: UserMeta? = null
        private set

    /**
     * Request code 100 must match the check in onLauncherResult, or the rating flow's result is
     * ignored.
     */
    private val locationLauncher = ActivityResultHelper.registerLauncher(this, 100, this)

    // ── Fragment accessors ───────────────────────────────────────────────────

    private val homeFragment get() = supportFragmentManager
        .findFragmentByTag("tagRentalHomeFragment") as RentalHomeFragment?
    private val offerFragment get() = supportFragmentManager
        .findFragmentByTag("tagRentalOfferFragment") as RentalOfferFragment?
    private val offerDetailsFragment get() = supportFragmentManager
        .findFragmentByTag("tagRentalOfferDetailsFragment") as RentalOfferDetailsFragment?
    private val confirmationFragment get() = supportFragmentManager
        .findFragmentByTag("tagRentalConfirmationFragment") as RentalConfirmationFragment?
    private val acceptedFragment get() = supportFragmentManager
        .findFragmentByTag("tagRentalAcceptedFragment") as RentalAcceptedFragment?
    private val trackingFragment get() = supportFragmentManager
        .findFragmentByTag("tagRentalTrackingFragment") as RentalTrackingFragment?
    private val sybeVioSheet get() = supportFragmentManager
        .findFragmentByTag("tag_rider_rating_sheet_fragment") as SybeVioSheet?
    val createFragment get() = supportFragmentManager
        .findFragmentByTag("tagRentalCreateFragment") as RentalCreateFragment?

    // ── Lifecycle ────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRentalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The presenter is attached before any other call so that its callbacks have a view to
        // reach.
        presenter = PresenterFactory.getInstance().provideRentalPresenter()
        presenter?.attachView(this)

        // The initial screen is picked from the intent only on first creation. After recreation,
        // the fragment manager's restored screens stay as they are instead of gaining a second
        // copy.
        if (savedInstanceState == null) {
            readLocationFromIntent()
        }
        // The sheet's listener is set only in showSybeVioSheet, so a sheet restored from saved
        // state was never given one by this activity.
        sybeVioSheet?.let {
            supportFragmentManager.beginTransaction().t(it).k()
        }
        // The activity starts with a dark status bar; screens can switch it through
        // applyStatusBarMode.
        applyStatusBarMode(isDarkStatusBar = true)
    }

    override fun onDestroy() {
        presenter?.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The pending-rating check runs only with exactly one back-stack entry. Even then,
        // onPendingRatingFound shows the sheet only on the home tag.
        if (supportFragmentManager.backStackEntryCount == 1) presenter?.checkPendingRating()
        // Refreshes the tracked order after returning to the foreground, since status events are
        // not received between onStop and onStart.
        if (currentOrderId.isNotEmpty()) loadOrder(currentOrderId)
    }

    override fun onStart() {
        super.onStart()
        // Registration follows onStart/onStop, so the @Subscribe handlers below receive events
        // only while the activity is started.
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }

    // ── MVP callbacks ────────────────────────────────────────────────────────

    override fun onPendingRatingFound(pendingRating: Ratables) {
        // A pending rating found on any other screen is dropped, not queued for later.
        if (currentFragmentTag == "tagRentalHomeFragment") {
            val ratingModel = RatingMapper.toSybeVioModel(pendingRating)
            showSybeVioSheet(ratingModel)
        }
    }

    override fun showError() {
        // The retry button refetches only when an order id is known; with an empty currentOrderId,
        // closing the dialog sends no request.
        DialogHelper.getInstance()
            .show(
                SuccessDialogBuilder(107)
                    .setButtonCount(1).setCancelable(false).setCanceledOnTouchOutside(false)
                    .setImage(R.drawable.img_something_wrong_illustration)
                    .setTitle(getString(R.string.something_went_wrong_title))
                    .setMessage(getString(R.string.unable_to_process_request_message))
                    .setPositiveText(getString(R.string.txt_try_again))
                    .setOnPositiveClick { if (currentOrderId.isNotEmpty()) presenter?.fetchRentalDetails(currentOrderId) },
                supportFragmentManager
            )
    }

    override fun showErrorMessage(message: String) {
        // Any exception from building or showing the dialog is logged instead of being thrown to
        // the caller.
        try {
            MessageDialog.newInstance("Sorry!", message).apply {
                isCancelable = true
                show(supportFragmentManager, "")
            }
        } catch (e: Exception) {
            errorLogger().logException(e)
        }
    }

    // ── Back handling ────────────────────────────────────────────────────────

    override fun onNavigateBack() {
        handleBackNavigation()
    }

    fun handleBackNavigation() {
        // Cleared first so that onResume and later events stop reloading the order being left.
        currentOrderId = ""
        val current = supportFragmentManager.findFragmentById(binding.container.id)
        // The confirmation screen handles back itself. Otherwise, a stack deeper than one is
        // popped, and with a single entry the base class decides.
        if (current is RentalConfirmationFragment) {
            current.onBackRequested()
        } else if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.k1()
        } else {
            super.onNavigateBack()
        }
    }

    // ── Status bar ───────────────────────────────────────────────────────────

    fun applyStatusBarMode(isDarkStatusBar: Boolean, view: View? = null) {
        if (isDarkStatusBar) {
            StatusBarUtils.setDarkStatusBar(this)
        } else {
            StatusBarUtils.setLightStatusBar(this)
        }
        WindowCompat.getInsetsController(window, window.decorView).d(!isDarkStatusBar)
        // Status-bar padding is added only when a view is passed; the mode switch above happens
        // either way.
        if (view != null) {
            StatusBarUtils.addStatusBarPadding(view)
        }
    }

    // ── Navigation helpers ───────────────────────────────────────────────────

    fun loadOrder(orderId: String) {
        // The result does not come back here; it arrives through onRentalDetailsUpdated, which
        // routes the screen.
        presenter?.fetchRentalDetails(orderId)
    }

    private fun loadOrderFromIntent() {
        val orderId = intent.extras?.getString(KEY_ORDER_ID)
        // Without an order id extra, the flow starts at the home screen.
        if (orderId != null) loadOrder(orderId) else showHomeFragment()
    }

    private fun showHomeFragment() {
        replaceFragment("tagRentalHomeFragment", RentalHomeFragment.newInstance())
    }

    /**
     * The tag is what the fragment accessors search by. The simple class name here is the same
     * string popFragment passes, so the two methods must keep using matching names.
     */
    private fun replaceFragment(tag: String, fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .v(binding.container.id, fragment, tag)
            .h(fragment.javaClass.simpleName)
            .k()
    }

    private fun popFragment(fragment: Fragment?) {
        // The accepted screen is released before it is popped; a null fragment is skipped
        // entirely.
        if (fragment is RentalAcceptedFragment) fragment.release()
        fragment?.let {
            supportFragmentManager.m1(it.javaClass.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    fun showCreateScreen(
        rentalCreate: RentalCreate? = null,
        isRoundTrip: Boolean = false,
        isReturning: Boolean = false
    ) {
        // Popping the offer, accepted and tracking screens also drops anything opened above them
        // before the create screen is added.
        popFragment(offerFragment)
        popFragment(acceptedFragment)
        popFragment(trackingFragment)
        // Falls back to a request built from pickupLocation plus the intent's drop-off. With
        // neither a request nor a pickup, the create screen receives null.
        replaceFragment(
            "tagRentalCreateFragment",
            RentalCreateFragment.newInstance(
                rentalCreate ?: pickupLocation?.let {
                    RentalCreate().apply {
                        pickup = it
                        dropOff = buildDropOffFromIntent()
                    }
                },
                isRoundTrip,
                isReturning
            )
        )
    }

    fun showOfferScreen(rentalCreate: RentalCreate, rentalResponse: RentalCreateResponse) {
        // Stored so the cancel dialog can reopen creation with this same request.
        this.rentalCreate = rentalCreate
        currentOrderId = rentalResponse.orderId
        // Polling is paused before the screens change. Each later routing method does the same.
        pausePolling()
        popFragment(createFragment)
        popFragment(confirmationFragment)
        // An existing offer screen is updated in place. A second PENDING update refreshes its
        // offers instead of stacking another screen.
        offerFragment?.updateOffers(rentalResponse)
            ?: replaceFragment(
                "tagRentalOfferFragment",
                RentalOfferFragment.newInstance(rentalCreate, rentalResponse)
            )
    }

    fun showAcceptedScreen(rentalDetails: RentalDetails) {
        // Removes every earlier stage, including any previous accepted or tracking screen, so only
        // one accepted screen exists afterwards.
        pausePolling()
        popFragment(offerFragment)
        popFragment(offerDetailsFragment)
        popFragment(acceptedFragment)
        popFragment(trackingFragment)
        replaceFragment("tagRentalAcceptedFragment", RentalAcceptedFragment.newInstance(rentalDetails))
    }

    private fun showTrackingScreen(rentalDetails: RentalDetails) {
        pausePolling()
        popFragment(acceptedFragment)
        // A tracking screen that is already shown only receives the new details; otherwise a new
        // one is added.
        trackingFragment?.updateRentalDetails(rentalDetails)
            ?: replaceFragment("tagRentalTrackingFragment", RentalTrackingFragment.newInstance(rentalDetails))
    }

    fun showOfferDetails(orderId: String) {
        replaceFragment(
            "tagRentalOfferDetailsFragment",
            RentalOfferDetailsFragment.newInstance(orderId)
        )
    }

    fun showConfirmation(rentalCreate: RentalCreate, rentalLimits: RentalLimits, isReturning: Boolean) {
        // When returning, the old confirmation screen is removed first so two do not stack.
        if (isReturning) popFragment(confirmationFragment)
        replaceFragment(
            "tagRentalConfirmationFragment",
            RentalConfirmationFragment.newInstance(rentalCreate, rentalLimits)
        )
    }

    fun showOptions(pageIndex: Int) {
        replaceFragment(
            "tagRentalOptionsFragment",
            RentalOptionsFragment.newInstance(pageIndex)
        )
    }

    // ── Post-cancellation dialog ─────────────────────────────────────────────

    private fun showCancelDialog(isSystemCancel: Boolean) {
        // isSystemCancel only picks the title and message strings; both buttons lead to the same
        // follow-up logic.
        DialogHelper.getInstance()
            .show(
                SuccessDialogBuilder(107)
                    .setButtonCount(1).setCancelable(false).setCanceledOnTouchOutside(false)
                    .setTitle(getString(if (isSystemCancel) R.string.rental_order_system_cancel_title else R.string.rental_order_rider_cancel_title))
                    .setMessage(getString(if (isSystemCancel) R.string.rental_order_system_cancel_message else R.string.rental_order_rider_cancel_message))
                    .setPositiveText(getString(R.string.okay))
                    .setOnPositiveClick {
                        // Reopen the create screen with the previous request, if any
                        rentalCreate?.let {
                            // Clears the old order id before reopening creation, so events about
                            // the cancelled order no longer reload it.
                            currentOrderId = ""
                            showCreateScreen(it)
                        }
                            ?: run {
                                // With no stored request, the offer details screen is dropped and
                                // normal back handling runs.
                                popFragment(offerDetailsFragment)
                                handleBackNavigation()
                            }
                    }
                    .setOnDismissClick {
                        popFragment(offerDetailsFragment)
                        handleBackNavigation()
                    },
                supportFragmentManager
            )
    }

    // ── MVP: Rental status driver ────────────────────────────────────────────

    override fun onRentalDetailsUpdated(rentalDetails: RentalDetails) {
        // Recorded from every update so that later events and onResume target this order.
        currentOrderId = rentalDetails.orderId

        if (rentalDetails.status == "CANCELED") {
            when (currentFragmentTag) {
                "tagRentalOfferFragment", "tagRentalOfferDetailsFragment" -> {
                    // Cancelled while the order was still open for offers
                    showCancelDialog(isSystemCancel = true)
                }
                "tagRentalAcceptedFragment", "tagRentalTrackingFragment" -> {
                    // Cancelled after the order was accepted
                    showCancelDialog(isSystemCancel = false)
                }
                else -> {
                    // Outside the offer and ride screens, stale accepted and tracking screens are
                    // dropped. One remaining entry on a non-home screen finishes the activity, and
                    // an empty stack shows home. For example, one entry tagged as the create
                    // screen finishes; one entry tagged home stays put.
                    popFragment(acceptedFragment)
                    popFragment(trackingFragment)
                    when {
                        supportFragmentManager.backStackEntryCount == 1
                            && currentFragmentTag != "tagRentalHomeFragment" -> finish()
                        supportFragmentManager.backStackEntryCount == 0 -> showHomeFragment()
                    }
                }
            }
            // Returning here keeps a cancelled order out of the status routing below.
            return
        }

        // Tracking fragment updates in place — don't re-route
        if (currentFragmentTag == "tagRentalTrackingFragment") {
            trackingFragment?.updateRentalDetails(rentalDetails)
            return
        }

        // A status not listed here, or a PENDING order while offer details are open, leaves the
        // screens unchanged.
        when (rentalDetails.status) {
            "RPICKINGUP",
            "RWAITING",
            "STARTED",
            "RSTARTED",
            "PICKINGUP",
            "WAITING" -> showTrackingScreen(rentalDetails)

            "ACCEPTED",
            "LAYOVER" -> showAcceptedScreen(rentalDetails)

            "PENDING" -> {
                if (currentFragmentTag != "tagRentalOfferDetailsFragment") {
                    showOfferScreen(rentalDetails.toRentalCreate(), rentalDetails.toCreateResponse())
                }
            }

            "ENDED",
            "COMPLETED" -> {
                when {
                    // An ended order that is not rated stays on the tracking screen; a rated one
                    // goes home.
                    !rentalDetails.isRated -> showTrackingScreen(rentalDetails)
                    else -> showHomeFragment()
                }
            }
        }
    }

    /**
     * Used only by the PENDING branch to rebuild the request/response pair that showOfferScreen
     * expects from fetched details.
     */
    private fun RentalDetails.toCreateResponse() = RentalCreateResponse(
        orderId,
        carTypeId,
        rentalType,
        totalFare,
        paymentMethod,
        currency,
        offerRange,
        isRoundTrip,
        toRentalPickup(),
        toRentalDropOff(),
        startTime,
        endTime
    )

    /**
     * Going by the argument order used in readLocationFromIntent, the two nulls leave the zone id
     * and source unset.
     */
    private fun RentalDetails.toRentalPickup() = RentalPickup(
        pickup.latitude,
        pickup.longitude,
        userSettings().cityId.toInt(),
        pickup.address,
        null,
        null
    )

    private fun RentalDetails.toRentalDropOff() = RentalDropOff(
        dropOff.latitude,
        dropOff.longitude,
        dropOff.address,
        dropOff.zoneId
    )

    /**
     * The same car is built twice: once as the chosen car and once inside the estimation, where it
     * also carries offerRange. Times are formatted with the patterns shown and upper-cased under
     * Locale.ROOT, so an "a" marker rendered as "pm" becomes "PM".
     */
    private fun RentalDetails.toRentalCreate() = RentalCreate(
        carTypeId = carTypeId,
        pickup = toRentalPickup(),
        dropOff = toRentalDropOff(),
        startTime = startTime,
        endTime = endTime,
        rentalType = rentalType,
        remarks = remarks,
        car = RentalCar(
            carTypeId,
            carName,
            carModel,
            null,
            carCategory,
            null,
            carImage,
            carProviderId,
            features = features
        ),
        startDateText = DateFormatter.getRentalFormatedDateTime("dd MMM, yyyy", startTime),
        startTimeText = DateFormatter.getRentalFormatedDateTime("hh:mm a", startTime).uppercase(Locale.ROOT),
        isRoundTrip = isRoundTrip,
        endDateText = DateFormatter.getRentalFormatedDateTime("dd MMM, yyyy", endTime),
        endTimeText = DateFormatter.getRentalFormatedDateTime("hh:mm a", endTime)?.uppercase(Locale.ROOT),
        estimation = RentalEstimation(
            carTypeId,
            null,
            arrayListOf(
                RentalCar(
                    carTypeId,
                    carName,
                    carModel,
                    null,
                    carCategory,
                    null,
                    carImage,
                    carProviderId,
                    offerRange,
                    features
                )
            )
        )
    )

    override fun onRetryRequested() {
        // A retry has an effect only on the tracking and accepted screens.
        when (currentFragmentTag) {
            "tagRentalTrackingFragment" -> trackingFragment?.reloadTracking()
            "tagRentalAcceptedFragment" -> acceptedFragment?.reloadAccepted()
        }
    }

    // ── Rider rating ─────────────────────────────────────────────────────────

    /**
     * Shows the rider rating sheet, removing any sheet that is already attached.
     */
    fun showSybeVioSheet(model: SybeVioModel) {
        sybeVioSheet?.let {
            supportFragmentManager.beginTransaction().t(it).k()
        }
        val sheet = SybeVioSheet().apply {
            // This is the only place a listener is given to the sheet, which is why onCreate
            // handles a restored sheet separately.
            setListener(SybeVioCallback(this, this@RentalActivity, model))
            setRatingModel(model)
            setCancelable(true)
        }
        // The tag must match the one the sybeVioSheet accessor searches for.
        sheet.show(supportFragmentManager, "tag_rider_rating_sheet_fragment")
    }

    fun pausePolling() {
        presenter?.pausePolling()
    }

    fun stopTracking() {
        presenter?.stopTracking()
    }

    // ── Location ─────────────────────────────────────────────────────────────

    override fun onLocationChanged(location: Location) {
        // A zero in either coordinate counts as no fix. For example, (0.0, 103.8) is ignored
        // completely.
        if (location.latitude == 0.0 || location.longitude == 0.0) return

        // The tracking screen gets each valid fix before the isActive check, so it is updated even
        // when the check below returns early.
        if (currentFragmentTag == "tagRentalTrackingFragment") {
            trackingFragment?.updateUserLocation(location)
        }

        userMeta = AppUtils.getUserMeta(this, location)

        // The address lookup runs only while isActive() holds; userMeta has already been refreshed
        // by this point.
        if (!isActive()) return

        MapNavigator.fetchAddressName(object : AddressCallback {
            override fun onAddressFound(addressName: AddressName, isPlaceNode: Boolean) {
                // Each found address overwrites both locations, so a later showCreateScreen uses
                // the newest geocoded fix.
                userLocation = LocationData(
                    coordinate = LatLng(location.latitude, location.longitude),
                    address = addressName.address,
                    zoneId = addressName.zoneId,
                    source = "USER_LOCATION"
                )
                pickupLocation = RentalPickup(
                    location.latitude,
                    location.longitude,
                    userSettings().cityId.toInt(),
                    addressName.address,
                    addressName.zoneId,
                    "USER_LOCATION"
                )
            }
        }, location.latitude, location.longitude)
    }

    // ── Compliments ──────────────────────────────────────────────────────────

    override fun onComplimentSelected(compliment: Compliment) {
        // Compliments are forwarded only to the tracking or accepted screen; on other screens they
        // are dropped.
        when (currentFragmentTag) {
            "tagRentalTrackingFragment" -> trackingFragment?.showCompliment(compliment)
            "tagRentalAcceptedFragment" -> acceptedFragment?.showCompliment(compliment)
        }
    }

    override fun onReportIssue(sybeVioModel: SybeVioModel) {
        // The fields are copied from the rating model; the ride time is formatted with the pattern
        // shown.
        val reportIssueData = ReportIssueData().also { d ->
            d.rideId = sybeVioModel.rideId.toString()
            d.rideType = sybeVioModel.rideType
            d.serviceName = sybeVioModel.serviceName
            d.serviceTitle = sybeVioModel.serviceName
            d.categoryId = "13"
            d.title = getString(R.string.what_went_wrong)
            d.description = ""
            d.rideTime = DateFormatter.formatDate(sybeVioModel.completedAt, "MMM d yyyy, hh:mm a")
        }
        // The report screen receives two extras, "data" and "data2", built from the same rating
        // model.
        startActivity(
            Intent(this, ReportIssueActivity::class.java).apply {
                putExtra(
                    "data",
                    AppUtils.getReportIssueInfo(
                        this@RentalActivity, sybeVioModel.orderId, 22, sybeVioModel.serviceType
                    )
                )
                putExtra("data2", reportIssueData)
            }
        )
    }

    // ── Event bus ────────────────────────────────────────────────────────────

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRidesStatusChanged(event: RideStatusEvent?) {
        // Events that arrive while the activity is not active are ignored; onResume reloads the
        // order later.
        if (!isActive()) return

        // An offer cancellation only refreshes a visible offer list and never reloads the order.
        // Other cancel events reload only when the payload's order id equals currentOrderId, so an
        // event for order B while following order A is ignored.
        if (AppUtils.isCancelType(event?.type)) {
            if (event?.type == "cancel_rental_offer") {
                if (offerFragment?.isVisible == true) offerFragment?.refreshOffers()
                return
            }
            when (currentFragmentTag) {
                "tagRentalHomeFragment" -> homeFragment?.refreshHome()
                "tagRentalOfferFragment",
                "tagRentalAcceptedFragment",
                "tagRentalTrackingFragment",
                "tagRentalOfferDetailsFragment" ->
                    if (currentOrderId == event?.payload?.orderId) loadOrder(currentOrderId)
            }
        } else {
            // An open-offers event likewise only refreshes a visible offer list. Other non-cancel
            // events reload the order only on the accepted and tracking screens.
            if (event?.type == "open_rental_offers") {
                if (offerFragment?.isVisible == true) offerFragment?.refreshOffers()
                return
            }
            when (currentFragmentTag) {
                "tagRentalHomeFragment" -> homeFragment?.refreshHome()
                "tagRentalAcceptedFragment",
                "tagRentalTrackingFragment" ->
                    if (currentOrderId == event?.payload?.orderId) loadOrder(currentOrderId)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSocketDataReceive(event: SocketDataEvent) {
        if (!isActive()) return
        val data = event.data
        // Only update_rental messages are handled. The socket time is recorded for every such
        // message, even one about another order.
        if (data.type == "update_rental") {
            presenter?.updateLastSocketTime(System.currentTimeMillis())
            // The driver marker moves only when the tracking screen shows the same order named in
            // the message.
            if (currentFragmentTag == "tagRentalTrackingFragment" && currentOrderId == data.orderId) {
                trackingFragment?.updateDriverLocation(
                    LocationData(LatLng(data.latitude, data.longitude)),
                    data.bearing
                )
            }
        }
    }

    private fun readLocationFromIntent() {
        // From API 33 the typed getParcelableExtra is used; older versions read an untyped
        // Parcelable and cast it safely.
        userLocation = intent.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getParcelableExtra(KEY_RENTAL_USER_LOCATION, LocationData::class.java)
            else
                @Suppress("DEPRECATION") it.getParcelableExtra<Parcelable>(KEY_RENTAL_USER_LOCATION) as? LocationData
        }

        // With a location in the intent, the estimation flag opens creation directly; without it,
        // the order or home path is taken.
        userLocation?.let { locationData ->
            pickupLocation = RentalPickup(
                locationData.latitude,
                locationData.longitude,
                userSettings().cityId.toInt(),
                locationData.address,
                locationData.zoneId,
                locationData.source
            )
            if (intent.extras?.getBoolean(KEY_IS_FROM_RIDES_ESTIMATION) == true) {
                showCreateScreen()
            } else {
                loadOrderFromIntent()
            }
        } ?: run {
            // Without one, a fix is requested. pickupLocation stays null until onLocationChanged's
            // address callback fills it.
            requestCurrentLocation()
            loadOrderFromIntent()
        }
    }

    /**
     * Only latitude, longitude and address are carried over; the drop-off's zone id is not passed.
     */
    private fun buildDropOffFromIntent(): RentalDropOff? {
        val loc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra(KEY_RENTAL_USER_DROPOFF_LOCATION, LocationData::class.java)
        else
            @Suppress("DEPRECATION") intent.getParcelableExtra<Parcelable>(KEY_RENTAL_USER_DROPOFF_LOCATION) as? LocationData
        return loc?.let {
            RentalDropOff(it.latitude, it.longitude, it.address)
        }
    }

    override fun onLauncherResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for request code 100 triggers handleBack; any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 100) {
            handleBack()
        }
    }

    private fun handleBack() {
        currentOrderId = ""
        // Unless exactly one entry remains on a non-home screen, only the tracking screen is
        // popped. For example, three entries, or one entry on home, just pops tracking, while one
        // entry on tracking runs full back navigation.
        if (supportFragmentManager.backStackEntryCount != 1 || currentFragmentTag == "tagRentalHomeFragment") {
            popFragment(trackingFragment)
        } else {
            handleBackNavigation()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The soft keyboard is hidden on every touch while something has focus, before the event
        // is dispatched normally.
        if (currentFocus != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
        return super.dispatchTouchEvent(ev)
    }

    // ── SybeVioCallback ───────────────────────────────────────────────────

    class SybeVioCallback(
        private val sheet: SybeVioSheet,
        private val activity: RentalActivity,
        private val model: SybeVioModel
    ) : SybeVioSheet.Listener {
        override fun onRatingSelected(score: Int) {
            // The sheet is dismissed before the rating screen is launched. Its result returns
            // through onLauncherResult.
            sheet.dismiss()
            activity.locationLauncher.launch(SybeVioActivity.createIntent(activity, score, model))
        }

        override fun onRateClicked() {
            // Depending on the model, the user is sent to the store page or the rating is
            // submitted through the presenter.
            if (model.shouldRateOnStore) {
                ActivityUtils.openPlayStore(sheet.requireActivity())
            } else {
                activity.presenter?.submitRating(model)
            }
        }

        override fun onClosed() {
            // Closing the sheet runs the same cleanup as a successful rating result.
            sheet.dismiss()
            activity.handleBack()
        }

        /**
         * Cancelling the sheet takes no action.
         */
        override fun onCancelled() {}
    }

    // ── Companion ────────────────────────────────────────────────────────────

    companion object {
        /**
         * These keys pair createIntent with the readers in readLocationFromIntent,
         * buildDropOffFromIntent and loadOrderFromIntent.
         */
        private const val KEY_RENTAL_USER_LOCATION = "keyUserCurrentLocation"
        private const val KEY_RENTAL_USER_DROPOFF_LOCATION = "keyRentalDropOffLocation"
        private const val KEY_ORDER_ID = "keyRentalOrderId"
        private const val KEY_IS_FROM_RIDES_ESTIMATION = "keyIsFromRidesEstimation"

        fun createIntent(
            context: Context,
            userLocation: LocationData?,
            orderId: String? = null,
            dropOffLocation: LocationData? = null,
            isFromRidesEstimation: Boolean = false
        ) = Intent(context, RentalActivity::class.java).apply {
            // Null arguments are still stored as extras. A null location makes
            // readLocationFromIntent request a fix, and a null order id leads to the home screen.
            putExtra(KEY_RENTAL_USER_LOCATION, userLocation)
            putExtra(KEY_ORDER_ID, orderId)
            putExtra(KEY_RENTAL_USER_DROPOFF_LOCATION, dropOffLocation)
            putExtra(KEY_IS_FROM_RIDES_ESTIMATION, isFromRidesEstimation)
        }
    }
}
