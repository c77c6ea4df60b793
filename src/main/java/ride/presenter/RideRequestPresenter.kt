/*
 * Loads payment methods, fare estimates, negative surge offers, nearby drivers and active-ride
 * details from RidesApi, creates rides and reverse-geocodes map points, passing each result to the
 * attached RidesStatusView. Every request is added to the inherited compositeDisposable and
 * answers through a ResultCallback whose onSuccess or onError updates the view. Two pieces of
 * state are shared across calls: the payment-method cache and the last nearby-drivers response.
 * The cache fills on the first successful fetch and is emptied by hideRideRequest. The drivers
 * response is attached to later fare-estimation and ride-creation requests, so those carry it only
 * after getRealTimeVehiclesData has succeeded once.
 */
package ride.presenter

import android.text.TextUtils
import app.address6.AddressName
import app.api.services.RidesApi
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.city.AppSettings
import app.city.ServiceStatus
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import app.error3.UnprocessableError
import app.holder.OrderActionListener
import app.order.bidding.RidesMapView2
import app.order.bidding.RidesStatusView
import app.order.bidding.RidesUtils
import app.promo.model.FreeDriver
import app.promo.model.FreeDriverRoot
import app.ride3.RideReportIssueTrackRequest
import app.ride3.RideRequestCreate
import app.ride3.RidesPaymentMethodRequest
import app.ride3.RidesEstimationRequest
import app.util2.AndroidUtils
import app.util2.AppUtils
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.ridesentities.RidesCreateSuccessEntity
import com.ixdenix.user.entities.ridesentities.RidesNegativeSurgeOffer
import com.ixdenix.user.entities.ridesentities.onride.ActiveRideInfo
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import com.ixdenix.user.ui.rides.promo.model.RidesSelectedPromoInfo
import okhttp3.ResponseBody
import io.reactivex.disposables.CompositeDisposable
import ride.RidesFareEstimation
import ride.model.RideLocations

/**
 * Presenter for the ride request screen. Every callback checks view again because the view
 * may detach before a response arrives, and the work is then dropped. Members that read
 * appSettings need attachView to have run first; the lateinit property throws otherwise.
 */
