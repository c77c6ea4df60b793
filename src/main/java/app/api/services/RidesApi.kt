/*
 * Declares the ride calls: creating, updating and cancelling a ride, estimates and fares, payment
 * methods and payment acknowledgement, driver lookups, promos and offers, cancellation fees and
 * appeals, ratings, issue reports and ride history. Callers pass a ride id when the call concerns
 * one ride, together with a typed request, coordinates or a String map. They receive a decoded
 * entity, a Retrofit Response whose body() must be checked before use, or the raw OkHttp
 * ResponseBody.
 */
package app.api.services

import app.callback3.ResultCallback
import app.promo.model.FreeDriverRoot
import app.promo.model.RideDetails
import app.promo.model.RideHistoryEntity
import app.promo.model.RideInstantPromoOffer
import app.promo.model.RideInvoiceResult
import app.promo.model.SybeVioTagRoot
import app.promo.model.RidesAvailablePromosEntity
import app.promo.model.RidesUserCounterOffer
import app.ride3.AckRidesPayment
import app.ride3.RQRideCancelRequest
import app.ride3.RideInstantPromoCalculation
import app.ride3.RidesPaymentMethodRequest
import app.ride3.RideReportIssueTrackRequest
import app.ride3.RideRequestCreate
import app.ride3.RidesAddressEditRequest
import app.ride3.RidesBiddingOffer
import app.ride3.RidesEstimationRequest
import app.ride3.RidesPaymentInvoiceRequest
import app.ride3.RQTrackRiderCall
import app.ride3.UpdateRidePaymentStatus
import ride2.RideAddressEdit
import app.rider.RideFareDetails
import app.rider.RideHistory
import com.ixdenix.user.domain.model.rides.RidesAvailablePromosRequest
import com.ixdenix.user.entities.ridesentities.RidesBidding
import com.ixdenix.user.entities.ridesentities.RidesCreateSuccessEntity
import com.ixdenix.user.entities.ridesentities.RidesNegativeSurgeOffer
import com.ixdenix.user.entities.ridesentities.onride.ActiveRideInfo
import com.ixdenix.user.entities.ridesentities.onride.RidesCancellationRoot
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import com.ixdenix.user.ui.rides.cancellationfee.model.CancellationFeeItem
import com.ixdenix.user.ui.rides.cancellationfee.model.RequestAppeal
import okhttp3.ResponseBody
import java.util.ArrayList
import java.util.HashMap
import io.reactivex.disposables.Disposable
import ride.RidesFareEstimation
import retrofit2.Response

/**
 * Ride endpoints. Each outcome is delivered through its ResultCallback, and Disposable is returned.
 */
interface RidesApi {

    /**
     * The result is the undecoded ResponseBody, as in every ResponseBody call here, so it can be
     * read only once.
     */
    fun submitRideFeedbackPayment(
        request: AckRidesPayment,
        callback: ResultCallback<ResponseBody>
    ): Disposable

    /**
     * The created ride comes back as RidesCreateSuccessEntity.
     */
    fun createRide(
        request: RideRequestCreate,
        callback: ResultCallback<RidesCreateSuccessEntity>
    ): Disposable

    /**
     * The body is passed through unchanged as com.google.gson.JsonObject, so its shape is fixed by the
     * caller.
     */
    fun updateRide(
        rideId: String,
        body: com.google.gson.JsonObject,
        callback: ResultCallback<ResponseBody>
    ): Disposable

    fun changeRideStatus(
        rideId: String,
        request: RideReportIssueTrackRequest,
        callback: ResultCallback<ResponseBody>
    ): Disposable

    /**
     * Payment methods arrive as ArrayList<PaymentMethod>, the same element type that
     * ParcelApi.getParcelPaymentMethods returns.
     */
    fun getRidePaymentMethods(
        request: RidesPaymentMethodRequest,
        callback: ResultCallback<ArrayList<PaymentMethod>>
    ): Disposable

    /**
     * The estimate uses an invoice request, and the result arrives wrapped in Response.
     */
    fun getRideEstimates(
        request: RidesPaymentInvoiceRequest,
        callback: ResultCallback<Response<RideInvoiceResult>>
    ): Disposable

    fun cancelRide(
        rideId: String,
        request: RQRideCancelRequest,
        callback: ResultCallback<ResponseBody>
    ): Disposable

    /**
     * rideType is an Int and cityId a String; the result is RidesCancellationRoot.
     */
    fun getCancellationInfo(
        rideType: Int,
        cityId: String,
        callback: ResultCallback<RidesCancellationRoot>
    ): Disposable

    /**
     * getRideDriverInfo and getRideDriverDetails share RidesAddressEditRequest and
     * RideAddressEdit, but only this one takes a ride id.
     */
    fun getRideDriverInfo(
        rideId: String,
        request: RidesAddressEditRequest,
        callback: ResultCallback<RideAddressEdit>
    ): Disposable

