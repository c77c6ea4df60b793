/*
 * Runs the rides home screen and the whole booking flow on one map: choosing pickup and
 * destination, getting a fare estimation, sending a ride request, tracking the assigned ride, then
 * receipt, payment and rating. The activity is the view for three presenters and the listener for
 * several bottom sheets and for the map and floating views. Their callbacks arrive in the
 * overrides below, and most of them turn an event into a new integer ride state through
 * applyRideState. Shared state lives in RideStateHolder (the current state) and RideLocationHolder
 * (editable pickup, destination and current locations, plus final copies used for estimation), and
 * onDestroy clears both. While resumed, two Handler loops run: a 10-second nearby-driver poll and
 * a 30-second estimation expiry check, and the @Subscribe handlers take socket, status, chat and
 * suspension events on the main thread between onStart and onStop.
 */
package com.ixdenix.user.ui.rides.home.view

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.address.AddressEntity
import com.ixdenix.user.address.BookmarkAddressEntity
import com.ixdenix.user.address.CurrentLocationAddressEntity
import com.ixdenix.user.analytics.Tracker
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.di.PresenterInjector
import com.ixdenix.user.domain.model.rides.RqRideRequest
import com.ixdenix.user.entities.ridesentities.DriverEntity
import com.ixdenix.user.entities.ridesentities.PlaceEntity
import com.ixdenix.user.entities.ridesentities.RideSearchEntity
import com.ixdenix.user.entities.ridesentities.RidesEventObject
import com.ixdenix.user.entities.ridesentities.compliment.RiderComplimentEntity
import com.ixdenix.user.entities.ridesentities.estimation.EstimationEntity
import com.ixdenix.user.entities.ridesentities.onride.RidesCancellationReason
import com.ixdenix.user.entities.ridesentities.onride.RidesRootEntity
import com.ixdenix.user.events.ChatMessageReceivedEvent
import com.ixdenix.user.events.RidesStatusChangedEvent
import com.ixdenix.user.events.SafetyConfirmedEvent
import com.ixdenix.user.events.SocketDataEvent
import com.ixdenix.user.events.UserSuspendedEvent
import com.ixdenix.user.events.revenue.RevenueEvent
import com.ixdenix.user.events.revenue.impl.RevenueEventImpl
import com.ixdenix.user.modules.core.suspension.UserSuspensionDialog
import com.ixdenix.user.modules.core.tooltip.TooltipView
import com.ixdenix.user.modules.rides.dialogs.EmergencyDialog
import com.ixdenix.user.modules.rides.dialogs.FareBreakdownDialog
import com.ixdenix.user.modules.rides.dialogs.RideNoteDialog
import com.ixdenix.user.modules.rides.dialogs.RideTypeInfoSheet
import com.ixdenix.user.modules.rides.home.HomePresenter
import com.ixdenix.user.modules.rides.home.OnRidePresenter
import com.ixdenix.user.modules.rides.home.PaymentPresenter
import com.ixdenix.user.modules.rides.home.RidesAnalytics
import com.ixdenix.user.modules.rides.home.RidesHomeListener
import com.ixdenix.user.modules.rides.home.RidesHomeView
import com.ixdenix.user.modules.rides.home.RidesSheetController
import com.ixdenix.user.modules.rides.home.sheets.ConfirmAddressSheet
import com.ixdenix.user.modules.rides.home.sheets.HomeBottomSheet
import com.ixdenix.user.modules.rides.home.sheets.OnRideSheet
import com.ixdenix.user.modules.rides.home.sheets.RatingBottomSheet
import com.ixdenix.user.modules.rides.home.sheets.ReceiptDialog
import com.ixdenix.user.modules.rides.home.sheets.RideSwitcherSheet
import com.ixdenix.user.modules.rides.home.sheets.RiderSearchSheet
import com.ixdenix.user.modules.rides.home.state.RideLocationHolder
import com.ixdenix.user.modules.rides.home.state.RideStateHolder
import com.ixdenix.user.modules.rides.home.state.RideTypeModel
import com.ixdenix.user.modules.rides.home.state.SavedAddressModel
import com.ixdenix.user.navigation.BackNavigator
import com.ixdenix.user.settings.IxdenixAppSettings
import com.ixdenix.user.ui.base.LocationBaseActivity
import com.ixdenix.user.ui.core.adapter.location.model.SelectedLocation
import com.ixdenix.user.ui.core.addressedit.view.EditAddressActivity
import com.ixdenix.user.ui.core.bookmarkaddress.view.AddressBookmarkActivity
import com.ixdenix.user.ui.core.campaigns.OfferCampaignsActivity
import com.ixdenix.user.ui.core.navigation.model.RequestInfo
import com.ixdenix.user.ui.core.promotions.view.PromotionActivity
import com.ixdenix.user.ui.food.custom.CustomBottomSheetDialog
import com.ixdenix.user.ui.rides.driverrating.model.SybeVioMapper
import com.ixdenix.user.ui.rides.driverrating.model.SybeVioModel
import com.ixdenix.user.ui.rides.driverrating.view.SybeVioActivity
import com.ixdenix.user.utils.AppUtils
import com.ixdenix.user.utils.LocalStorage
import com.ixdenix.user.utils.MapNavigationUtils
import com.ixdenix.user.utils.UserEventUtils
import com.ixdenix.user.utils.dialog.DialogConfig
import com.ixdenix.user.utils.dialog.DialogQueue
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import lib.shared.payment.sdk.result.PaymentResultParser
import lib.shared.ui.kit.dialog.ConfirmationDialog
import lib.shared.ui.kit.dialog.IllustrationDialog
import lib.shared.ui.kit.dialog.OptionItem
import lib.shared.ui.kit.dialog.OptionListDialog
import lib.shared.ui.kit.listener.OnItemClickListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Each listed interface is implemented here, so renaming or removing a callback in a sheet or view
 * interface means changing this class too; setupListeners registers this instance with all of
 * them.
 */
