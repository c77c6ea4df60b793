/*
 * Declares the view side of the ride-status screen as an MvpView, so the presenter can drive each
 * stage of a ride: search, bidding, driver arrival, the active ride, and completion or
 * cancellation. Further callbacks show fare, payment, promo and driver details. Every member
 * except isBiddingEnabled is a void callback. isBiddingEnabled is the one query, and it lets the
 * caller ask the view whether bidding applies before showing or hiding it.
 */
package app.order.bidding

import app.address6.AddressName
import app.common.callback.MvpView
import app.promo.model.FreeDriver
import app.promo.model.RidesUserCounterOffer
import app.rider.RiderCompliment
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.entities.ridesentities.RidesBidding
import com.ixdenix.user.entities.ridesentities.RidesCreateSuccessEntity
import com.ixdenix.user.entities.ridesentities.RidesNegativeSurgeOffer
import com.ixdenix.user.entities.ridesentities.onride.ActiveRideInfo
import com.ixdenix.user.entities.ridesentities.onride.RidesCancellationReason
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import ride.RidesFareEstimation

interface RidesStatusView : MvpView {
    fun showStatusMessage(message: String)
    fun showRideStarted()
    fun showPromoError(message: String)
    fun showActiveRide(data: ActiveRideInfo)
    fun showNoDriverFound()
    /**
     * Leaving out serviceFeatureEnabled passes true. Overriding implementations inherit this
     * default and may not declare their own.
     */
    fun showFareEstimationIfApplicable(
        progressIndicator: RidesFareEstimation,
        serviceFeatureEnabled: Boolean = true,
    )

    fun showNegativeSurgeOffer(negativeSurgeOffer: RidesNegativeSurgeOffer?)
    fun showSearching()
    fun showCancellationReasons(reasonMapTitles: ArrayList<RidesCancellationReason>)
    fun showBidding(biddingPrices: RidesBidding)
    fun hideBidding()
    fun isBiddingEnabled(): Boolean
    fun showRideCompleted()
    fun showVehicleOptions(vehicleScheduledDriver: ArrayList<FreeDriver>)
    fun updateActiveRide(info: ActiveRideInfo)
    fun showDriverArriving()
    fun hideCancelButton()
    /**
     * Unlike showVehicleOptions, which takes a list, this variant receives the drivers keyed by an
     * Int.
     */
    fun showVehicleOptionsMap(vehicleScheduledDriverVM: HashMap<Int, FreeDriver>)
    fun hideFareEstimate()
    fun showNoRideFound()
    fun showDriverName(driverName: String)
    fun showRideCancelled()
    fun showPaymentMethods(paymentMethodList: ArrayList<PaymentMethod>)
    fun onRideCreated(ridesCreateSuccessEntity: RidesCreateSuccessEntity)
    fun showRideId(rideId: String)
    fun showRideOffer(ridesUserCounterOffer: RidesUserCounterOffer)
    fun showPickupLocation(pickupLocation: LatLng, pickupAddress: AddressName)
    /**
     * The argument is nullable, so implementations must handle being called without any driver
     * data.
     */
    fun showDriverInfo(rideDriverInfoData: RiderCompliment?)
    fun showEtaText(formatEtaText: String)
}
