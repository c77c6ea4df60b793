package app.rides.address

import app.brabevik.BrabeVikDialog
import app.city.AppSettings
import app.order.bidding.RideCancelView
import app.order.bidding.RidesMapView2
import app.promo.model.RidesUserCounterOffer
import app.ride3.RideRequestCreate
import cancellation.fee.CancellationFeeDialogFragment
import app.ride3.RidesBiddingOffer
import app.rides.payment.RideSearchSheet
import com.ixdenix.user.entities.ridesentities.RidesBidding
import com.ixdenix.user.entities.ridesentities.RidesCreateSuccessEntity
import food.model.Injector
import ride.model.RideLocations
import ride.model.RideSession

/**
 * The request page's request step: the estimation sheet's request button asks for the picked
 * service (the request presenter's POST v2/me/rides), and the created ride shows the search sheet
 * while riders are asked. Its cancel row cancels the search (the ride presenter's POST
 * v1/me/rides/{id} with the CANCELED status); once the server has it, the sheet closes and the
 * estimate is back. On an offer-model ride the sheet's bidding widget raises the offered fare
 * (POST v1/me/rides/offers); the fare the server took shows, a refusal shows its message.
 * While the ride searches (step 10) the riders' offers are asked for (GET v1/me/rides/offers, at
 * once and on the presenter's 30 s refresh) and shown in BrabeVikDialog: accepting one (PATCH
 * .../offers/{id}) loads the ride the rider took, rejecting one (DELETE) asks for the offers again.
 * With an unpaid cancellation fee in the estimate, CancellationFeeDialogFragment comes first: its
 * "I understand" sends the request (the user pays the fee with the ride), review opens the fees.
 */
