package app.rides.address

import android.view.ViewGroup
import app.order.bidding.RideCancelView
import app.rides.payment.ActiveRideSheet
import com.ixdenix.user.entities.ridesentities.onride.ActiveRideInfo
import com.ixdenix.user.ui.rides.home.view.RidesActivity
import food.model.Injector
import ride.model.RideSession

/**
 * The request page's ride in progress: on entry the open ride is asked for (the active-ride
 * presenter's GET v3/me/rides/open), and a ride the server has shows the ActiveRideSheet in the
 * page's on-ride container; the presenter refreshes it every 30 s and keeps the ride socket open.
 */
class ActiveRideStep(container: ViewGroup, private val page: RidesHomeFragment) : ActiveRideSheet.SheetListener {

    private val sheet = ActiveRideSheet(container, this)
    private val presenter: RideCancelView = Injector.component().activeRidePresenter()

    fun start() {
        presenter.attachView(page)
        presenter.getRidesInfo()
    }

    fun stop() {
        presenter.showCancelling()
        presenter.detachView()
    }

    /** The ride's status picks its step (11 accepted, 12 the rider waits, 13 the trip); others have no sheet. */
    fun show(info: ActiveRideInfo) {
        val step = when (info.status) {
            "ACCEPTED" -> 11
            "WAITING" -> 12
            "STARTED" -> 13
            else -> 0
        }
        if (step == 0) return
        (page.activity as? RidesActivity)?.setActiveRideInfo(info)
        RideSession.rideCount = step
        RideSession.isActiveRide = true
        page.homeSheet.setSheetState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN)
        sheet.bindRide(info)
        sheet.updateSheetForRideStatus()
        presenter.showRatingSubmitted()
    }

    override fun setChatEnabled(enabled: Boolean) {}
    override fun onCallRider() {}
    override fun onPickupLineClick() {}
    override fun onStopAddedEvent() = page.onStopAddedEvent()
    override fun onInsuranceClicked(state: String?) {}
    override fun onSheetStateChanged(newState: Int) {}
    override fun onCovidSafetyClick() {}
    override fun onCancelRide() {}
    override fun onSheetDismissRequested() = sheet.collapseSheet()
}