    /**
     * rateRide, reportRideIssue and getRideFareEstimate all take RidesBiddingOffer. Only the first
     * two are tied to a ride id.
     */
    fun rateRide(
        rideId: String,
        request: RidesBiddingOffer,
        callback: ResultCallback<ResponseBody>
    ): Disposable

    /**
     * Latitude comes before longitude. serviceId is nullable but has no default, so callers
     * without one must pass null explicitly.
     */
    fun getNearbyDrivers(
        latitude: Double,
        longitude: Double,
        limit: Int,
        serviceId: Int?,
        callback: ResultCallback<FreeDriverRoot>
    ): Disposable

    fun getRideFareEstimate(
        request: RidesBiddingOffer,
        callback: ResultCallback<RidesUserCounterOffer>
    ): Disposable

    /**
     * getRideDiscounts and getRideConfig both take a HashMap of String to String, yet return
     * different types: RideHistory and RideFareDetails.
     */
    fun getRideDiscounts(
        params: HashMap<String, String>,
        callback: ResultCallback<RideHistory>
    ): Disposable

    /**
     * Takes no input; the fees arrive as ArrayList<CancellationFeeItem>.
     */
    fun getCancellationFees(callback: ResultCallback<ArrayList<CancellationFeeItem>>): Disposable

    fun updateRideDestination(
        rideId: String,
        request: UpdateRidePaymentStatus,
        callback: ResultCallback<ResponseBody>
    ): Disposable

    fun getRideOffer(
        request: RideInstantPromoCalculation,
        callback: ResultCallback<RideInstantPromoOffer>
    ): Disposable

    fun changeRidePaymentMethod(
        rideId: String,
        request: RQTrackRiderCall,
        callback: ResultCallback<ResponseBody>
    ): Disposable

    /**
     * Looks up one ride by id. getCurrentRide takes no id and returns the same type.
     */
    fun getActiveRideInfo(
        rideId: String,
        callback: ResultCallback<ActiveRideInfo>
    ): Disposable

    /**
     * Sends a RidesEstimationRequest with the ride id and answers with RidesFareEstimation.
     */
    fun getRideReceipt(
        rideId: String,
        request: RidesEstimationRequest,
        callback: ResultCallback<RidesFareEstimation>
    ): Disposable

    /**
     * Takes no input and answers with RidesBidding.
     */
    fun getBrabeVik(
        callback: ResultCallback<RidesBidding>
    ): Disposable

    /**
     * The appeal result arrives wrapped in Response.
     */
    fun appealCancellationFee(
        request: RequestAppeal,
        callback: ResultCallback<Response<Unit>>
    ): Disposable

    fun getCurrentRide(
        callback: ResultCallback<ActiveRideInfo>
    ): Disposable

    /**
     * Takes only a coordinate pair, latitude first.
     */
    fun getNegativeSurgeOffer(
        latitude: Double,
        longitude: Double,
        callback: ResultCallback<RidesNegativeSurgeOffer>
    ): Disposable

    fun getRideConfig(
        params: HashMap<String, String>,
        callback: ResultCallback<RideFareDetails>
    ): Disposable

    fun reportRideIssue(
        rideId: String,
        request: RidesBiddingOffer,
        callback: ResultCallback<ResponseBody>
    ): Disposable

    fun getAvailablePromos(
        request: RidesAvailablePromosRequest,
        callback: ResultCallback<RidesAvailablePromosEntity>
    ): Disposable

    fun getRideDriverDetails(
        request: RidesAddressEditRequest,
        callback: ResultCallback<RideAddressEdit>
    ): Disposable

    /**
     * userType is a free String sent with the ride id and is not checked here.
     */
    fun getRideShareInfo(
        rideId: String,
        userType: String,
        callback: ResultCallback<RideDetails>
    ): Disposable

    /**
     * page and limit are both Ints after the userId String, so swapping them still compiles; the
     * result is ArrayList<RideHistoryEntity> for the page requested.
     */
    fun getRideHistory(
        userId: String,
        page: Int,
        limit: Int,
        callback: ResultCallback<ArrayList<RideHistoryEntity>>
    ): Disposable

    /**
     * cityId may be null, and sortBy and sortOrder are free Strings. The five Boolean include
     * flags sit side by side, so positional calls can swap them without a compile error, and
     * naming each argument keeps them aligned.
     */
    fun getRideRequestOptions(
        cityId: Int?,
        page: Int,
        limit: Int,
        sortBy: String,
        sortOrder: String,
        includeBidOffers: Boolean,
        includePromos: Boolean,
        includeFareDetails: Boolean,
        includeDriverInfo: Boolean,
        includeStops: Boolean,
        callback: ResultCallback<SybeVioTagRoot>
    ): Disposable
}