class RideRequestStep(
    private val page: RidesHomeFragment,
    private val estimate: RideEstimateStep,
    private val presenter: () -> RidesMapView2?,
) : RideSearchSheet.SearchSheetListener, BrabeVikDialog.BiddingListener {

    private var searchSheet: RideSearchSheet? = null
    private var offersDialog: BrabeVikDialog? = null
    private var stepBeforeSearch = 0
    private var ride: RidesCreateSuccessEntity? = null
    private val cancelPresenter: RideCancelView = Injector.component().activeRidePresenter()

    init {
        estimate.binding.sendRequestButton.setOnClickListener { request() }
        cancelPresenter.attachView(page)
    }

    fun stop() {
        cancelPresenter.showCancelling()
        cancelPresenter.detachView()
        searchSheet?.dismiss()
    }

    private fun request() {
        val option = estimate.selectedOption() ?: return
        val estimation = estimate.estimation ?: return
        val service = option.serviceEstimation
        val pickup = RideLocations.pickupLocation
        val dropoff = RideLocations.dropoffLocation
        val settings = AppSettings.getInstance(page.requireContext())
        val request = RideRequestCreate(
            pickupAddress = pickup.addressName.orEmpty(), pickupShortAddress = pickup.shortAddress,
            estimatedPickupLatitude = pickup.getLatitude(), estimatedPickupLongitude = pickup.getLongitude(),
            estimatedPickupPlaceId = pickup.placeId, estimatedPickupSource = pickup.addressSource,
            dropOffAddress = dropoff.addressName.orEmpty(), dropOffShortAddress = dropoff.shortAddress,
            estimatedDropOffLatitude = dropoff.getLatitude(), estimatedDropOffLongitude = dropoff.getLongitude(),
            estimatedDropOffPlaceId = dropoff.placeId, estimatedDropOffSource = dropoff.addressSource,
            estimatedFareInCent = option.offerFareInCent ?: service.estimatedFareInCent,
            estimatedPayableFareInCent = service.estimatedFareAppliedPromoInCent,
            estimatedRideDuration = estimation.estimatedRideDuration,
            estimatedRideDistance = estimation.estimatedRideDistance,
            rideType = service.rideType, cityId = settings.currentCity.toInt(), countryId = settings.countryId.toInt(),
            isBusinessEnable = page.isBusinessTrip, businessTripNote = page.businessNote, isRedispatchEnabled = false,
            sessionId = estimation.sessionId, stoppage = RideLocations.getStoppageEntities(),
            code = estimate.promo?.promoCode, paymentMethod = estimate.paymentMethod?.type,
            isOfferModel = service.isOfferModel(),
        )
        // An unpaid cancellation fee is shown first; "I understand" goes on with the request.
        val fee = estimation.cancellationFeeInfo
        val method = estimate.paymentMethod
        if (estimation.getHasCancellationFee() && fee != null && !fee.isPaid && method != null) {
            page.pendingRequest = request
            val dialog = CancellationFeeDialogFragment.newInstance(fee.currentFee, false)
            dialog.setCallback(CancellationFeeActionListener(false, page, method))
            dialog.show(page.childFragmentManager, "cancellation_fee")
            return
        }
        send(request)
    }

    fun send(request: RideRequestCreate) {
        page.showProgress()
        presenter()?.showCouponPanel(request)
    }

    /** The created ride: the search sheet shows it while riders are asked. */
    fun showSearching(created: RidesCreateSuccessEntity) {
        ride = created
        val sheet = searchSheet ?: RideSearchSheet(page.requireContext(), this).also { searchSheet = it }
        sheet.show()
        sheet.showRideSuccess(created)
        if (RideSession.rideCount != 10) stepBeforeSearch = RideSession.rideCount
        RideSession.rideCount = 10
        cancelPresenter.attachView(page)
        cancelPresenter.showCancelled()
        cancelPresenter.showRatingSubmitted()
    }

    /** The riders' offers on the searching ride. */
    fun showOffers(bidding: RidesBidding) {
        val created = ride ?: return
        val dialog = offersDialog
        if (dialog != null && dialog.isAdded) {
            dialog.updateBidding(bidding)
            return
        }
        offersDialog = BrabeVikDialog.newInstance(created, bidding).also {
            it.setListener(this)
            it.show(page.childFragmentManager, "rider_offers")
        }
    }

    fun hideOffers() {
        offersDialog?.dismissAllowingStateLoss()
        offersDialog = null
    }

    /**
     * A rider took the ride: the search ends, the ride in progress takes the page. The search's
     * presenter leaves the ride socket open (the ride in progress keeps it) and keeps its requests
     * in flight: an accept still unanswered lands, so the next search asks for offers. The ride can
     * show before that answer, so the page's progress closes here.
     */
    fun onRideAccepted() {
        page.hideProgress()
        hideOffers()
        searchSheet?.dismiss()
        ride = null
    }

    /** The searching ride asked for again (the ride socket said it changed): a rider's ride takes the page. */
    fun refreshRide() = cancelPresenter.getRidesInfo()

    fun showOffer(offer: RidesUserCounterOffer) {
        searchSheet?.updateCounterOffer(offer)
    }

    fun showMessage(message: String) {
        val dialog = offersDialog
        if (dialog != null && dialog.isAdded) dialog.showMessage(message) else searchSheet?.showSnackbar(message)
    }

    /** The server cancelled the search: the sheet closes. */
    fun onCancelled() {
        cancelPresenter.showCancelling()
        hideOffers()
        RideSession.rideCount = stepBeforeSearch
        searchSheet?.cancelSearch()
    }

    // The search sheet. Its cancel row asks the server to cancel the ride.
    override fun onRetryRequested() {
        val rideId = ride?.rideId ?: return
        cancelPresenter.submitCancellation(null, rideId, null, RideLocations.pickupLocation.latLng)
    }

    override fun onSearchCancelled() {
        ride = null
    }

    override fun onDismissRequested() {}
    override fun onBidSubmitted(rideId: String, amount: Int) = cancelPresenter.showFareUpdate(rideId, amount)
    override fun onSheetShown() {}

    // The riders' offers
    override fun onCounterOfferPicked(rideId: String, amount: Int) = cancelPresenter.showFareUpdate(rideId, amount)
    override fun onOfferRejected(offerId: String, offer: RidesBiddingOffer) = cancelPresenter.showRatingDialog(offerId, offer)
    override fun onOfferAccepted(offerId: String, offer: RidesBiddingOffer) = cancelPresenter.showRating(offerId, offer)
    override fun onCloseRequested() = hideOffers()
}
