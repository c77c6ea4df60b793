package app.rides.address

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.brabevik.CallSupportBottomSheet
import app.brabevik.InsuranceSheet
import app.brabevik.SafetyInfoDialog
import app.city.AppSettings
import app.order.bidding.RideCancelView
import app.order.bidding.RidesStatusView
import app.rides.payment.ActiveRideSheet
import app.util2.AppUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.ridesentities.onride.ActiveRideInfo
import com.ixdenix.user.entities.ridesentities.onride.RidesCancellationReason
import com.ixdenix.user.ui.rides.home.view.RidesActivity
import food.model.Injector
import ride.model.RideLocations
import ride.model.RideSession

/**
 * The request page's ride in progress: on entry the open ride is asked for (the active-ride
 * presenter's GET v3/me/rides/open), and a ride the server has shows the ActiveRideSheet in the
 * page's on-ride container; the presenter refreshes it every 30 s and keeps the ride socket open.
 * The presenter talks to the page, but the ride's own answers (the ride, the cancel reasons, the
 * cancelled ride) come here. On a ride the map's emergency card opens CallSupportBottomSheet: its
 * call opens the dialer on the emergency number, its share sends the ride's link.
 */
class ActiveRideStep(container: ViewGroup, private val page: RidesHomeFragment) : ActiveRideSheet.SheetListener,
    CallSupportBottomSheet.CallActionListener {

    private val sheet = ActiveRideSheet(container, this)
    private val presenter: RideCancelView = Injector.component().activeRidePresenter()
    private var ride: ActiveRideInfo? = null
    private val receipt = RideReceiptStep(page) { onRideCancelled() }

    private val view = object : RidesStatusView by page {
        override fun updateActiveRide(info: ActiveRideInfo) = show(info)
        override fun showCancellationReasons(reasonMapTitles: ArrayList<RidesCancellationReason>) = showCancelReasons(reasonMapTitles)
        override fun showSearching() = onRideCancelled()
        /** No ride open any more (the open ride's 404): a ride on the sheet was cancelled by its rider. */
        override fun showDriverName(driverName: String) {
            if ((ride?.let { stepOf(it) } ?: 0) != 0) onRideCancelled()
        }
    }

    fun start() {
        presenter.attachView(view)
        presenter.getRidesInfo()
    }

    /** The ride asked for again (the ride socket said it changed). */
    fun refresh() = presenter.getRidesInfo()

    /** The cash-in's answer goes to the receipt. */
    fun onCashInResult(resultCode: Int, data: android.content.Intent?) = receipt.onCashInResult(resultCode, data)

    fun stop() {
        presenter.showCancelling()
        presenter.detachView()
        receipt.stop()
    }

    /**
     * The ride's status picks its step (11 accepted, 12 the rider waits, 13 the trip); an ended or
     * completed ride shows its receipt; others have no sheet.
     */
    fun show(info: ActiveRideInfo) {
        if (info.status == "ENDED" || info.status == "COMPLETED") {
            ride = info
            sheet.hideSheet()
            receipt.show(info)
            return
        }
        val step = stepOf(info)
        if (step == 0) return
        ride = info
        (page.activity as? RidesActivity)?.setActiveRideInfo(info)
        RideSession.rideCount = step
        RideSession.isActiveRide = true
        page.homeSheet.setSheetState(BottomSheetBehavior.STATE_HIDDEN)
        sheet.bindRide(info)
        sheet.updateSheetForRideStatus()
        page.updateFloatingViews()
        presenter.showRatingSubmitted()
    }

    /** The reasons to cancel: the one picked cancels the ride. */
    private fun showCancelReasons(reasons: ArrayList<RidesCancellationReason>) {
        val rideId = ride?.rideId ?: return
        AlertDialog.Builder(page.requireContext())
            .setTitle(R.string.txt_cancel_ride)
            .setItems(reasons.map { it.title }.toTypedArray()) { _, which ->
                presenter.submitCancellation(reasons[which], rideId, null, RideLocations.latLng)
            }
            .show()
    }

    /** The ride is cancelled (or paid): its sheet goes and the page asks for a ride again. */
    private fun onRideCancelled() {
        ride = null
        RideSession.reset()
        sheet.hideSheet()
        page.updateFloatingViews()
        page.homeSheet.setSheetState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    /** The emergency sheet's call: the dialer opens on the emergency number (100 where the sheet names it). */
    override fun onCallSupportClicked() {
        val number = if (AppSettings.getInstance(page.requireContext()).countryId == "2") "tel:100" else "tel:999"
        page.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(number)))
    }

    /** The emergency sheet's share: the ride's link goes out through the share sheet. */
    override fun onShareLocationClicked() = sheet.shareRide()

    override fun setChatEnabled(enabled: Boolean) {}
    /** The rider is called: the ride tells the server the rider was contacted. */
    override fun onCallRider() { ride?.rideId?.let { presenter.showCancelReason(it) } }
    override fun onPickupLineClick() {}
    /**
     * Add or edit destination: the stops page opens in ride mode with the trip's addresses, the
     * kept copy of the destination telling it whether the user changed it.
     */
    override fun onStopAddedEvent() {
        val info = ride ?: return
        RideSession.isBidding = true
        RideLocations.fillLocation(RideLocations.pickupLocation, LatLng(info.estimatedPickupLatitude, info.estimatedPickupLongitude),
            addressName = info.pickupAddress, addressSource = null, shortAddress = info.pickupShortAddress, placeId = null, isNewAddress = false)
        RideLocations.fillLocation(RideLocations.dropoffLocation, LatLng(info.estimatedDropoffLatitude, info.estimatedDropoffLongitude),
            addressName = info.dropOffAddress, addressSource = null, shortAddress = info.dropOffShortAddress, placeId = null, isNewAddress = false)
        RideLocations.waypointLocation = RideLocations.dropoffLocation.copy()
        page.onStopAddedEvent()
    }
    /** The insurance tip: the city's insurance cover in its sheet. */
    override fun onInsuranceClicked(state: String?) {
        val context = page.requireContext()
        val insurance = IxdenixApplication.getInstance().userSession
            .getCityInfo(AppSettings.getInstance(context).currentCity.toInt()) ?: return
        InsuranceSheet().apply { setInsurance(insurance, AppUtils.getLanguageCode(context), state ?: "") }
            .show(page.childFragmentManager, "insurance")
    }
    override fun onSheetStateChanged(newState: Int) {}
    /** The safety banner: the safety checklist of the ride's type. */
    override fun onCovidSafetyClick() {
        SafetyInfoDialog().apply { setParams(ride?.rideType ?: 0, false) }.show(page.childFragmentManager, "safety")
    }
    override fun onCancelRide() {
        val context = page.requireContext()
        presenter.showServiceMessage(AppSettings.getInstance(context).activeService, AppUtils.getLanguageCode(context))
    }
    override fun onSheetDismissRequested() = sheet.collapseSheet()

    companion object {
        fun stepOf(info: ActiveRideInfo): Int = when (info.status) {
            "ACCEPTED" -> 11
            "WAITING" -> 12
            "STARTED" -> 13
            else -> 0
        }
    }
}