class RidesHomeActivity : LocationBaseActivity(),
    RidesHomeView,
    RidesHomeListener,
    RidesMapView.CommunicationListener,
    RidesFloatingView.FloatingViewClickListener,
    RidesSheetController.Listener,
    HomeBottomSheet.Listener,
    ConfirmAddressSheet.Listener,
    RideSwitcherSheet.Listener,
    RiderSearchSheet.Listener,
    OnRideSheet.Listener,
    ReceiptDialog.Listener,
    RatingBottomSheet.Listener {

    /**
     * Analytics context passed to RidesAnalytics.logRideEvent with every step. It is filled from
     * the switcher sheet on ride creation, or by RidesAnalytics.createRideEventObject on each ride
     * update, and cleared when the ride is cancelled or ends.
     */
    private var rideEvent: RidesEventObject? = null
    /**
     * Result of the last ride creation, held only until showRiderSearchSheet binds it once; while
     * it is null, buildRideSearchEntity rebuilds the same data from rideSearchEntity.
     */
    private var createdRideSearch: RideSearchEntity? = null

    /**
     * These dialog references are kept so later callbacks can test whether a dialog is showing and
     * dismiss it; dismissActiveDialogs covers the cancel, reason, emergency and ride-type ones.
     */
    private var emergencySheet: EmergencyDialog? = null
    private var surgeDialog: IllustrationDialog? = null
    /**
     * Shared by the no-rider and the rider-cancelled dialogs, so isCancelDialogShowing keeps
     * either one from opening while the other is visible.
     */
    private var noRiderDialog: IllustrationDialog? = null
    private var cancelRideDialog: ConfirmationDialog? = null
    private var cancelReasonDialog: OptionListDialog? = null
    private var rideTypeSheet: RideTypeInfoSheet? = null

    private var emergencyTooltip: TooltipView? = null
    private var offersTooltip: TooltipView? = null
    /**
     * Cached so showOnRideSheetState can show the compliment again without another fetch;
     * clearRiderCompliment and onRideCompleted clear it.
     */
    private var riderCompliment: RiderComplimentEntity? = null

    /**
     * True while a ride is active in this flow. Change it only through setOnRideState so the map
     * flag and driver polling stay in step.
     */
    private var onRideStatus: Boolean = false
    /**
     * Set once a marker drag starts in onMarkerTagged. It decides what onSheetCollapsed and
     * onBackPressed return to, and is cleared when a drag ends or a ride request is sent.
     */
    private var markerDragged = false
    /**
     * Mirrors onResume and onPause; while it is false the poll body does nothing and isMapReady
     * reports false.
     */
    private var resumed = false
    /**
     * Raised when a new device position arrives. The next non-empty address from onAddressChanged
     * is then stored as the current location's address, and any address callback lowers the flag
     * again.
     */
    private var awaitingAddress = false
    /**
     * Set when the user asks for their position, and also by resetToHome. While it is set, a fix
     * in onRideDetailsReceived overwrites whichever location is being edited, not only the pickup.
     */
    private var mapDragActive = false
    /**
     * Set by showRouteError so that onBackPressed can still return to state 0 when no estimation
     * arrived.
     */
    private var routeError = false
    /**
     * Set by the cancel paths in this class before the cancel request goes out; onRideEnded reads
     * it to choose its branch and then clears it.
     */
    private var driverCancelled = false

    /**
     * Ride type id used in analytics events. It is loaded from settings in initDependencies and
     * onRideUpdated, and replaced when the user picks another type.
     */
    private var rideType = 0
    /**
     * A seconds value, compared with System.currentTimeMillis() / 1000 together with the validity
     * length below, to decide when the held estimation has expired.
     */
    private var estimationTimestamp: Long = 0L
    private var estimationTimeout = 0
    /**
     * Snapshot of the switcher's ride type models taken after each estimation, used to find the
     * model that matches the ride type in settings.
     */
    private val estimationModels = ArrayList<RideTypeModel>()

    /**
     * Runs the nearby-driver poll; a no-argument Handler binds to the looper of the thread that
     * builds the activity.
     */
    private val mainHandler = Handler()
    /**
     * Body of the poll loop. For example, once the pickup has coordinates and polling is allowed,
     * each run fetches nearby drivers and posts itself again 10 000 ms later.
     */
    private val pollRunnable = object : Runnable {
        override fun run() {
            try {
                if (resumed && isSessionActive()) updatePollingState()
            } catch (e: Exception) {
                ixdenixTracker.logException(e)
            } finally {
                // The finally block reposts even when the guard fails or the body throws, so the
                // loop keeps going until a removeCallbacks outside a run, as in onPause.
                // scheduleLocationUpdates removes any earlier post first, so only one stays
                // queued.
                scheduleLocationUpdates()
            }
        }
    }

    private val tripHandler = Handler()
    /**
     * Expiry check. For example, with an estimation stamped at 1 000 s and valid for 120 s, a run
     * at 1 130 s sees 130 > 120 and requests a fresh estimation, while a run at 1 100 s does
     * nothing.
     */
    private val timeoutRunnable = object : Runnable {
        override fun run() {
            try {
                // Re-estimates only while the switcher sheet reports state 4; in any other state
                // an expired estimation stays until something else requests a new one.
                if (rideSwitcherSheet.getState() == 4 && System.currentTimeMillis() / 1000 - estimationTimestamp > estimationTimeout.toLong()) {
                    requestEstimation()
                }
            } catch (e: Exception) {
                ixdenixTracker.logException(e)
            } finally {
                // Always reposted 30 000 ms later; cancelTimeoutCheck, called on pause or when the
                // switcher collapses, is what ends the loop.
                scheduleTimeoutCheck()
            }
        }
    }

    /**
     * Hides the emergency tooltip 5 seconds after showEmergencyTooltip posts to it; onDestroy
     * removes the pending post.
     */
    private val tooltipHandler = Handler()
    private val hideTooltipRunnable = Runnable { dismissTooltip() }

    /**
     * These lateinit fields are assigned in onCreate by initDependencies and initBottomSheets;
     * reading one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var homeBottomSheet: HomeBottomSheet
    private lateinit var rideSwitcherSheet: RideSwitcherSheet
    private lateinit var confirmAddressSheet: ConfirmAddressSheet
    private lateinit var riderSearchSheet: RiderSearchSheet
    private lateinit var onRideSheet: OnRideSheet
    private lateinit var receiptDialog: ReceiptDialog
    private lateinit var ratingBottomSheet: RatingBottomSheet
    private lateinit var appSettings: IxdenixAppSettings
    private lateinit var ixdenixTracker: Tracker
    private lateinit var preferenceUtils: LocalStorage
    private lateinit var revenueEvent: RevenueEvent
    private lateinit var homePresenter: HomePresenter
    private lateinit var onRidePresenter: OnRidePresenter
    private lateinit var paymentPresenter: PaymentPresenter

    /**
     * Latest ride returned by the presenters, set in onRideUpdated and showCompletedRide. It feeds
     * the on-ride sheet, receipt, rating, cancellation and navigation, and many callbacks do
     * nothing while it is null.
     */
    private var rideSearchEntity: RidesRootEntity? = null
    private var estimationEntity: EstimationEntity? = null
    /**
     * Ride id sent with cancellations; set when the ride is created and refreshed on every ride
     * update.
     */
    private var rideId: String = ""
    private var ratingSource: String = "1"

    companion object {
        /**
         * Builds a plain launch intent with no extras, so both location-extra checks below are
         * false and the screen starts from the device position; a caller that wants a preset route
         * must add the extras itself.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, RidesHomeActivity::class.java)
        }
    }

    /**
     * Returns null when the extra is absent, which is why most callers check
     * hasCurrentLocationExtra first.
     */
    private fun getCurrentLocationExtra(): SelectedLocation? {
        return intent.getParcelableExtra("data_current_location")
    }

    /**
     * Writes all four fields on the given object in place. hasAddress follows the address text, so
     * an empty string marks the location as having no address.
     */
    private fun setLocationValues(location: SelectedLocation, latLng: LatLng, title: String, address: String) {
        location.latLng = latLng
        location.title = title
        location.address = address
        location.hasAddress = address.isNotEmpty()
    }

    /**
     * Once both extras are gone, hasCurrentLocationExtra and hasPredefinedLocation return false,
     * so later resets go to state 0 instead of replaying the launch request; failures are only
     * logged.
     */
    private fun clearLocationExtras() {
        try {
            intent.removeExtra("data_current_location")
            intent.removeExtra("data_predefined_location")
        } catch (e: Exception) {
            ixdenixTracker.logException(e)
        }
    }

    private fun hasCurrentLocationExtra(): Boolean {
        return intent.hasExtra("data_current_location")
    }

    /**
     * Applies window flags by SDK band. 19 and 20 get the translucent window flag, 19 and above
     * get new system UI visibility bits, and 21 and above clear the translucent flag again, make
     * the status bar transparent and add one more visibility bit.
     */
    private fun setupStatusBar() {
        val sdkInt = Build.VERSION.SDK_INT
        if (19 <= sdkInt && 20 >= sdkInt) {
            setWindowTranslucent(true)
        }
        if (sdkInt >= 19) {
            val decorView = window.decorView
            decorView.systemUiVisibility = 1280
        }
        // Runs after the 19+ block, so on 21+ it reads back and extends the visibility value that
        // block just set instead of replacing it.
        if (sdkInt >= 21) {
            setWindowTranslucent(false)
            window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
            var systemUiVisibility = window.decorView.systemUiVisibility
            systemUiVisibility = systemUiVisibility or 8192
            val decorView2 = window.decorView
            decorView2.systemUiVisibility = systemUiVisibility
        }
    }

    /**
     * Sets or clears one bit in the window layout flags; -67108865 is the bitwise complement of
     * 67108864, so the AND clears exactly that bit and keeps every other flag.
     */
    private fun setWindowTranslucent(translucent: Boolean) {
        val attributes: WindowManager.LayoutParams = window.attributes
        if (translucent) {
            attributes.flags = attributes.flags or 67108864
        } else {
            attributes.flags = attributes.flags and -67108865
        }
        // Assigning the attributes back is what pushes the changed flags to the window.
        window.attributes = attributes
    }

    private fun hasPredefinedLocation(): Boolean {
        return intent.hasExtra("data_predefined_location")
    }

    private fun getPredefinedRequest(): RequestInfo? {
        return intent.getParcelableExtra("data_predefined_location")
    }

    /**
     * Reads the request_again extra and returns false when the extra is missing.
     */
    private fun hasRequestAgain(): Boolean {
        if (intent.hasExtra("request_again")) {
            return intent.extras!!.getBoolean("request_again")
        }
        return false
    }

    /**
     * The only place that changes onRideStatus. For example, setting it true makes
     * updatePollingState stop the driver poll and clear the nearby markers, and setting it false
     * lets polling resume if a settings flag allows it.
     */
    private fun setOnRideState(onRide: Boolean) {
        onRideStatus = onRide
        findViewById<RidesMapView>(R.id.rides_map_view).setOnRideStatus(onRide)
        updatePollingState()
    }

    /**
     * Drops the held ride and estimation, then replays the launch request if the predefined extra
     * is still present, or returns to state 0 otherwise.
     */
    private fun resetRideData() {
        rideSearchEntity = null
        estimationEntity = null
        homeBottomSheet.setDestinationAddress("")
        if (hasPredefinedLocation()) {
            restoreRequestFlow()
        } else {
            applyRideState(0)
        }
    }

    /**
     * Every ride-state change in this class goes through here. The state is stored first, then the
     * sheet controller applies it and the map and floating views refresh; state 0 also clears the
     * destination text.
     */
    private fun applyRideState(state: Int) {
        if (state == 0) {
            homeBottomSheet.setDestinationAddress("")
        }
        RideStateHolder.setState(state)
        RidesSheetController.applyState(state)
        findViewById<RidesMapView>(R.id.rides_map_view).refreshForState()
        findViewById<RidesFloatingView>(R.id.rides_floating_view).refreshForState()
    }

    /**
     * Cancels any pending poll, fetches nearby drivers for the editing pickup if it has
     * coordinates, and posts the next run 10 seconds later; without coordinates it only reposts,
     * so polling waits for a location.
     */
    private fun scheduleLocationUpdates() {
        try {
            mainHandler.removeCallbacks(pollRunnable)
            val locations = RideLocationHolder
            if (locations.getFromLocation().latLng == null) {
                mainHandler.postDelayed(pollRunnable, 10000)
            } else {
                homePresenter.fetchNearbyDrivers(locations.getFromLocation())
                mainHandler.postDelayed(pollRunnable, 10000)
            }
        } catch (e: Exception) {
            ixdenixTracker.logException(e)
        }
    }

    // Nearby drivers are polled only while no ride is active and the settings allow it
    private fun updatePollingState() {
        if (!onRideStatus) {
            if (appSettings.isNearbyDriversEnabled()) {
                scheduleLocationUpdates()
                return
            }
            if (appSettings.isDriverMarkersEnabled()) {
                scheduleLocationUpdates()
                return
            }
            if (appSettings.isDriverEtaEnabled()) {
                scheduleLocationUpdates()
                return
            }
        }
        // Reached when a ride is active or all three settings are off; removes the pending poll
        // and clears the driver markers.
        stopLocationUpdates()
    }

    /**
     * Returns silently without a session or when either final location lacks coordinates, so the
     * loading state appears only for a request that is actually sent.
     */
    private fun requestEstimation() {
        if (!isSessionActive()) return
        val locations = RideLocationHolder
        // Uses the final copies, not the editing locations, so edits made after confirmLocations
        // do not change the route being estimated.
        if (locations.getFinalFromLocation().latLng == null || locations.getFinalToLocation().latLng == null) return

        rideSwitcherSheet.showLoading()

        // Logs the business toggle on every estimation sent with the business profile on,
        // including the automatic re-requests.
        if (rideSwitcherSheet.isBusinessProfile()) {
            ixdenixTracker.logEvent("RV2_RidesBusinessToggle")
        }

        homePresenter.fetchEstimation(
            locations.getFinalFromLocation().latLng,
            locations.getFinalToLocation().latLng,
            rideSwitcherSheet.isBusinessProfile()
        )
    }

    /**
     * Removes the pending poll and clears the driver markers from the map; failures are only
     * logged.
     */
    private fun stopLocationUpdates() {
        try {
            mainHandler.removeCallbacks(pollRunnable)
            findViewById<RidesMapView>(R.id.rides_map_view).clearNearbyDrivers()
        } catch (e: Exception) {
            ixdenixTracker.logException(e)
        }
    }

    /**
     * Removing the runnable before posting keeps a single pending check, even though
     * onEstimationReceived, onResume and the runnable itself all call this.
     */
    private fun scheduleTimeoutCheck() {
        try {
            tripHandler.removeCallbacks(timeoutRunnable)
            tripHandler.postDelayed(timeoutRunnable, 30000)
        } catch (e: Exception) {
            ixdenixTracker.logException(e)
        }
    }

    private fun cancelTimeoutCheck() {
        try {
            tripHandler.removeCallbacks(timeoutRunnable)
        } catch (e: Exception) {
            ixdenixTracker.logException(e)
        }
    }

    private fun logRideEvent(eventName: String, step: Int) {
        RidesAnalytics.logRideEvent(eventName, rideType, step, rideEvent)
    }

    /**
     * Closes only fragments that are still added, using dismissAllowingStateLoss, which does not
     * throw when the activity state has already been saved; the surge and no-rider dialogs are not
     * touched here.
     */
    private fun dismissActiveDialogs() {
        val cancelRideDialog = this.cancelRideDialog
        if (cancelRideDialog != null && cancelRideDialog.isAdded) {
            cancelRideDialog.dismissAllowingStateLoss()
        }
        val reasonDialog = this.cancelReasonDialog
        if (reasonDialog != null && reasonDialog.isAdded) {
            reasonDialog.dismissAllowingStateLoss()
        }
        val emergencySheet = this.emergencySheet
        if (emergencySheet != null && emergencySheet.isAdded) {
            emergencySheet.dismissAllowingStateLoss()
        }
        val rideTypeSheet = this.rideTypeSheet
        if (rideTypeSheet != null && rideTypeSheet.isAdded) {
            rideTypeSheet.dismissAllowingStateLoss()
        }
    }

    /**
     * True only while the no-rider or rider-cancelled dialog is visible and not being removed,
     * which keeps a second one from being stacked on top.
     */
    private fun isCancelDialogShowing(): Boolean {
        val noRiderDialog = this.noRiderDialog
        return noRiderDialog?.dialog != null && noRiderDialog.dialog!!.isShowing && !noRiderDialog.isRemoving
    }

    /**
     * Returns false for a null fragment, for one whose dialog is not created or not showing, and
     * for one being removed.
     */
    private fun isDialogShowing(dialog: AppCompatDialogFragment?): Boolean {
        return dialog?.dialog != null && dialog.dialog!!.isShowing && !dialog.isRemoving
    }

    /**
     * Dismisses only when isDialogShowing is true, so a null or already closed dialog is ignored.
     */
    private fun dismissDialog(dialog: AppCompatDialogFragment?) {
        if (dialog != null && isDialogShowing(dialog)) {
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * Converts a sheet height with AppUtils.dpFromPx and applies the result to both the map
     * padding and the floating view's current-location margin, so both follow whichever sheet
     * called this.
     */
    private fun applyMapMargins(height: Int) {
        val margin = AppUtils.dpFromPx(height, this)
        findViewById<RidesMapView>(R.id.rides_map_view).setMapPadding(8f, 8f, margin, margin)
        findViewById<RidesFloatingView>(R.id.rides_floating_view).setCurrentLocationMargin(margin)
    }

    /**
     * Reads the switcher's peek height one second later instead of now. Each call posts on a new
     * Handler that nothing cancels, so several quick calls queue several updates.
     */
    private fun scheduleSurgeMarginUpdate() {
        Handler().postDelayed(object : Runnable {
            override fun run() {
                val margin = AppUtils.dpFromPx(rideSwitcherSheet.getPeekHeight(), this@RidesHomeActivity)
                applyMapMargins(rideSwitcherSheet.getPeekHeight())
                findViewById<RidesFloatingView>(R.id.rides_floating_view).setSurgeViewMargin(margin)
            }
        }, 1000)
    }

    /**
     * Uses the US locale and a 12-hour clock with an AM/PM marker, so the text is the same in any
     * device language.
     */
    private fun formatCurrentDate(): String {
        return SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US).format(Date())
    }

    /**
     * Only a ride id not seen before can show the tooltip, and only while the stored counter is
     * below 1; the ride id is stored even when nothing is shown. For example, the first call for
     * ride A returns true and a second call for A returns false; after showEmergencyTooltip sets
     * the counter to 1, a new ride B also returns false.
     */
    private fun shouldShowEmergencyTooltip(): Boolean {
        val entity = rideSearchEntity
        var show = false
        if (entity != null) {
            if (entity.getRideId() != preferenceUtils.getString("rideIdForEmergencyTool", "")) {
                preferenceUtils.putString("rideIdForEmergencyTool", entity.getRideId())
                if (preferenceUtils.getInt("showEmergencyTool", 0) < 1) {
                    show = true
                }
            }
        }
        return show
    }

    /**
     * The counter is written before the tooltip appears, so it is not shown again even if this one
     * is cut short.
     */
    private fun showEmergencyTooltip() {
        preferenceUtils.putInt("showEmergencyTool", 1)
        val builder = TooltipView.Builder(this).apply {
            anchorView(findViewById<RidesFloatingView>(R.id.rides_floating_view).getEmergencyFloatingView())
            gravity(80)
            backgroundColor(ContextCompat.getColor(this@RidesHomeActivity, R.color.colorWhite))
            contentLayout(R.layout.tooltip_emergency)
            // With touch dismissal off and modal on, the tooltip closes only through the 5-second
            // runnable or dismissTooltip.
            dismissOnInsideTouch(false)
            dismissOnOutsideTouch(false)
            modal(true)
            margin(12.0f)
            arrowWidth(48.0f)
            arrowHeight(24.0f)
        }
        emergencyTooltip = builder.build()
        emergencyTooltip!!.show()
        tooltipHandler.postDelayed(hideTooltipRunnable, 5000)
    }

    /**
     * Does nothing when no tooltip was built or when it is already hidden.
     */
    private fun dismissTooltip() {
        emergencyTooltip?.let {
            if (it.isShowing()) {
                it.dismiss()
            }
        }
    }

    /**
     * Shown only while the count is below 1 and the flag is still true. The count is raised on
     * each show, so the tooltip appears once, and its Got it button also turns the flag off.
     */
    private fun showOffersTooltip() {
        if (preferenceUtils.getInt("show_ride_home_tooltip", 0) < 1) {
            if (preferenceUtils.getBoolean("should_show_tooltip", true)) {
                val builder = TooltipView.Builder(this).apply {
                    anchorView(findViewById<RidesFloatingView>(R.id.rides_floating_view).getOffersFloatingView())
                    gravity(48)
                    backgroundColor(ContextCompat.getColor(this@RidesHomeActivity, R.color.colorWhite))
                    contentLayout(R.layout.tooltip_offers)
                    dismissOnInsideTouch(false)
                    dismissOnOutsideTouch(false)
                    modal(true)
                    margin(12.0f)
                    arrowWidth(48.0f)
                    arrowHeight(24.0f)
                }
                offersTooltip = builder.build()
                (offersTooltip!!.findViewById(R.id.tvGotIt) as TextView).setOnClickListener {
                    if (offersTooltip!!.isShowing()) {
                        offersTooltip!!.dismiss()
                    }
                    preferenceUtils.putBoolean("should_show_tooltip", false)
                }
                preferenceUtils.putInt("show_ride_home_tooltip", preferenceUtils.getInt("show_ride_home_tooltip", 0) + 1)
                offersTooltip!!.show()
            }
        }
    }

    /**
     * Removes the cached ride history list for the ride type in settings: 0 clears the bike list,
     * 5 or 7 clear the car list, and any other type leaves the cache as it is.
     */
    private fun clearHistoryCache() {
        val cache = IxdenixApplication.getInstance().getCache()
        when (appSettings.getRideType()) {
            0 -> cache.remove("bike_history_list")
            5, 7 -> cache.remove("car_history_list")
        }
    }

    /**
     * Prefers the creation result; otherwise it copies fields from rideSearchEntity, which must
     * then be non-null. Numeric values go through toInt, which drops any fractional part of a
     * floating value: 149.9 becomes 149.
     */
    private fun buildRideSearchEntity(): RideSearchEntity {
        val created = createdRideSearch
        if (created != null) {
            return created
        }
        val entity = rideSearchEntity!!
        return RideSearchEntity(
            entity.getServiceName(),
            entity.getRideId(),
            entity.getPickupAddress(),
            entity.getDestinationAddress(),
            entity.getFareMin().toInt(),
            entity.getFareMax().toInt(),
            entity.getBaseFare().toInt(),
            entity.getDistance().toInt(),
            entity.getDuration().toInt(),
            entity.isSurgeApplied(),
            entity.getRideTypeId()
        )
    }

    override fun resetRideFlow() {
        resetRideData()
    }

    /**
     * Copies the editing pickup and destination into the final slots through getCopy on the
     * existing final objects; confirmLocations and onRideUpdated call this before anything reads
     * the final locations.
     */
    private fun copyFinalLocations() {
        val locations = RideLocationHolder
        locations.setFinalFromLocation(locations.getFromLocation().getCopy(locations.getFinalFromLocation()))
        locations.setFinalToLocation(locations.getToLocation().getCopy(locations.getFinalToLocation()))
    }

    /**
     * Reverse of copyFinalLocations; onEstimationReceived calls it so the editing locations match
     * the route that was estimated.
     */
    private fun restoreFinalLocations() {
        val locations = RideLocationHolder
        locations.setFromLocation(locations.getFinalFromLocation().getCopy(locations.getFromLocation()))
        locations.setToLocation(locations.getFinalToLocation().getCopy(locations.getToLocation()))
    }

    /**
     * Skips the call when the sheet already reports state 3.
     */
    override fun expandHomeSheet() {
        if (homeBottomSheet.getState() != 3) {
            homeBottomSheet.setState(3)
        }
    }

    override fun collapseHomeSheet() {
        homeBottomSheet.collapse()
    }

    override fun showSavedAddresses(list: ArrayList<SavedAddressModel>) {
        homeBottomSheet.setSavedAddresses(list)
    }

    override fun refreshRideTypes() {
        applyMapMargins(homeBottomSheet.getPeekHeight())
    }

    /**
     * Map confirm mode and gestures are switched on only when the sheet actually changes state.
     */
    override fun expandConfirmAddressSheet() {
        if (confirmAddressSheet.getState() != 4) {
            confirmAddressSheet.setState(4)
            findViewById<RidesMapView>(R.id.rides_map_view).setConfirmMode(true)
            findViewById<RidesMapView>(R.id.rides_map_view).setMapGesturesEnabled(true)
        }
    }

    override fun collapseConfirmAddress() {
        if (confirmAddressSheet.getState() == 4) {
            confirmAddressSheet.animateToState(3, null)
        }
    }

    override fun hideConfirmAddress() {
        confirmAddressSheet.hide()
    }

    override fun hideSheetsOnly() {
        RidesSheetController.hideCurrentSheet()
    }

    /**
     * Each call replaces the field with a new sheet; hideRideTypeSheet and onRideTypeInfoClicked
     * both show one and differ only in the expanded flag.
     */
    private fun showRideTypeSheet(expanded: Boolean) {
        rideTypeSheet = RideTypeInfoSheet(rideType, expanded)
        rideTypeSheet!!.show(supportFragmentManager, rideTypeSheet!!.tag)
    }

    override fun clearRiderCompliment() {
        riderCompliment = null
        onRideSheet.hideCompliment()
        applyMapMargins(onRideSheet.getPeekHeight())
    }

    /**
     * Order matters: the final copies must be taken before requestEstimation, which reads only
     * them, and state 7 is applied before the loading view appears.
     */
    private fun confirmLocations() {
        copyFinalLocations()
        RidesAnalytics.logEstimationRequested(appSettings.getRideType())
        RidesAnalytics.logRideTypeSelected(appSettings.getRideType())
        applyRideState(7)
        requestEstimation()
    }

    /**
     * A pick that is not a saved address moves state 2 to 4 or state 3 to 5 and shows a drag hint,
     * then the camera centres on the picked point; in any other state only the camera moves.
     */
    private fun showDragHint(addressEntity: AddressEntity) {
        val stateHolder = RideStateHolder
        if (stateHolder.getState() == 2) {
            applyRideState(4)
            findViewById<RidesMapView>(R.id.rides_map_view).showHint(
                R.string.drag_to_set_pickup,
                R.color.text_color_normal
            )
        } else if (stateHolder.getState() == 3) {
            applyRideState(5)
            findViewById<RidesMapView>(R.id.rides_map_view).showHint(
                R.string.drag_to_set_destination,
                R.color.text_color_normal
            )
        }
        findViewById<RidesMapView>(R.id.rides_map_view).animateCamera(addressEntity.getLatLng())
    }

    /**
     * Makes the same state moves as showDragHint but clears any hint instead; it is used when the
     * current-location entry is picked.
     */
    private fun resetMapDragState() {
        val stateHolder = RideStateHolder
        if (stateHolder.getState() == 2) {
            applyRideState(4)
        } else if (stateHolder.getState() == 3) {
            applyRideState(5)
        }
        findViewById<RidesMapView>(R.id.rides_map_view).clearDragHint()
    }

    /**
     * Replays how the screen was launched. The current-location extra sets the pickup and returns
     * to state 0 after one second. A predefined request sets the pickup (if present and valid) and
     * the destination, then confirms and estimates after half a second. With neither extra, state
     * 0 applies at once.
     */
    private fun restoreRequestFlow() {
        val locations = RideLocationHolder
        if (hasCurrentLocationExtra()) {
            val location = getCurrentLocationExtra()
            if (location != null) {
                locations.setFromLocation(location.getCopy(locations.getFromLocation()))
                homeBottomSheet.setPickupAddress(locations.getFromLocation().getAddress())
                RidesAnalytics.logPredefinedLocation(this, location)
                findViewById<RidesMapView>(R.id.rides_map_view).animateCamera(locations.getFromLocation().getLatLng())
            }
            Handler().postDelayed({ applyRideState(0) }, 1000)
        } else if (hasPredefinedLocation()) {
            val info = getPredefinedRequest()!!
            if (info.getPickupLocation() != null) {
                val pickupLocation = info.getPickupLocation()
                if (pickupLocation.isValid()) {
                    locations.setFromLocation(info.getPickupLocation().getCopy(locations.getFromLocation()))
                    homeBottomSheet.setPickupAddress(locations.getFromLocation().getAddress())
                    RidesAnalytics.logPredefinedLocation(this, info.getPickupLocation())
                }
            }
            // Precondition: the predefined request carries a drop-off location, which is used here
            // without the null and validity checks the pickup gets.
            locations.setToLocation(info.getDropOffLocation().getCopy(locations.getToLocation()))
            homeBottomSheet.setDestinationAddress(locations.getToLocation().getAddress())
            confirmAddressSheet.setAddress(locations.getToLocation().getAddress())
            findViewById<RidesMapView>(R.id.rides_map_view).animateCamera(locations.getToLocation().getLatLng())
            Handler().postDelayed({ confirmLocations() }, 500)
        } else {
            applyRideState(0)
        }
    }

    /**
     * Undoes the drag-hint states: 4 returns to 2 and 5 returns to 3; any other state is left
     * alone.
     */
    override fun confirmHomeSearch() {
        val confirmed = RideStateHolder.getState()
        if (confirmed == 4) {
            applyRideState(2)
        } else if (confirmed == 5) {
            applyRideState(3)
        }
    }

    /**
     * The first incomplete location picks the next step. An incomplete pickup gives state 2,
     * otherwise an incomplete destination gives state 3, and only when both are complete are the
     * locations confirmed and an estimation requested.
     */
    private fun checkLocationsReady(fromSavedAddress: Boolean) {
        val locations = RideLocationHolder
        when {
            !locations.getFromLocation().isComplete() -> applyRideState(2)
            !locations.getToLocation().isComplete() -> applyRideState(3)
            else -> {
                // Picks from saved addresses skip this analytics event; drags and other
                // confirmations send it.
                if (!fromSavedAddress) {
                    ixdenixTracker.logEvent("RV2_ConfirmDestination")
                }
                confirmLocations()
            }
        }
    }

    override fun expandHomeSheetState() {
        if (homeBottomSheet.getState() != 4) {
            homeBottomSheet.setState(4)
            findViewById<RidesMapView>(R.id.rides_map_view).setMapGesturesEnabled(true)
        }
    }

    /**
     * Null input is ignored. In state 2 the pick fills the pickup and in state 3 the destination;
     * in other states no location changes, but the follow-up step still runs.
     */
    private fun handleAddressSelected(addressEntity: AddressEntity?) {
        if (addressEntity != null) {
            // Only saved addresses carry a title. A missing title or address becomes an empty
            // string, which setLocationValues turns into hasAddress false.
            val savedAddress = addressEntity as? SavedAddressModel
            val title = savedAddress?.getAddressTitle() ?: ""
            val address = addressEntity.getAddress() ?: ""
            val stateHolder = RideStateHolder
            if (stateHolder.getState() == 2) {
                val locations = RideLocationHolder
                locations.getFromLocation().setLatLng(addressEntity.getLatLng())
                setLocationValues(locations.getFromLocation(), addressEntity.getLatLng(), title, address)
                homeBottomSheet.setPickupAddress(address)
            } else if (stateHolder.getState() == 3) {
                val locations = RideLocationHolder
                locations.getToLocation().setLatLng(addressEntity.getLatLng())
                setLocationValues(locations.getToLocation(), addressEntity.getLatLng(), title, address)
                homeBottomSheet.setDestinationAddress(address)
            }

            // Saved addresses go straight to the readiness check; any other pick first shows the
            // drag hint so the point can be adjusted on the map.
            if (savedAddress != null) {
                checkLocationsReady(true)
            } else {
                showDragHint(addressEntity)
            }
        }
    }

    /**
     * Only complete locations are offered for bookmarking; the bookmark screen's result returns
     * under request code 4001.
     */
    private fun promptBookmarkLocation(selectedLocation: SelectedLocation) {
        if (selectedLocation.isComplete()) {
            val addressEntity = BookmarkAddressEntity().apply {
                setAddress(selectedLocation.getAddress())
                setLatitude(selectedLocation.getLatLng().latitude)
                setLongitude(selectedLocation.getLatLng().longitude)
            }
            openBookmarkAddress(addressEntity)
        }
    }

    override fun showDriverLocations(list: ArrayList<DriverEntity>) {
        findViewById<RidesMapView>(R.id.rides_map_view).showNearbyDrivers(list)
    }

    /**
     * Slot 5 asks for address type 0 and slot 6 for type 1; any other slot starts the editor
     * without these extras. The result returns under request code 3000.
     */
    override fun openEditAddress(addressSlot: Int) {
        val intent = Intent(this, EditAddressActivity::class.java)
        when (addressSlot) {
            5 -> {
                intent.putExtra("addressType", 0)
                intent.putExtra("addAddressFrom", "Rides Home")
            }
            6 -> {
                intent.putExtra("addressType", 1)
                intent.putExtra("addAddressFrom", "Rides Home")
            }
        }
        startActivityForResult(intent, 3000)
    }

    /**
     * Built so it cannot be cancelled. Try again re-estimates through requestEstimationNow, and
     * both close and cancel return home through resetToHome.
     */
    override fun showNoRiderDialog() {
        dismissDialog(emergencySheet)
        logRideEvent("", 5)

        // Skipped when a no-rider or rider-cancelled dialog is already up.
        if (!isCancelDialogShowing()) {
            val builder = IllustrationDialog.Builder(
                getString(R.string.no_rider_title),
                getString(R.string.no_rider_description)
            )
            builder.setButtonText(getString(R.string.try_again))
            builder.setImage(R.drawable.img_no_rider_illustration)
            builder.setCancelable(false)
            builder.setListener(object : IllustrationDialog.Listener {
                override fun onPrimaryClick() {
                    requestEstimationNow()
                    RidesAnalytics.logEvent("RV2_RideTryAgainClicked", this@RidesHomeActivity)
                }

                override fun onCloseClick() {
                    resetToHome()
                }

                override fun onCanceled() {
                    resetToHome()
                }

                override fun onSecondaryClick() {}
            })
            noRiderDialog = builder.build()
            noRiderDialog?.show(supportFragmentManager, "noRiderFound")
        }
    }

    /**
     * Shows the same kind of dialog as showNoRiderDialog, but first closes every tracked dialog
     * and logs step 9; its Try again retries without the extra analytics event.
     */
    override fun showRiderCancelledDialog() {
        dismissDialog(emergencySheet)
        dismissActiveDialogs()
        logRideEvent("", 9)

        if (!isCancelDialogShowing()) {
            val builder = IllustrationDialog.Builder(
                getString(R.string.rider_cancel_title),
                getString(R.string.rider_cancel_description)
            )
            builder.setButtonText(getString(R.string.try_again))
            builder.setImage(R.drawable.img_rider_cancel_illustration)
            builder.setCancelable(false)
            builder.setListener(object : IllustrationDialog.Listener {
                override fun onPrimaryClick() {
                    requestEstimationNow()
                }

                override fun onCloseClick() {
                    resetToHome()
                }

                override fun onCanceled() {
                    resetToHome()
                }

                override fun onSecondaryClick() {}
            })
            noRiderDialog = builder.build()
            noRiderDialog?.show(supportFragmentManager, "riderCancel")
        }
    }

    // Reuses the current estimation while it is still valid, otherwise asks for a new one
    private fun requestEstimationNow() {
        dismissDialog(emergencySheet)
        if (estimationEntity != null) {
            // Elapsed seconds since the estimation are compared with its validity: once past it, a
            // new estimation is requested; otherwise the switcher restarts the search with the
            // held one.
            if (System.currentTimeMillis() / 1000 - estimationTimestamp > estimationTimeout.toLong()) {
                applyRideState(7)
                requestEstimation()
            } else {
                rideSwitcherSheet.restartSearch()
            }
        } else {
            // Without an estimation, the final locations are rebuilt from the last ride's pickup
            // and destination, with empty titles, before estimating; with no ride either, nothing
            // happens.
            val entity = rideSearchEntity
            if (entity != null) {
                val locations = RideLocationHolder
                setLocationValues(
                    locations.getFinalFromLocation(),
                    LatLng(entity.getPickupLatitude(), entity.getPickupLongitude()),
                    "",
                    entity.getPickupAddress()
                )
                setLocationValues(
                    locations.getFinalToLocation(),
                    LatLng(entity.getDestinationLatitude(), entity.getDestinationLongitude()),
                    "",
                    entity.getDestinationAddress()
                )
                applyRideState(7)
                requestEstimation()
            }
        }
    }

    /**
     * Asks for a refresh of the held ride only, and does nothing when no ride is held.
     */
    override fun refreshRideStatus() {
        rideSearchEntity?.let { onRidePresenter.refreshRide(it.getRideId()) }
    }

    /**
     * Built once and reused; every listener method is empty, so the dialog only informs the user.
     */
    override fun showSurgeDialog() {
        if (surgeDialog == null) {
            val builder = IllustrationDialog.Builder(
                getString(R.string.surge_applied),
                getString(R.string.surge_applied_message)
            )
            builder.setButtonText(getString(R.string.i_understand))
            builder.setImage(R.drawable.img_surge_illustration)
            builder.setListener(object : IllustrationDialog.Listener {
                override fun onPrimaryClick() {}

                override fun onSecondaryClick() {}

                override fun onCloseClick() {}

                override fun onCanceled() {}
            })
            surgeDialog = builder.build()
        }

        // Shown only when it is not already visible, so repeated calls do not stack copies.
        if (!isDialogShowing(surgeDialog)) {
            surgeDialog!!.show(supportFragmentManager, "SurgeDialog")
        }
    }

    /**
     * Opens the sheet and locks map gestures only if it is not already showing; every call rebinds
     * it through buildRideSearchEntity.
     */
    override fun showRiderSearchSheet() {
        if (!riderSearchSheet.isShowing) {
            riderSearchSheet.show()
            findViewById<RidesMapView>(R.id.rides_map_view).setMapGesturesEnabled(false)
        }
        riderSearchSheet.bind(buildRideSearchEntity())
        // Cleared after binding, so later binds use rideSearchEntity from ride updates.
        createdRideSearch = null
    }

    /**
     * In state 4, the pickup and destination editing states 2 and 3 give way to state 0, the
     * camera recentres on the current location, the offers tooltip may show and the margins
     * refresh. State 5 hides the current sheet.
     */
    override fun onRideSwitcherState(state: Int) {
        when (state) {
            4 -> {
                val stateHolder = RideStateHolder
                if (stateHolder.getState() == 2 || stateHolder.getState() == 3) {
                    applyRideState(0)
                }
                findViewById<RidesMapView>(R.id.rides_map_view).animateCamera(RideLocationHolder.getCurrentLocation().latLng)
                showOffersTooltip()
                refreshRideTypes()
            }
            5 -> RidesSheetController.hideCurrentSheet()
        }
    }

    /**
     * States 3 and 4 refresh the surge and map margins after the one-second delay.
     */
    override fun onSwitcherSheetStateChanged(state: Int) {
        when (state) {
            3, 4 -> scheduleSurgeMarginUpdate()
            5 -> RidesSheetController.hideCurrentSheet()
        }
    }

    override fun onRideSheetStateChanged(state: Int) {
        when (state) {
            4 -> applyMapMargins(onRideSheet.getPeekHeight())
            5 -> RidesSheetController.hideCurrentSheet()
        }
    }

    /**
     * Map gestures are locked only when the switcher actually changes state.
     */
    override fun expandRideSwitcher() {
        if (rideSwitcherSheet.getState() != 4) {
            rideSwitcherSheet.setState(4)
            findViewById<RidesMapView>(R.id.rides_map_view).setMapGesturesEnabled(false)
        }
    }

    /**
     * Stops the expiry check first; the next estimation restarts it, and so does onResume while
     * the switcher reports state 4.
     */
    override fun onRideSwitcherCollapsed() {
        cancelTimeoutCheck()
        if (rideSwitcherSheet.getState() != 5) {
            rideSwitcherSheet.setState(5)
        } else {
            RidesSheetController.hideCurrentSheet()
        }
    }

    override fun hideRideSwitcher() {
        rideSwitcherSheet.hide()
    }

    override fun onConfirmSheetState(state: Int) {
        when (state) {
            5 -> RidesSheetController.hideCurrentSheet()
            4 -> applyMapMargins(confirmAddressSheet.getPeekHeight())
        }
    }

    /**
     * After a marker drag the flow returns to state 7; otherwise it returns to state 0.
     */
    override fun onSheetCollapsed() {
        applyRideState(if (markerDragged) 7 else 0)
    }

    override fun onSheetExpanded() {
        if (homeBottomSheet.getState() != 5) {
            homeBottomSheet.setState(5)
        } else {
            RidesSheetController.hideCurrentSheet()
        }
    }

    /**
     * Any change of sheet type asks for a new estimation with the current final locations.
     */
    override fun onSheetTypeChanged() {
        requestEstimation()
    }

    /**
     * mapDragActive is raised before the request, so the coming fix in onRideDetailsReceived
     * updates the location being edited.
     */
    override fun onLocationClicked() {
        mapDragActive = true
        findViewById<RidesMapView>(R.id.rides_map_view).onLocationRequested()
        ixdenixTracker.logEvent("Location Clicked")
        requestCurrentLocation()
    }

    /**
     * Stores the estimation and its timing, syncs the editing locations back to the estimated ones
     * and binds the switcher, then draws the route for the selected type. The cancel, back and
     * resetToHome paths call this with the held estimation to redraw it without a new request.
     */
    override fun onEstimationReceived(estimationEntity: EstimationEntity) {
        this.estimationEntity = estimationEntity
        restoreFinalLocations()
        // The timestamp and the validity seconds drive both the 30-second check and
        // requestEstimationNow.
        estimationTimestamp = estimationEntity.getTimestamp()
        estimationTimeout = estimationEntity.getValiditySeconds()
        val locations = RideLocationHolder
        rideSwitcherSheet.setLocations(locations.getFinalFromLocation(), locations.getFinalToLocation())
        rideSwitcherSheet.bindEstimation(estimationEntity)
        estimationModels.clear()
        estimationModels.addAll(rideSwitcherSheet.getRideTypeModels())
        val map = findViewById<RidesMapView>(R.id.rides_map_view)
        map.drawRoute(estimationEntity.getPolyline(), rideSwitcherSheet.getSelectedRideType())
        map.fitRouteBounds()
        // The floating view shows the surge of the model whose id equals the ride type in
        // settings. If no model matches, the view keeps its previous content; if several match,
        // the last one wins.
        if (estimationModels.size > 0) {
            for (model in estimationModels) {
                if (model.getRideTypeId() == appSettings.getRideType()) {
                    val floatingView = findViewById<RidesFloatingView>(R.id.rides_floating_view)
                    floatingView.showSurge(model.getSurge())
                    floatingView.setRideType(model)
                }
            }
        }
        // Starts the expiry loop and queues the delayed margin update.
        scheduleTimeoutCheck()
        scheduleSurgeMarginUpdate()
    }

    override fun onFareBreakDownRequired(model: RideTypeModel) {
        val dialog = FareBreakdownDialog().apply {
            setRideTypeModel(model)
            isCancelable = true
        }
        dialog.show(supportFragmentManager, "fareBreakDown")
    }

    override fun onTooltipCheck() {
        if (shouldShowEmergencyTooltip()) {
            showEmergencyTooltip()
        }
    }

    override fun dismissRatingSheet() {
        ratingBottomSheet.dismissAllowingStateLoss()
    }

    /**
     * Reports false while the activity is paused, even when the map itself is ready.
     */
    override fun isMapReady(): Boolean {
        return findViewById<RidesMapView>(R.id.rides_map_view).isMapReady() && resumed
    }

    /**
     * Clears the drag flag and hands the request to the home presenter.
     */
    override fun onRideRequestSent(rqRideRequest: RqRideRequest) {
        if (markerDragged) {
            markerDragged = false
        }
        homePresenter.createRide(rqRideRequest)
    }

    override fun requestCurrentRide() {
        onRidePresenter.cancelRide(null, rideId, null, RideLocationHolder.getCurrentLocation().getLatLng())
    }

    override fun onRideDismissed() {
        RidesSheetController.hideCurrentSheet()
    }

    override fun closeActiveSheet() {
        RidesSheetController.hideCurrentSheet()
    }

    /**
     * Resets the on-ride sheet, drops the cached compliment and closes the emergency tooltip if it
     * is visible.
     */
    override fun onRideCompleted() {
        onRideSheet.reset()
        riderCompliment = null

        val tooltip = emergencyTooltip
        if (tooltip != null) {
            if (tooltip.isShowing()) {
                emergencyTooltip?.dismiss()
            }
        }
    }

    /**
     * Ends the on-ride state and forgets the ride. A held estimation is redrawn in state 7 after
     * half a second; otherwise the screen returns to state 0.
     */
    override fun onRideCancelledByUser() {
        setOnRideState(false)
        rideSearchEntity = null
        rideEvent = null
        val estimationEntity = this.estimationEntity
        if (estimationEntity != null) {
            Handler().postDelayed({
                applyRideState(7)
                onEstimationReceived(estimationEntity)
            }, 500)
        } else {
            applyRideState(0)
        }
    }

    /**
     * Like onRideClosed, ends the on-ride state and applies state 14, but does not touch the
     * rating source or analytics.
     */
    override fun onRideResumed() {
        setOnRideState(false)
        supportFragmentManager.g0()
        applyRideState(14)
    }

    override fun onRideClosed() {
        ratingSource = "1"
        setOnRideState(false)
        supportFragmentManager.g0()
        applyRideState(14)
        // Logs completion with the ride and the estimation still held, since neither is cleared
        // here.
        RidesAnalytics.logRideCompleted(this, rideSearchEntity, estimationEntity)
    }

    override fun navigateBack() {
        onBackPressed()
    }

    override fun onBackRequested() {
        onBackPressed()
    }

    /**
     * Tag pickUp gives state 4 and tag destination gives state 5; any other tag leaves the state
     * unchanged but still sets markerDragged.
     */
    override fun onMarkerTagged(markerTag: String) {
        when (markerTag) {
            "pickUp" -> applyRideState(4)
            "destination" -> applyRideState(5)
        }
        markerDragged = true
    }

    /**
     * Clears the flag, then runs the readiness check with analytics enabled.
     */
    override fun onMarkerDragEnd() {
        if (markerDragged) markerDragged = false
        checkLocationsReady(false)
    }

    /**
     * A pick made in state 0 first moves to state 3, so it fills the destination; the
     * current-location entry only resets the drag state and writes no coordinates.
     */
    override fun onAddressPicked(addressEntity: AddressEntity) {
        if (RideStateHolder.getState() == 0) applyRideState(3)
        if (addressEntity is CurrentLocationAddressEntity) {
            resetMapDragState()
            return
        }
        handleAddressSelected(addressEntity)
    }

    /**
     * Draws both markers from the final locations and fits the view without a route, shows the
     * error in the switcher, and lets back leave to state 0.
     */
    override fun showRouteError(message: String) {
        routeError = true
        val locations = RideLocationHolder
        findViewById<RidesMapView>(R.id.rides_map_view).setPickupMarker(
            LatLng(locations.getFinalFromLocation().getLatLng().latitude, locations.getFinalFromLocation().getLatLng().longitude)
        )
        findViewById<RidesMapView>(R.id.rides_map_view).setDestinationMarker(
            LatLng(locations.getFinalToLocation().getLatLng().latitude, locations.getFinalToLocation().getLatLng().longitude),
            null
        )
        findViewById<RidesMapView>(R.id.rides_map_view).fitRouteBounds()
        rideSwitcherSheet.showError(message)
    }

    /**
     * Stops live updates, then picks the next step from the state at the moment the ride ended and
     * from whether this screen cancelled it.
     */
    override fun onRideEnded() {
        rideEvent = null
        setOnRideState(false)
        onRidePresenter.stopRideUpdates()
        val stateHolder = RideStateHolder
        // The condition below groups as (not 9 and not 10) or cancelled. State 8 without a cancel
        // here gives 15, and state 9 or 10 without one gives 16. State 11, or any state after a
        // cancel here, stops the ride status service.
        if (stateHolder.getState() == 8 && !driverCancelled) {
            applyRideState(15)
        } else if (stateHolder.getState() != 9 && stateHolder.getState() != 10 || driverCancelled) {
            IxdenixApplication.getInstance().getRideStatusService().stop(0)
        } else {
            applyRideState(16)
        }
        // Cleared after every end, so the next ride starts without it.
        driverCancelled = false
    }

    /**
     * Shown only if not already added, not cancelable and with map gestures locked; does nothing
     * when no ride is held.
     */
    override fun showRatingSheet() {
        rideSearchEntity?.let {
            if (!ratingBottomSheet.isAdded) {
                ratingBottomSheet.setRatingModel(
                    SybeVioMapper.toSybeVioModel(it, ratingSource)
                )
                ratingBottomSheet.isCancelable = false
                ratingBottomSheet.show(supportFragmentManager, "ratingBottomSheet")
                findViewById<RidesMapView>(R.id.rides_map_view).setMapGesturesEnabled(false)
            }
        }
    }

    /**
     * Requires a held ride; a successful result under request code 1000 resets the ride data.
     */
    override fun openSybeVio(rating: Int) {
        val model: SybeVioModel = SybeVioMapper.toSybeVioModel(rideSearchEntity!!, ratingSource)
        startActivityForResult(SybeVioActivity.newIntent(this, rating, model), 1000)
    }

    /**
     * Opens promotions; a successful result under code 2000 re-requests the estimation if the
     * switcher is in state 4.
     */
    override fun openOffers() {
        val intent = Intent(this, PromotionActivity::class.java)
        intent.putExtra("source", 1001)
        intent.putExtra("mode", "map")
        startActivityForResult(intent, 2000)
    }

    /**
     * Same as openOffers, plus an analytics event.
     */
    override fun openOffersTracked() {
        val intent = Intent(this, PromotionActivity::class.java)
        intent.putExtra("source", 1001)
        intent.putExtra("mode", "map")
        ixdenixTracker.logEvent("RV2_OfferAndPromoClicked")
        startActivityForResult(intent, 2000)
    }

    /**
     * Closing a visible offers tooltip here also stops it from ever appearing again.
     */
    override fun openOfferCampaigns() {
        if (offersTooltip != null) {
            if (offersTooltip!!.isShowing()) {
                offersTooltip!!.dismiss()
                preferenceUtils.putBoolean("should_show_tooltip", false)
            }
        }
        startActivity(Intent(this, OfferCampaignsActivity::class.java))
    }

    /**
     * Both cancel entry points share one dialog and differ only in their title and description
     * strings.
     */
    override fun showCancelOnRideDialog() {
        showCancelRideDialog(
            getString(R.string.cancel_on_ride_title),
            getString(R.string.cancel_on_ride_description)
        )
    }

    override fun showCancelRequestDialog() {
        showCancelRideDialog(
            getString(R.string.cancel_request_title),
            getString(R.string.cancel_request_description)
        )
    }

    override fun hideRideTypeSheet() {
        showRideTypeSheet(false)
    }

    override fun onRideTypeInfoClicked() {
        showRideTypeSheet(true)
    }

    /**
     * The positive action depends on the state. In state 8 the ride is cancelled at once with no
     * reason and step 6 is logged; otherwise cancellation reasons are fetched for the ride's
     * service id and shown when they arrive; with no ride held, the open dialogs are closed.
     */
    private fun showCancelRideDialog(title: String, description: String) {
        val builder = ConfirmationDialog.Builder(title, description)
        builder.setPositiveText(getString(R.string.yes))
        builder.setNegativeText(getString(R.string.no))
        builder.setListener(object : ConfirmationDialog.Listener {
            override fun onNegativeClick() {}
            override fun onCanceled() {}

            override fun onPositiveClick() {
                if (RideStateHolder.getState() == 8) {
                    driverCancelled = true
                    onRidePresenter.cancelRide(
                        null,
                        rideId,
                        null,
                        RideLocationHolder.getCurrentLocation().getLatLng()
                    )
                    logRideEvent("", 6)
                } else {
                    // Precondition: the service id is a numeric string, since Integer.parseInt
                    // converts it.
                    val entity = rideSearchEntity
                    if (entity != null) {
                        onRidePresenter.fetchCancellationReasons(
                            Integer.parseInt(entity.getServiceId()),
                            AppUtils.getLanguageParam(getBaseActivity())
                        )
                    } else {
                        dismissActiveDialogs()
                    }
                }
            }
        })
        cancelRideDialog = builder.build()
        cancelRideDialog?.show(supportFragmentManager, "cancelRide")
    }

    /**
     * The reasons delivered by the presenter become an option list through showCancelReasons.
     */
    override fun showCancelReasonsDialog(cancelRoot: ArrayList<RidesCancellationReason>) {
        showCancelReasons(cancelRoot)
    }

    /**
     * Ends the on-ride state and asks the home presenter to cancel the pending request.
     */
    override fun onRideRequestCancelled() {
        setOnRideState(false)
        homePresenter.cancelRideRequest()
    }

    /**
     * Stops the ride status service and ends the on-ride state. It then either redraws the held
     * estimation in state 7 or, with none, unconfirms the destination, goes to state 0 and asks
     * for a new position fix that updates the location being edited.
     */
    private fun resetToHome() {
        IxdenixApplication.getInstance().getRideStatusService().stop(0)
        setOnRideState(false)
        val estimationEntity = this.estimationEntity
        if (estimationEntity == null) {
            RideLocationHolder.getToLocation().setConfirmed(false)
            applyRideState(0)
            mapDragActive = true
            findViewById<RidesMapView>(R.id.rides_map_view).onLocationRequested()
            requestCurrentLocation()
        } else {
            applyRideState(7)
            onEstimationReceived(estimationEntity)
        }
    }

    /**
     * The choice is written to settings, so later estimations, history cache clearing and
     * analytics use it; the route is redrawn from the held estimation, which must exist.
     */
    override fun onRideTypeChanged(model: RideTypeModel) {
        rideType = model.getRideTypeId()
        appSettings.setRideType(model.getRideTypeId())
        findViewById<RidesMapView>(R.id.rides_map_view).setRouteLoading(false)
        findViewById<RidesFloatingView>(R.id.rides_floating_view).showSurge(model.getSurge())
        findViewById<RidesFloatingView>(R.id.rides_floating_view).setRideType(model)
        findViewById<RidesMapView>(R.id.rides_map_view).drawRoute(
            estimationEntity!!.getPolyline(),
            rideSwitcherSheet.getSelectedRideType()
        )
    }

    /**
     * Invalidates the address cache. The success snackbar and the confirm-sheet address update
     * happen only when the home sheet reports state 5, and the saved list is refetched only with a
     * session.
     */
    private fun onAddressSaved(address: String?) {
        IxdenixApplication.getInstance().getAddressCache().invalidate(false, "")
        if (homeBottomSheet.getState() == 5) {
            AppUtils.showSnackbar(
                findViewById<CoordinatorLayout>(R.id.coordinator_layout),
                getString(R.string.address_save_success),
                1
            )
            confirmAddressSheet.setAddress(address)
        }
        if (isSessionActive()) {
            homeBottomSheet.refreshSavedAddresses()
            homePresenter.fetchSavedAddresses(RideLocationHolder.getCurrentLocation())
        }
    }

    /**
     * Every callback lowers awaitingAddress, so only the first address after a fix becomes the
     * current location's address, and an empty one is dropped.
     */
    override fun onAddressChanged(address: String?) {
        if (!address.isNullOrEmpty()) {
            confirmAddressSheet.setAddress(address)
            if (awaitingAddress) {
                RideLocationHolder.updateCurrentLocationAddress("", address)
                homeBottomSheet.setCurrentLocation(RideLocationHolder.getCurrentLocation())
                awaitingAddress = false
            }
        } else if (awaitingAddress) {
            awaitingAddress = false
        }
    }

    /**
     * Handles a device position fix: the location client is disconnected after one result, the
     * current position is updated in the sheet, holder and map, and the fix is written into a
     * location chosen by how the screen was entered.
     */
    override fun onRideDetailsReceived(placeEntity: PlaceEntity) {
        val googleApiClient = IxdenixApplication.getInstance().getLocationServiceManager().apiClient
        if (googleApiClient.isConnected) {
            IxdenixApplication.getInstance().getLocationServiceManager().apiClient.disconnect()
        }

        homeBottomSheet.setCurrentLatLng(placeEntity.getLatitude(), placeEntity.getLongitude())

        val locations = RideLocationHolder
        locations.setCurrentLatLng(LatLng(placeEntity.getLatitude(), placeEntity.getLongitude()))
        awaitingAddress = true

        findViewById<RidesMapView>(R.id.rides_map_view).updateCurrentLocation(placeEntity.getLatitude(), placeEntity.getLongitude())

        // While mapDragActive is set, states 2 and 4 update the pickup and states 3 and 5 the
        // destination; other states change no location but still recentre the camera.
        if (mapDragActive) {
            val confirmedState = RideStateHolder
            when (confirmedState.getState()) {
                2, 4 -> locations.getFromLocation().setLatLng(LatLng(placeEntity.getLatitude(), placeEntity.getLongitude()))
                3, 5 -> locations.getToLocation().setLatLng(LatLng(placeEntity.getLatitude(), placeEntity.getLongitude()))
            }
            findViewById<RidesMapView>(R.id.rides_map_view).animateCamera(locations.getCurrentLocation().getLatLng())
        } else if (!hasCurrentLocationExtra() && !hasPredefinedLocation()) {
            // Plain launch: the fix becomes the pickup, and the camera moves only when no ride is
            // active.
            locations.getFromLocation().setLatLng(LatLng(placeEntity.getLatitude(), placeEntity.getLongitude()))
            if (!onRideStatus) {
                findViewById<RidesMapView>(R.id.rides_map_view).animateCamera(locations.getCurrentLocation().getLatLng())
            }
        } else if (hasPredefinedLocation()) {
            // A predefined launch without a pickup uses the fix as the pickup; with the
            // current-location extra, nothing here changes the pickup.
            val info = getPredefinedRequest()
            if (info!!.getPickupLocation() == null) {
                locations.getFromLocation().setLatLng(LatLng(placeEntity.getLatitude(), placeEntity.getLongitude()))
            }
        }

        if (isSessionActive()) {
            homePresenter.fetchSavedAddresses(locations.getCurrentLocation())
        }

        // Rechecks polling, now that the pickup may have coordinates.
        updatePollingState()
    }

    /**
     * Opens external navigation from the ride's pickup to its destination; does nothing when no
     * ride is held.
     */
    override fun openNavigation() {
        rideSearchEntity?.let {
            RidesAnalytics.logEvent("RV2_NavigationClicked", this)
            MapNavigationUtils.startNavigation(
                this,
                LatLng(it.getPickupLatitude(), it.getPickupLongitude()),
                LatLng(it.getDestinationLatitude(), it.getDestinationLongitude())
            )
        }
    }

    /**
     * Expands the on-ride sheet only when it reports state 5, then binds the ride and applies its
     * stage.
     */
    override fun showOnRideSheetDetails() {
        if (onRideSheet.getState() == 5) {
            onRideSheet.expand()
        }
        onRideSheet.bind(rideSearchEntity)
        showOnRideSheetState()
    }

    /**
     * ACCEPTED and WAITING show stage 1 and STARTED stage 2; other statuses keep the current
     * stage. A cached compliment is shown at once, and without one it is fetched and arrives in
     * onRiderCompliment. The rider marker is then placed from the ride's rider coordinates.
     */
    private fun showOnRideSheetState() {
        rideSearchEntity?.let { entity ->
            when (entity.getStatus()) {
                "ACCEPTED", "WAITING" -> onRideSheet.setStage(1)
                "STARTED" -> onRideSheet.setStage(2)
            }
            riderCompliment?.let {
                onRideSheet.showCompliment(it)
                applyMapMargins(onRideSheet.getPeekHeight())
            } ?: onRidePresenter.fetchRiderCompliment(entity.getRiderId().toString(), entity.getRideId())

            val placeEntity = PlaceEntity().apply {
                setLatitude(entity.getRiderLatitude())
                setLongitude(entity.getRiderLongitude())
            }

            findViewById<RidesMapView>(R.id.rides_map_view).apply {
                updateRiderLocation(placeEntity, entity)
                setForwardedRideIcon(entity.isForwarded())
            }
        }
    }

    /**
     * Caches the compliment for later redisplay and re-reads the margins from the sheet's peek
     * height.
     */
    override fun onRiderCompliment(riderComplimentEntity: RiderComplimentEntity) {
        riderCompliment = riderComplimentEntity
        onRideSheet.showCompliment(riderComplimentEntity)
        applyMapMargins(onRideSheet.getPeekHeight())
    }

    /**
     * A ride with status ENDED goes to state 12 and anything else to state 13; the receipt is told
     * the payment completed.
     */
    override fun onReceiptDismissed() {
        receiptDialog.onPaymentCompleted()
        if (rideSearchEntity?.getStatus() == "ENDED") {
            applyRideState(12)
        } else {
            applyRideState(13)
        }
    }

    /**
     * Makes the same state choice as onReceiptDismissed, but tells the receipt it was closed
     * instead.
     */
    override fun onReceiptDismissedWithEnd() {
        receiptDialog.onReceiptClosed()
        if (rideSearchEntity?.getStatus() == "ENDED") {
            applyRideState(12)
        } else {
            applyRideState(13)
        }
    }

    override fun dismissReceipt() {
        receiptDialog.dismissAllowingStateLoss()
    }

    /**
     * Does nothing while a receipt is added or no ride is held. Otherwise it closes tracked
     * dialogs, clears the launch extras so later resets start fresh, and shows a non-cancelable
     * receipt with map gestures locked.
     */
    override fun showReceipt() {
        if (!receiptDialog.isAdded) {
            val entity = rideSearchEntity
            if (entity != null) {
                dismissActiveDialogs()
                clearLocationExtras()
                receiptDialog.setRideEntity(entity)
                receiptDialog.isCancelable = false
                receiptDialog.show(supportFragmentManager, "receipt")
                findViewById<RidesMapView>(R.id.rides_map_view).setMapGesturesEnabled(false)
            }
        }
    }

    /**
     * Stores the finished ride, centres on the current position if it is known, applies state 14
     * and ends the on-ride state.
     */
    override fun showCompletedRide(ridesRootEntity: RidesRootEntity) {
        rideSearchEntity = ridesRootEntity
        val locations = RideLocationHolder
        if (locations.getCurrentLocation().latLng != null) {
            findViewById<RidesMapView>(R.id.rides_map_view).animateCamera(locations.getCurrentLocation().latLng)
        }
        applyRideState(14)
        setOnRideState(false)
    }

    /**
     * Pads the map bottom by 230 plus the gap between the content view top and the visible frame
     * top. For example, both at 72 give 230, and a content top 24 below the frame top gives 254.
     * The camera then centres on the final pickup, or on the ride's pickup when the final pickup
     * has no coordinates.
     */
    override fun adjustMapForRideSearch() {
        val rect = Rect()
        val window = window
        window.decorView.getWindowVisibleDisplayFrame(rect)
        val top = rect.top
        val contentView = window.findViewById<View>(android.R.id.content)
        val offset = contentView.top - top
        findViewById<RidesMapView>(R.id.rides_map_view).setMapPadding(8.0f, 8.0f, 0.0f, (230 + offset).toFloat())
        val locations = RideLocationHolder
        if (locations.getFinalFromLocation().getLatLng() != null) {
            findViewById<RidesMapView>(R.id.rides_map_view).animateCamera(locations.getFinalFromLocation().getLatLng())
        } else if (rideSearchEntity != null) {
            findViewById<RidesMapView>(R.id.rides_map_view).animateCamera(
                LatLng(rideSearchEntity!!.getPickupLatitude(), rideSearchEntity!!.getPickupLongitude())
            )
        }
    }

    override fun dismissRiderSearchSheet() {
        riderSearchSheet.dismissSearch()
    }

    override fun logSheetEvent(eventName: String, value: Int) {
        RidesAnalytics.logSheetEvent(eventName, value)
    }

    /**
     * Logs completion and updates a shown receipt, then shows a non-cancelable success dialog that
     * only its OK button closes.
     */
    override fun onPaymentSuccess(amount: Int, paymentMethod: Int) {
        RidesAnalytics.logRideCompleted(this, rideSearchEntity, estimationEntity)
        // "2" marks the rating as following a digital payment; onRideClosed resets it to "1".
        // SybeVioMapper receives the value.
        ratingSource = "2"
        if (receiptDialog.isAdded) {
            receiptDialog.updatePaidAmount(amount, paymentMethod)
        }

        val inflate = View.inflate(this, R.layout.dialog_success_payment, null)
        val alertDialog = AlertDialog.Builder(this).create()
        val btnOk = inflate.findViewById<Button>(R.id.btnOk)
        inflate.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.text_success)

        val tvMessage = inflate.findViewById<TextView>(R.id.tvMessage)
        val string = getString(R.string.text_payment_success_message)
        // The message template receives the currency, the amount and the formatted current time,
        // in that order.
        val message = String.format(
            string,
            IxdenixAppSettings.getInstance(applicationContext).getCurrency(),
            amount.toString(),
            formatCurrentDate()
        )
        tvMessage.text = message
        btnOk.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.setView(inflate)
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    /**
     * In state 4 the pickup is offered for bookmarking; in any other state, the destination.
     */
    override fun onPaymentMethodSelected() {
        promptBookmarkLocation(
            if (RideStateHolder.getState() == 4)
                RideLocationHolder.getFromLocation()
            else
                RideLocationHolder.getToLocation()
        )
    }

    /**
     * The status is upper-cased before matching, so failed and FAILED map the same way; an
     * unknown, null or empty status leaves the message empty. The positive button switches the
     * receipt to cash only while a receipt is added.
     */
    override fun showPaymentFailed(status: String?) {
        val message: String
        if (!status.isNullOrEmpty()) {
            message = when (status.toUpperCase(Locale.getDefault())) {
                "FAILED" -> getString(R.string.txt_pp_payment_failed)
                "PENDING" -> getString(R.string.txt_pp_payment_pending)
                "CANCELLED" -> getString(R.string.txt_pp_payment_cancelled)
                else -> ""
            }
        } else {
            message = ""
        }
        val dialogConfig = DialogConfig(107)
        dialogConfig.setType(1)
        dialogConfig.setTitle(getString(R.string.digital_payment_failed))
        dialogConfig.setMessage(message)
        dialogConfig.setPositiveText(getString(R.string.wallet_pay_with_cash))
        dialogConfig.setPositiveBackground(R.drawable.wallet_bg_btn)
        dialogConfig.setImage(R.drawable.digital_payment_failed)
        dialogConfig.setCancelable(false)
        dialogConfig.setPositiveClickListener(View.OnClickListener {
            if (receiptDialog.isAdded) {
                receiptDialog.switchToCashPayment()
            }
        })
        DialogQueue.getInstance().show(dialogConfig, supportFragmentManager)
    }

    /**
     * Both payment actions require a session; paying with cash also requires a held ride.
     */
    override fun payWithDigital() {
        if (isSessionActive()) {
            ixdenixTracker.logEvent("RV2_DigitalPaymentClicked")
            paymentPresenter.payWithDigital()
        }
    }

    override fun payWithCash() {
        if (isSessionActive()) {
            rideSearchEntity?.let {
                ixdenixTracker.logEvent("RV2_CashPaymentClicked")
                paymentPresenter.payWithCash(it.getRideId())
            }
        }
    }

    /**
     * The entered note is passed to the switcher sheet for the next request.
     */
    override fun showNoteSheet() {
        val noteDialog = RideNoteDialog.newInstance()
        noteDialog.setNoteListener(object : RideNoteDialog.NoteListener {
            override fun onNoteAdded(note: String) {
                rideSwitcherSheet.setNote(note)
            }
        })
        noteDialog.show(supportFragmentManager, RideNoteDialog::class.java.simpleName)
    }

    /**
     * The dialog and its listener are built once. The number dialled depends on whether the city
     * id is 4, and the android.intent.action.DIAL intent only opens the dialer with that number
     * filled in.
     */
    override fun showEmergencyDialog() {
        if (emergencySheet == null) {
            RidesAnalytics.logEvent("RV2_EmergencyClicked", this)
            emergencySheet = EmergencyDialog()
            emergencySheet!!.setListener(object : EmergencyDialog.Listener {
                override fun onCallEmergency() {
                    // Requires a held ride, which the analytics call reads.
                    RidesAnalytics.logEmergencyCall(getBaseActivity(), rideSearchEntity!!)
                    val cityId = appSettings.getCityId()
                    val phoneUri = if (cityId == "4") "tel:100" else "tel:999"
                    val intent = Intent("android.intent.action.DIAL", Uri.parse(phoneUri))
                    startActivity(intent)
                }

                override fun onShareRide() {
                    onRideSheet.shareRide()
                }
            })
        }
        if (!isDialogShowing(emergencySheet)) {
            emergencySheet?.show(supportFragmentManager, "emergencyService")
        }
    }

    /**
     * Chat messages are shown only when their conversation belongs to the held ride.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(chatMessageReceivedEvent: ChatMessageReceivedEvent) {
        rideSearchEntity?.let {
            if (it.getRideId() == chatMessageReceivedEvent.getConversation().getRideId()) {
                onRideSheet.showChatMessage(chatMessageReceivedEvent.getMessage())
            }
        }
    }

    /**
     * Ends the on-ride state, replays the launch request and clears the ride user attributes.
     */
    override fun onRideRetry() {
        setOnRideState(false)
        restoreRequestFlow()
        UserEventUtils.clearRideAttributes(this)
    }

    /**
     * Hides the confirm sheet, or hides the current sheet if it is already hidden, and leaves map
     * confirm mode.
     */
    override fun resetRideState() {
        if (confirmAddressSheet.getState() != 5) {
            confirmAddressSheet.setState(5)
        } else {
            RidesSheetController.hideCurrentSheet()
        }
        findViewById<RidesMapView>(R.id.rides_map_view).setConfirmMode(false)
    }

    /**
     * Marks the user as ride-active, holds the creation result for the rider search sheet, starts
     * live updates and the ride status service, then moves to state 8 centred on the final pickup.
     */
    override fun onRideCreated(ridesCreateSuccessEntity: RideSearchEntity) {
        UserEventUtils.setUserAttribute(this, "is rides activated", "1")
        UserEventUtils.setUserAttribute(this, "rides_id", ridesCreateSuccessEntity.getRideId())
        // Setting the on-ride state first stops the nearby-driver poll before live updates start.
        setOnRideState(true)
        createdRideSearch = ridesCreateSuccessEntity
        onRidePresenter.startRideUpdates()
        rideId = ridesCreateSuccessEntity.getRideId()
        rideEvent = rideSwitcherSheet.getRideEventObject(ridesCreateSuccessEntity.getServiceType())
        rideSwitcherSheet.hide()
        IxdenixApplication.getInstance().getRideStatusService().start(0)
        applyRideState(8)
        findViewById<RidesMapView>(R.id.rides_map_view).animateCamera(RideLocationHolder.getFinalFromLocation().getLatLng())
        logRideEvent("", 1)
        clearHistoryCache()
    }

    /**
     * Only BookmarkAddressEntity values open the bookmark screen; other entities are ignored.
     */
    override fun openBookmarkAddress(addressEntity: AddressEntity) {
        if (addressEntity is BookmarkAddressEntity) {
            AppUtils.hideKeyboard(this)
            val placeEntity = PlaceEntity().apply {
                setLongitude(addressEntity.getLongitude())
                setLatitude(addressEntity.getLatitude())
                setAddress(addressEntity.getAddress())
            }
            val intent = Intent(this, AddressBookmarkActivity::class.java)
            Bundle().apply {
                putSerializable("key_selected_address", placeEntity)
                putString("key_from_screen", RidesHomeActivity::class.java.simpleName)
                intent.putExtras(this)
            }
            startActivityForResult(intent, 4001)
        }
    }

    /**
     * The first block handles only result code -1 and dispatches on the request code; the payment
     * block below checks request code 121 separately and handles result codes -1 and 0.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == -1) {
            when (requestCode) {
                1000 -> resetRideData()
                3000 -> {
                    IxdenixApplication.getInstance().getAddressCache().invalidate(false, "")
                    if (isSessionActive()) {
                        homePresenter.fetchSavedAddresses(RideLocationHolder.getCurrentLocation())
                    }
                }
                2000 -> if (rideSwitcherSheet.getState() == 4) {
                    requestEstimation()
                }
                // The address string returned by the bookmark screen is null when no data came
                // back.
                4001 -> onAddressSaved(
                    data?.getStringExtra("key_selected_address")
                )
            }
        }

        if (requestCode == 121) {
            when (resultCode) {
                -1 -> paymentPresenter.onDigitalPaymentResult(PaymentResultParser.getInstance().parseResult(data))
                0 -> {
                    ixdenixTracker.logEvent("Pay User Rides Payment Failure")
                    // A cancelled payment without data reports FAILED; with data, its reason extra
                    // is used, defaulting to FAILED.
                    var reason = "FAILED"
                    if (data != null) {
                        reason = data.extras!!.getString("reason", "FAILED")
                    }
                    showPaymentFailed(reason)
                }
            }
        }
    }

    /**
     * Back is resolved from the sheets outward: the home sheet in state 3 first, then the switcher
     * in state 3 or 4, then the confirm sheet in state 4, and otherwise the app-level back
     * navigator.
     */
    override fun onBackPressed() {
        val confirmedState = RideStateHolder.getState()
        when (homeBottomSheet.getState()) {
            3 -> {
                // After a drag, back returns to drag state 4 if the ride state was 2, and to 5
                // otherwise, instead of leaving the screen.
                if (markerDragged) {
                    applyRideState(if (confirmedState != 2) 5 else 4)
                } else {
                    expandHomeSheetState()
                }
            }
            else -> {
                when (rideSwitcherSheet.getState()) {
                    3, 4 -> {
                        // With an estimation or a route error and no request_again extra, back
                        // drops to state 0; otherwise the default activity back behaviour runs.
                        if (!hasRequestAgain() && (estimationEntity != null || routeError)) {
                            markerDragged = false
                            routeError = false
                            applyRideState(0)
                        } else {
                            super.onBackPressed()
                        }
                    }
                    else -> {
                        // With the confirm sheet in state 4, a drag returns to the held estimation
                        // in state 7, or to state 0 without one; without a drag the flow goes to
                        // state 0.
                        if (confirmAddressSheet.getState() == 4) {
                            if (markerDragged) {
                                markerDragged = false
                                val estimationEntity = this.estimationEntity
                                if (estimationEntity != null) {
                                    applyRideState(7)
                                    onEstimationReceived(estimationEntity)
                                } else {
                                    applyRideState(0)
                                }
                            } else {
                                applyRideState(0)
                            }
                        } else {
                            // A visible rider search sheet first resets the flow to state 0, then
                            // BackNavigator handles leaving.
                            if (riderSearchSheet.isShowing) {
                                applyRideState(0)
                            }
                            BackNavigator.navigateBack(this)
                        }
                    }
                }
            }
        }
    }

    /**
     * Every ride update from the presenter passes through here. The ride becomes the held one, its
     * pickup and destination overwrite both the editing and the final locations, live updates and
     * the ride status service start, and then its status chooses the state.
     */
    override fun onRideUpdated(ridesRootEntity: RidesRootEntity) {
        AppUtils.saveRideServiceId(this, ridesRootEntity.getServiceId())

        // A different ride id clears the on-ride sheet, so the previous ride's content does not
        // remain.
        rideSearchEntity?.let {
            if (it.getRideId() != ridesRootEntity.getRideId()) {
                onRideSheet.clear()
            }
        }
        rideType = appSettings.getRideType()

        rideSearchEntity = ridesRootEntity
        rideId = ridesRootEntity.getRideId()
        setOnRideState(true)

        val locations = RideLocationHolder
        setLocationValues(
            locations.getFromLocation(),
            LatLng(
                ridesRootEntity.getPickupLatitude(),
                ridesRootEntity.getPickupLongitude()
            ),
            "",
            ridesRootEntity.getPickupAddress()
        )
        setLocationValues(
            locations.getToLocation(),
            LatLng(
                ridesRootEntity.getDestinationLatitude(),
                ridesRootEntity.getDestinationLongitude()
            ),
            "",
            ridesRootEntity.getDestinationAddress()
        )
        copyFinalLocations()
        // Built with whatever estimation is still held, which may be null.
        rideEvent = RidesAnalytics.createRideEventObject(rideType, ridesRootEntity, estimationEntity)
        onRidePresenter.startRideUpdates()
        IxdenixApplication.getInstance().getRideStatusService().start(0)

        handleRideStatus(ridesRootEntity)
    }

    /**
     * Open dialogs are closed on every status. ASSIGNED and PENDING give state 8, ACCEPTED 9,
     * WAITING 10 and STARTED 11, and the last three also log analytics. ENDED and COMPLETED move
     * on to payment and stop live updates, and any other status changes nothing else.
     */
    private fun handleRideStatus(ridesRootEntity: RidesRootEntity) {
        val status = ridesRootEntity.getStatus()
        dismissActiveDialogs()
        when (status) {
            "ASSIGNED", "PENDING" -> applyRideState(8)
            "ACCEPTED" -> {
                applyRideState(9)
                RidesAnalytics.logRideStatus(this, ridesRootEntity, revenueEvent, estimationEntity)
            }
            "WAITING" -> {
                applyRideState(10)
                RidesAnalytics.logRideStatus(this, ridesRootEntity, revenueEvent, estimationEntity)
            }
            "STARTED" -> {
                applyRideState(11)
                RidesAnalytics.logRideStatus(this, ridesRootEntity, revenueEvent, estimationEntity)
            }
            "ENDED", "COMPLETED" -> {
                // Payment details are requested before the switcher resets and updates stop;
                // requestPaymentDetails returns early when a receipt is already shown.
                requestPaymentDetails()
                rideSwitcherSheet.reset()
                onRidePresenter.stopRideUpdates()
                dismissTooltip()
            }
        }
    }

    /**
     * Refetches the ride when a status-change event arrives and a session exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRidesStatusChanged(ridesStatusChangedEvent: RidesStatusChangedEvent?) {
        if (isSessionActive()) {
            onRidePresenter.fetchCurrentRide()
        }
    }

    /**
     * A safety confirmation restarts the search through the switcher sheet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSafetyConfirmed(safetyConfirmedEvent: SafetyConfirmedEvent?) {
        rideSwitcherSheet.restartSearch()
    }

    /**
     * update_ride records the update time, then either refetches the ride while searching (state
     * 8) or moves the rider marker to the event's coordinates during a ride. check_ride refetches,
     * and show_canceled moves state 8 to 15 and states 9 or 11 to 16, ending the on-ride state.
     * Other event types and states are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSocketDataReceive(socketDataEvent: SocketDataEvent) {
        val socketEventPayload = socketDataEvent.getPayload()
        if (socketEventPayload.type == "update_ride") {
            onRidePresenter.setLastUpdateTime(System.currentTimeMillis())
            val confirmedState = RideStateHolder
            if (confirmedState.getState() == 8 && isSessionActive()) {
                onRidePresenter.fetchCurrentRide()
            } else if (onRideStatus) {
                rideSearchEntity?.let {
                    val placeEntity = PlaceEntity().apply {
                        setLatitude(socketEventPayload.latitude)
                        setLongitude(socketEventPayload.longitude)
                    }
                    findViewById<RidesMapView>(R.id.rides_map_view).updateRiderLocation(placeEntity, it)
                }
            }
        } else if (socketEventPayload.type == "check_ride") {
            if (isSessionActive()) {
                onRidePresenter.fetchCurrentRide()
            }
        } else if (socketEventPayload.type == "show_canceled") {
            val confirmedState = RideStateHolder
            if (confirmedState.getState() == 8) {
                applyRideState(15)
                setOnRideState(false)
            } else if (confirmedState.getState() == 9 || confirmedState.getState() == 11) {
                applyRideState(16)
                setOnRideState(false)
            }
        }
    }

    /**
     * Each event shows a new suspension dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserSuspended(userSuspendedEvent: UserSuspendedEvent?) {
        UserSuspensionDialog().showIn(this)
    }

    /**
     * Seeds the pickup and current location from the current-location extra, else from a
     * predefined pickup, else requests a real position fix. It then checks for an active ride and
     * re-evaluates polling.
     */
    override fun onLocationServiceConnected() {
        stopLocationLoading()
        if (hasCurrentLocationExtra()) {
            val locations = RideLocationHolder
            locations.setFromLocation(getCurrentLocationExtra()!!.getCopy(locations.getFromLocation()))
            locations.setCurrentLocation(getCurrentLocationExtra()!!.getCopy(locations.getCurrentLocation()))
            homeBottomSheet.setCurrentLatLng(
                locations.getFromLocation().getLatLng().latitude,
                locations.getFromLocation().getLatLng().longitude
            )
            homeBottomSheet.setPickupAddress(locations.getFromLocation().address)
            findViewById<RidesMapView>(R.id.rides_map_view).moveCamera(locations.getFromLocation().getLatLng())
            homeBottomSheet.setCurrentLocation(locations.getCurrentLocation())
            if (isSessionActive()) {
                homePresenter.fetchSavedAddresses(locations.getCurrentLocation())
            }
        } else if (hasPredefinedLocation() && getPredefinedRequest()!!.getPickupLocation() != null) {
            val locations = RideLocationHolder
            locations.setFromLocation(getPredefinedRequest()!!.getPickupLocation().getCopy(locations.getFromLocation()))
            locations.setCurrentLocation(getPredefinedRequest()!!.getPickupLocation().getCopy(locations.getCurrentLocation()))
            homeBottomSheet.setCurrentLatLng(
                locations.getFromLocation().getLatLng().latitude,
                locations.getFromLocation().getLatLng().longitude
            )
            homeBottomSheet.setPickupAddress(locations.getFromLocation().address)
            findViewById<RidesMapView>(R.id.rides_map_view).moveCamera(locations.getFromLocation().getLatLng())
            homeBottomSheet.setCurrentLocation(locations.getCurrentLocation())
            if (isSessionActive()) {
                homePresenter.fetchSavedAddresses(locations.getCurrentLocation())
            }
        } else {
            requestCurrentLocation()
        }
        if (isSessionActive()) {
            homePresenter.checkActiveRide()
        }
        updatePollingState()
    }

    /**
     * setupListeners must run after initBottomSheets, since it registers this instance with the
     * sheets that step creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar()
        setContentView(R.layout.activity_rides_home)
        setupBaseViews()
        initDependencies()
        initBottomSheets()
        setupListeners()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }

    override fun onStart() {
        super.onStart()
        registerEventBus()
    }

    /**
     * Presenters are detached, and the shared holders and sheet controller are cleared so a later
     * instance starts empty. Only the tooltip post is removed here; onPause already removed the
     * poll and expiry posts.
     */
    override fun onDestroy() {
        super.onDestroy()
        homePresenter.detachView()
        onRidePresenter.detachView()
        paymentPresenter.detachView()
        RideLocationHolder.clear()
        RideStateHolder.clear()
        RidesSheetController.clear()
        tooltipHandler.removeCallbacks(hideTooltipRunnable)
    }

    /**
     * Stops both Handler loops and live ride updates; setting resumed to false also makes
     * isMapReady report false.
     */
    override fun onPause() {
        super.onPause()
        resumed = false
        stopLocationUpdates()
        cancelTimeoutCheck()
        if (onRideStatus) {
            onRidePresenter.stopRideUpdates()
        }
    }

    /**
     * Restarts polling, restarts the expiry loop only while the switcher is in state 4, and during
     * a ride refetches it and restarts live updates.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        updatePollingState()
        if (rideSwitcherSheet.getState() == 4) {
            scheduleTimeoutCheck()
        }
        if (onRideStatus) {
            onRidePresenter.fetchCurrentRide()
            onRidePresenter.startRideUpdates()
        }
    }

    /**
     * Loads the settings-backed services and attaches the three presenters to this view; rideType
     * starts from the stored setting.
     */
    private fun initDependencies() {
        appSettings = IxdenixAppSettings.getInstance(this)
        ixdenixTracker = IxdenixApplication.getInstance().getTracker()
        preferenceUtils = LocalStorage.getInstance()
        revenueEvent = RevenueEventImpl(this)
        homePresenter = PresenterInjector.getInstance().provideHomePresenter()
        homePresenter.attachView(this)
        onRidePresenter = PresenterInjector.getInstance().provideOnRidePresenter()
        onRidePresenter.attachView(this)
        paymentPresenter = PresenterInjector.getInstance().providePaymentPresenter()
        paymentPresenter.attachView(this)
        rideType = appSettings.getRideType()
    }

    /**
     * Each sheet wraps its container from the layout, except the rider search sheet, which is
     * built on the activity, and the two dialog fragments.
     */
    private fun initBottomSheets() {
        val homeContainer = findViewById<FrameLayout>(R.id.flHomeBottomSheet)
        homeBottomSheet = HomeBottomSheet(homeContainer)

        val rideSwitcherContainer = findViewById<FrameLayout>(R.id.flRideSwitcherSheet)
        rideSwitcherSheet = RideSwitcherSheet(rideSwitcherContainer)

        val addressSheetContainer = findViewById<FrameLayout>(R.id.flConfirmAddressSheet)
        confirmAddressSheet = ConfirmAddressSheet(addressSheetContainer)

        riderSearchSheet = RiderSearchSheet(this)

        val onRideContainer = findViewById<FrameLayout>(R.id.flOnRideSheet)
        onRideSheet = OnRideSheet(onRideContainer)

        receiptDialog = ReceiptDialog()
        ratingBottomSheet = RatingBottomSheet()
    }

    /**
     * Registers this activity with the sheet controller, every sheet and both custom views, and
     * hands the launch intent to the map view.
     */
    private fun setupListeners() {
        RidesSheetController.setListener(this)
        homeBottomSheet.setListener(this)
        confirmAddressSheet.setListener(this)
        rideSwitcherSheet.setListener(this)
        riderSearchSheet.setListener(this)
        onRideSheet.setListener(this)
        receiptDialog.setListener(this)
        ratingBottomSheet.setListener(this)

        with(findViewById<RidesMapView>(R.id.rides_map_view)) {
            setCommunicationListener(this@RidesHomeActivity)
            setIntentLocationData(intent)
        }

        findViewById<RidesFloatingView>(R.id.rides_floating_view).setFloatingViewClickListener(this)
    }

    /**
     * Skips when a receipt is already added or the held ride has no rider. The ride is given to
     * the payment presenter before the rider fetch, and the fetch also needs a session.
     */
    private fun requestPaymentDetails() {
        if (receiptDialog.isAdded) return

        val entity = rideSearchEntity
        if (entity != null) {
            val rider = entity.getRider()
            if (rider != null) {
                paymentPresenter.setRideEntity(entity)
                if (isSessionActive()) {
                    paymentPresenter.fetchRiderDetails(rider.getId())
                }
            }
        }
    }

    /**
     * Builds one option per reason in the same order, so the clicked position indexes straight
     * into the reasons list.
     */
    private fun showCancelReasons(list: ArrayList<RidesCancellationReason>) {
        val arrayList = ArrayList<OptionItem>()
        for (ridesCancellationReason in list) {
            arrayList.add(OptionItem(ridesCancellationReason.getReason()))
        }
        cancelReasonDialog = OptionListDialog(arrayList).apply {
            setOnItemClickListener(
                object : OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        val ridesCancellationReason = list[position]
                        // Clicks are ignored without a session or a current-location fix.
                        if (!isSessionActive()) return
                        val locations = RideLocationHolder
                        if (locations.getCurrentLocation().getLatLng() == null) return

                        // Set before cancelling so onRideEnded takes the cancelled branch; step 7
                        // logs the reason text.
                        driverCancelled = true
                        logRideEvent(ridesCancellationReason.getReason(), 7)
                        // Reasons that require details open a text sheet; the others cancel at
                        // once with no detail text.
                        if (ridesCancellationReason.requiresDetails()) {
                            showCancellationDetails(ridesCancellationReason, ridesCancellationReason.getReason())
                        } else {
                            onRidePresenter.cancelRide(
                                ridesCancellationReason,
                                rideId,
                                null,
                                locations.getCurrentLocation().getLatLng()
                            )
                        }
                    }
                })
        }

        cancelReasonDialog?.show(supportFragmentManager, "cancelRideReason")
    }

    /**
     * The sheet cannot be cancelled, so submit is the way out. Its views are wired in the show
     * listener, and submit closes the sheet before sending the typed details with the current
     * position.
     */
    private fun showCancellationDetails(reason: RidesCancellationReason, reasonText: String) {
        val view = layoutInflater.inflate(R.layout.shop_order_cancellation_details, null)
        val dialog = CustomBottomSheetDialog(this)
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.setOnShowListener {
            view.findViewById<TextView>(R.id.tvTitle).text = reasonText
            val etDetails = view.findViewById<EditText>(R.id.etDetails)
            view.findViewById<View>(R.id.btnSubmit).setOnClickListener {
                dialog.dismiss()
                onRidePresenter.cancelRide(
                    reason,
                    rideId,
                    etDetails.text.toString(),
                    RideLocationHolder.getCurrentLocation().getLatLng()
                )
            }
        }
        dialog.show()
    }
}