class RideRequestPresenter(
    compositeDisposable: CompositeDisposable,
    private val ridesApiRepository: RidesApi,
) : BasePresenter<RidesStatusView>(compositeDisposable), RidesMapView2 {
    /**
     * Source of the city and country ids, the service flags and the nearest-driver radius used by
     * the requests below; it is assigned only in attachView.
     */
    private lateinit var appSettings: AppSettings
    /**
     * Holds the most recent nearby-drivers result, stored unfiltered, and stays null until a
     * drivers request succeeds; it is sent with fare estimation and ride creation.
     */
    private var nearbyDriversResponse: FreeDriverRoot? = null
    /**
     * Payment-method cache: while it is non-empty, showMapLoader serves it without a request and
     * isMapReady returns true.
     */
    private val paymentMethods = ArrayList<PaymentMethod>()
    /**
     * Maps a ride type to a service flag. Type 1 reads bike, types accepted by
     * RidesUtils.isActiveStatus read car, and 6 reads auto. The isActiveStatus test runs before
     * the comparison with 6, so if it accepts 6 the car flag decides. Any other type gives false.
     */
    private fun isRideTypeAllowed(rideType: Int): Boolean {
        val status: ServiceStatus = appSettings.loadServiceFlags()
        return if (rideType == 1) {
            status.bike
        } else if (RidesUtils.isActiveStatus(rideType)) {
            status.car
        } else if (rideType == 6) {
            status.auto
        } else {
            false
        }
    }

    override fun attachView(view: RidesStatusView) {
        super.attachView(view)
        // Runs after super.attachView so that view is set before its activity is used to load the
        // settings.
        appSettings = AppSettings.getInstance(view.getBaseActivity())
    }

    override fun showMapLoader() {
        if (view == null) {
            return
        }
        // Cache hit: the stored list is filtered and shown, and no request is made.
        if (paymentMethods.size > 0) {
            view?.showPaymentMethods(
                RidesUtils.filterPaymentMethods(
                    view!!.getContext(),
                    true,
                    true,
                    paymentMethods
                )
            )
            return
        }
        val cityId = appSettings.currentCity.toInt()
        val countryId = appSettings.countryId.toInt()
        compositeDisposable.add(
            ridesApiRepository.getRidePaymentMethods(
                RidesPaymentMethodRequest(cityId = cityId, countryId = countryId),
                object : ResultCallback<ArrayList<PaymentMethod>> {
                    override fun onSuccess(response: ArrayList<PaymentMethod>) {
                        if (view == null) {
                            return
                        }
                        // Clears before adding, so a repeated fetch replaces the list instead of
                        // duplicating entries.
                        paymentMethods.clear()
                        paymentMethods.addAll(response)
                        view!!.showPaymentMethods(
                            RidesUtils.filterPaymentMethods(
                                view!!.getContext(),
                                true,
                                true,
                                paymentMethods
                            )
                        )
                    }

                    override fun onError(error: ApiError) {
                        if (view == null) {
                            return
                        }
                        // On failure the view gets an empty list and the cache stays empty, so the
                        // next call requests again.
                        view!!.showPaymentMethods(ArrayList())
                    }
                })
        )
    }

    /**
     * Builds a fare-estimation request from both locations, the stops held in RideLocations, the
     * optional wallet-adjusted cap and the last drivers response. Promo code, promo ride type and
     * the intercity flag are all null when info is null. The result goes to the view together with
     * isBidding.
     */
    override fun showRouteDetails(
        pickup: LocationData, destination: LocationData, isCOD: Boolean,
        isBidding: Boolean, info: RidesSelectedPromoInfo?,
        maxAmountMinusWallet: Int?,
    ) {
        if (view == null) {
            return
        }
        val countryId = appSettings.countryId.toInt()
        val cityId = appSettings.currentCity.toInt()
        val rides2: RidesEstimationRequest = RidesEstimationRequest(
            countryId, cityId, isCOD,
            pickup.getLatitude(), pickup.getLongitude(), pickup.placeId,
            pickup.addressName, pickup.addressSource, destination.getLatitude(),
            destination.getLongitude(), destination.placeId, destination.addressName,
            destination.addressSource, RideLocations.getStoppageEntities(),
            if (info != null) info.promoCode else null,
            if (info != null) info.rideType else null,
            if (info != null) info.isIntercityPromo else null,
            maxAmountMinusWallet, nearbyDriversResponse
        )
        compositeDisposable.add(
            ridesApiRepository.getRideReceipt(
                AppUtils.getLanguageCode(view!!.getBaseActivity()), rides2,
                object : ResultCallback<RidesFareEstimation> {
                    override fun onError(error: ApiError) {
                        if (view == null) {
                            return
                        }
                        // A true result means the base presenter has already dealt with the error,
                        // so nothing more is shown.
                        if (handleError(error)) {
                            return
                        }
                        if (error is ApiErrorBase) {
                            // Only an ApiErrorBase with custom code 406 shows its message as ETA
                            // text. Any other custom code, and any other error type, leads to
                            // showRideStarted.
                            if ((error as ApiErrorBase).getCustomCode() == 406) {
                                view!!.showEtaText(error.getMessage())
                            } else {
                                view!!.showRideStarted()
                            }
                        } else {
                            view!!.showRideStarted()
                        }
                    }

                    override fun onSuccess(response: RidesFareEstimation) {
                        if (view == null) {
                            return
                        }
                        view!!.showFareEstimationIfApplicable(response, isBidding)
                    }
                })
        )
    }

    /**
     * Sends the device name to changeRideStatus for rideId. Progress is shown first and hidden at
     * the start of each callback, so it is cleared on both outcomes.
     */
    override fun showPromoCode(rideId: String) {
        if (view == null) {
            return
        }
        view?.showProgress()
        val request: RideReportIssueTrackRequest =
            RideReportIssueTrackRequest(deviceModel = AndroidUtils.getDeviceName())
        compositeDisposable.add(
            ridesApiRepository.changeRideStatus(
                rideId, request,
                object : ResultCallback<ResponseBody> {
                    override fun onSuccess(response: ResponseBody) {
                        if (view == null) {
                            return
                        }
                        view!!.hideProgress()
                        view!!.showDriverArriving()
                    }

                    override fun onError(error: ApiError) {
                        if (view == null) {
                            return
                        }
                        view!!.hideProgress()
                        // Progress is hidden before handleError, so it is also cleared when the
                        // base presenter takes over the error.
                        if (handleError(error)) {
                            return
                        }
                        // An UnprocessableError is routed to the status message, and every other
                        // unhandled error goes to the general message.
                        if (error is UnprocessableError) {
                            view!!.showStatusMessage(error.getMessage())
                        } else {
                            view!!.showMessage(error.getMessage())
                        }
                    }
                })
        )
    }

    override fun showPickupMarker() {
        val pickupLatLng: LatLng? = RideLocations.pickupLocation.latLng
        // Without pickup coordinates in RideLocations no request is made.
        if (view == null || pickupLatLng == null) {
            return
        }
        compositeDisposable.add(
            ridesApiRepository.getNegativeSurgeOffer(
                pickupLatLng.latitude,
                pickupLatLng.longitude,
                object : ResultCallback<RidesNegativeSurgeOffer> {
                    override fun onError(error: ApiError) {
                        // handleError runs even when the view has detached. An unhandled error
                        // passes null, so the view still receives an answer, one with no offer.
                        if (!handleError(error)) {
                            if (view == null) {
                                return
                            }
                            view!!.showNegativeSurgeOffer(null)
                        }
                    }

                    override fun onSuccess(response: RidesNegativeSurgeOffer) {
                        if (view == null) {
                            return
                        }
                        view!!.showNegativeSurgeOffer(response)
                    }
                })
        )
    }

    /**
     * Asks for drivers within the configured radius around the given location, optionally narrowed
     * to rideType. It expects locationData.latLng to be set, since the !! on it throws otherwise.
     */
    override fun getRealTimeVehiclesData(locationData: LocationData, showAll: Boolean, rideType: Int?) {
        if (view == null) {
            return
        }
        val pickupLatLng: LatLng = locationData.latLng!!
        compositeDisposable.add(
            ridesApiRepository.getNearbyDrivers(
                pickupLatLng.latitude,
                pickupLatLng.longitude,
                appSettings.nearestDriverRadius,
                rideType,
                object : ResultCallback<FreeDriverRoot> {
                    override fun onSuccess(response: FreeDriverRoot) {
                        if (view == null) {
                            return
                        }
                        // Stored before filtering, so later estimation and creation requests carry
                        // the full response.
                        nearbyDriversResponse = response
                        val services: ArrayList<FreeDriver> = ArrayList<FreeDriver>()
                        val mapServices: HashMap<Int, FreeDriver> = HashMap<Int, FreeDriver>()
                        // With null or empty services both collections stay empty, and the view
                        // calls below still run with them.
                        if (response.getServices() != null && !response.getServices().isEmpty()) {
                            for (service in response.getServices()) {
                                // The list keeps only allowed types with at least one position.
                                // The map keeps every service keyed by ride type, and a later
                                // service with the same type replaces the earlier one. Example: a
                                // type-1 service with positions while the bike flag is false
                                // appears only in the map.
                                if (isRideTypeAllowed(service.getRideType())) {
                                    if (service.getPositions() != null
                                        && !service.getPositions().isEmpty()
                                    ) {
                                        services.add(service)
                                    }
                                }
                                mapServices.put(service.getRideType(), service)
                            }
                        }
                        // The list is shown only when bidding is enabled, and the map only when
                        // showAll is true; the two checks are independent.
                        if (view!!.isBiddingEnabled()) {
                            view!!.showVehicleOptions(services)
                        }
                        if (showAll) {
                            view!!.showVehicleOptionsMap(mapServices)
                        }
                    }

                    override fun onError(error: ApiError) {
                        // Failures change no view state here and only reach the base error
                        // handling.
                        handleError(error)
                    }
                })
        )
    }

    override fun refreshRideStatus() {
        if (view == null) {
            return
        }
        compositeDisposable.add(
            ridesApiRepository.getActiveRideInfo(
                AppUtils.getLanguageCode(view!!.getBaseActivity()),
                object : ResultCallback<ActiveRideInfo> {
                    override fun onSuccess(response: ActiveRideInfo) {
                        if (view == null) {
                            return
                        }
                        view!!.updateActiveRide(response)
                    }

                    // On failure the notification is cancelled, no-driver-found is shown and the
                    // ongoing entry 0 is cleared in the local store, all before handleError runs.
                    override fun onError(error: ApiError) {
                        if (view == null) {
                            return
                        }
                        AndroidUtils.cancelNotification(view!!.getBaseActivity())
                        view!!.showNoDriverFound()
                        IxdenixApplication.getInstance().getLocalStore().clearOngoing(0)
                        handleError(error)
                    }
                })
        )
    }

    override fun showCouponPanel(rqRideRequest: RideRequestCreate) {
        // Attaches the last drivers response, or null if none has arrived, to the creation request
        // as telapoka before sending.
        rqRideRequest.telapoka = nearbyDriversResponse
        compositeDisposable.add(
            ridesApiRepository.createRide(
                rqRideRequest,
                object : ResultCallback<RidesCreateSuccessEntity> {
                    override fun onSuccess(response: RidesCreateSuccessEntity) {
                        if (view == null) {
                            return
                        }
                        view!!.hideProgress()
                        view!!.onRideCreated(response)
                    }

                    override fun onError(error: ApiError) {
                        if (view == null) {
                            return
                        }
                        view!!.hideProgress()
                        if (handleError(error)) {
                            return
                        }
                        // Error code 403001 shows the message both generally and as a promo error,
                        // then stops.
                        when (error.getErrorCode()) {
                            403001 -> {
                                view!!.showMessage(error.getMessage())
                                view!!
                                    .showPromoError(error.getMessage())
                                return
                            }
                        }
                        if (error is ApiErrorBase) {
                            // Custom code 433 hides the fare estimate, and 409 calls
                            // refreshRideStatus to fetch active-ride details. Other custom codes
                            // show the server message, and errors without a custom code show a
                            // fixed text.
                            when ((error as ApiErrorBase).getCustomCode()) {
                                433 -> view!!.hideFareEstimate()
                                409 -> refreshRideStatus()
                                else -> {
                                    view!!.showMessage(error.getMessage())
                                    return
                                }
                            }
                        } else {
                            view!!
                                .showMessage("Something went wrong. Please try again later.")
                        }
                    }
                })
        )
    }

    /**
     * Reverse-geocodes the point. When the lookup fails, or returns an empty address, the fixed
     * fallback text is written into addressName. The address is written back even if the view has
     * detached, and the pickup location is shown only while a view is attached.
     */
    override fun moveCameraTo(latitude: Double, longitude: Double) {
        AndroidUtils.requestAddressName(object : OrderActionListener {
            override fun onOrderActionResult(addressName: AddressName, isSuccess: Boolean) {
                var addressString: String? = "Road to be named"
                if (isSuccess) {
                    addressString = addressName.address
                    if (TextUtils.isEmpty(addressString)) {
                        addressString = "Road to be named"
                    }
                }
                addressName.address = addressString
                if (view == null) {
                    return
                }
                view!!.showPickupLocation(LatLng(latitude, longitude), addressName)
            }
        }, latitude, longitude)
    }

    /**
     * Fetches the current ride. On success the active ride is shown. On failure showRideCompleted
     * runs first, then handleError.
     */
    override fun clearRoute() {
        compositeDisposable.add(
            ridesApiRepository.getCurrentRide(
                object : ResultCallback<ActiveRideInfo> {
                    override fun onSuccess(response: ActiveRideInfo) {
                        if (view == null) {
                            return
                        }
                        view!!.showActiveRide(response)
                    }

                    override fun onError(error: ApiError) {
                        if (view == null) {
                            return
                        }
                        view!!.showRideCompleted()
                        handleError(error)
                    }
                })
        )
    }

    override fun hideRideRequest() {
        // Emptying the cache makes the next showMapLoader request payment methods again and makes
        // isMapReady return false until that request succeeds.
        paymentMethods.clear()
    }

    override fun isMapReady(): Boolean {
        // True only once payment methods have been cached by a successful fetch.
        return paymentMethods.size > 0
    }
}
