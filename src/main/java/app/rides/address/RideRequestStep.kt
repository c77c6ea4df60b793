package app.rides.address

import app.city.AppSettings
import app.order.bidding.RideCancelView
import app.order.bidding.RidesMapView2
import app.promo.model.RidesUserCounterOffer
import app.ride3.RideRequestCreate
import app.rides.payment.RideSearchSheet
import com.ixdenix.user.entities.ridesentities.RidesCreateSuccessEntity
import food.model.Injector
import ride.model.RideLocations

/**
 * The request page's request step: the estimation sheet's request button asks for the picked
 * service (the request presenter's POST v2/me/rides), and the created ride shows the search sheet
 * while riders are asked. Its cancel row cancels the search (the ride presenter's POST
 * v1/me/rides/{id} with the CANCELED status); once the server has it, the sheet closes and the
 * estimate is back. On an offer-model ride the sheet's bidding widget raises the offered fare
 * (POST v1/me/rides/offers); the fare the server took shows, a refusal shows its message.
 */
class RideRequestStep(
    private val page: RidesHomeFragment,
    private val estimate: RideEstimateStep,
    private val presenter: () -> RidesMapView2?,
) : RideSearchSheet.SearchSheetListener {

    private var searchSheet: RideSearchSheet? = null
    private var ride: RidesCreateSuccessEntity? = null
    private val cancelPresenter: RideCancelView = Injector.component().activeRidePresenter()

    init {
        estimate.binding.sendRequestButton.setOnClickListener { request() }
        cancelPresenter.attachView(page)
    }

    fun stop() {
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
            estimatedFareInCent = service.estimatedFareInCent,
            estimatedPayableFareInCent = service.estimatedFareAppliedPromoInCent,
            estimatedRideDuration = estimation.estimatedRideDuration,
            estimatedRideDistance = estimation.estimatedRideDistance,
            rideType = service.rideType, cityId = settings.currentCity.toInt(), countryId = settings.countryId.toInt(),
            isBusinessEnable = false, businessTripNote = "", isRedispatchEnabled = false,
            sessionId = estimation.sessionId, stoppage = RideLocations.getStoppageEntities(),
            code = estimate.promo?.promoCode, paymentMethod = estimate.paymentMethod?.type,
            isOfferModel = service.isOfferModel(),
        )
        page.showProgress()
        presenter()?.showCouponPanel(request)
    }

    /** The created ride: the search sheet shows it while riders are asked. */
    fun showSearching(created: RidesCreateSuccessEntity) {
        ride = created
        val sheet = searchSheet ?: RideSearchSheet(page.requireContext(), this).also { searchSheet = it }
        sheet.show()
        sheet.showRideSuccess(created)
    }

    fun showOffer(offer: RidesUserCounterOffer) {
        searchSheet?.updateCounterOffer(offer)
    }

    fun showMessage(message: String) {
        searchSheet?.showSnackbar(message)
    }

    /** The server cancelled the search: the sheet closes. */
    fun onCancelled() {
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
}
