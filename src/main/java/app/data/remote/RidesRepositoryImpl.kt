/*
 * Adapts RideService to the RidesApi contract. Each override makes one RideService call with its
 * arguments unchanged, hands it with apiCallBack to subscribeErrorMapperJ or
 * subscribeErrorMapperJWithTag, and returns that helper's Disposable. The class keeps no state
 * beyond the injected service, so nothing here orders or combines calls, and any required sequence
 * is the caller's to keep. Several overrides share a body type, a result type or a tag, so none of
 * these alone identifies which endpoint ran.
 */
package app.data.remote

import ride2.RideAddressEdit
import api.RideService
import app.callback3.ResultCallback
import com.google.gson.JsonObject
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
import io.reactivex.disposables.Disposable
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
import app.ride3.RQTrackRiderCall
import app.ride3.RidesAddressEditRequest
import app.ride3.RidesBiddingOffer
import app.ride3.RidesEstimationRequest
import app.ride3.RidesPaymentInvoiceRequest
import app.ride3.UpdateRidePaymentStatus
import ride.RidesFareEstimation
import app.rider.RideFareDetails
import app.rider.RideHistory
import app.api.services.RidesApi
import retrofit2.Response
import app.ui.util.subscribeErrorMapperJ
import app.ui.util.subscribeErrorMapperJWithTag

import java.util.ArrayList
import java.util.HashMap

class RidesRepositoryImpl(
    private val ridesApiService: RideService
) : RidesApi {

    /**
     * Tagged "ride_request_create". The RideRequestCreate body goes to createRide unchanged, and
     * the callback receives RidesCreateSuccessEntity.
     */
    override fun createRide(
        rideRequestCreate: RideRequestCreate,
        apiCallBack: ResultCallback<RidesCreateSuccessEntity>
    ): Disposable {
        return subscribeErrorMapperJWithTag(
            ridesApiService.createRide(rideRequestCreate),
            apiCallBack,
            "ride_request_create"
        )
    }

    /**
     * This sends RQTrackRiderCall through updateRideStatus, and no payment method is part of
     * the body.
     */
    override fun changeRidePaymentMethod(
        rideId: String,
        rqTrackRiderCall: RQTrackRiderCall,
        apiCallBack: ResultCallback<ResponseBody>
    ): Disposable {
        // Posts RQTrackRiderCall to sendCallTrack for rideId. The callback gets only a raw
        // ResponseBody.
        return subscribeErrorMapperJ(
            ridesApiService.sendCallTrack(rideId, rqTrackRiderCall),
            apiCallBack
        )
    }

    /**
     * The RidesPaymentMethodRequest, named cancellationFeePaymentMethod here, is the whole query
     * for getRidePaymentOptions. The options arrive as ArrayList<PaymentMethod>.
     */
    override fun getRidePaymentMethods(
        cancellationFeePaymentMethod: RidesPaymentMethodRequest,
        apiCallBack: ResultCallback<ArrayList<PaymentMethod>>
    ): Disposable {
        return subscribeErrorMapperJ(
            ridesApiService.getRidePaymentOptions(cancellationFeePaymentMethod),
            apiCallBack
        )
    }

    /**
     * Calls requestInvoice, tagged "generate_rides_invoice". The callback receives the Retrofit
     * Response, so it checks the status and reads body(), which is null on an unsuccessful status.
     */
    override fun getRideEstimates(
        invoiceRequest: RidesPaymentInvoiceRequest,
        apiCallBack: ResultCallback<Response<RideInvoiceResult>>
    ): Disposable {
        return subscribeErrorMapperJWithTag(
            ridesApiService.requestInvoice(invoiceRequest),
            apiCallBack,
            "generate_rides_invoice"
        )
    }

    /**
     * Cancellation goes through updateRideInfo with RQRideCancelRequest as the body.
     */
    override fun cancelRide(
        rideId: String,
        rideCancelRequest: RQRideCancelRequest,
        apiCallBack: ResultCallback<ResponseBody>
    ): Disposable {
        // The same RideService.updateRide name also takes the JsonObject body in updateRide below.
        // Here the body is an RQRideCancelRequest.
        return subscribeErrorMapperJ(
            ridesApiService.updateRide(rideId, rideCancelRequest),
            apiCallBack
        )
    }

    /**
     * Sends lang and the RidesAddressEditRequest to updateDestination, tagged
     * "request_rides_address_edit". getRideDriverDetails uses the same tag but calls
     * confirmDestination without lang, so the tag alone does not tell the two calls apart.
     */
    override fun getRideDriverInfo(
        lang: String,
        editRequest: RidesAddressEditRequest,
        apiCallBack: ResultCallback<RideAddressEdit>
    ): Disposable {
        return subscribeErrorMapperJWithTag(
            ridesApiService.updateDestination(lang, editRequest),
            apiCallBack,
            "request_rides_address_edit"
        )
    }

    /**
     * lat and lng are positional Doubles, so swapping them still compiles. rideType may be null
     * and is forwarded as is, together with serviceDeterminant.
     */
    override fun getNearbyDrivers(
        lat: Double,
        lng: Double,
        serviceDeterminant: Int,
        rideType: Int?,
        apiCallBack: ResultCallback<FreeDriverRoot>
    ): Disposable {
        return subscribeErrorMapperJ(
            ridesApiService.getNearestDrivers(lat, lng, serviceDeterminant, rideType),
            apiCallBack
        )
    }

    /**
     * Posts the RidesBiddingOffer to createOffer, tagged "rides_bidding_counter". The same body
     * type also goes to cancelBiddingOffer in rateRide and to updateBiddingOffer in
     * reportRideIssue.
     */
    override fun getRideFareEstimate(
        counterOffer: RidesBiddingOffer,
        apiCallBack: ResultCallback<RidesUserCounterOffer>
    ): Disposable {
        return subscribeErrorMapperJWithTag(
            ridesApiService.createOffer(counterOffer),
            apiCallBack,
            "rides_bidding_counter"
        )
    }

    /**
     * getCancellationHistory takes no arguments and returns the list as
     * ArrayList<CancellationFeeItem>.
     */
    override fun getCancellationFees(apiCallBack: ResultCallback<ArrayList<CancellationFeeItem>>): Disposable {
        return subscribeErrorMapperJ(
            ridesApiService.getCancellationHistory(),
            apiCallBack
        )
    }

    /**
     * Calls updatePaymentStatus for rideId with the UpdateRidePaymentStatus body passed as is,
     * tagged "ride_payment_ack".
     */
    override fun updateRideDestination(
        rideId: String,
        updateRidePaymentStatus: UpdateRidePaymentStatus,
        apiCallBack: ResultCallback<ResponseBody>
    ): Disposable {
        return subscribeErrorMapperJWithTag(
            ridesApiService.updatePaymentStatus(rideId, updateRidePaymentStatus),
            apiCallBack,
            "ride_payment_ack"
        )
    }

    /**
     * Sends RideInstantPromoCalculation to requestInstantPromo and delivers the
     * RideInstantPromoOffer.
     */
    override fun getRideOffer(
        rideInstantPromoCalculation: RideInstantPromoCalculation,
        apiCallBack: ResultCallback<RideInstantPromoOffer>
    ): Disposable {
        return subscribeErrorMapperJ(
            ridesApiService.requestInstantPromo(rideInstantPromoCalculation),
            apiCallBack
        )
    }

    /**
     * Files the report through createRideTicket for rideId with a RideReportIssueTrackRequest,
     * tagged "rides_report_issue_track".
     */
    override fun changeRideStatus(
        rideId: String,
        rideReportIssueTrackRequest: RideReportIssueTrackRequest,
        apiCallBack: ResultCallback<ResponseBody>
    ): Disposable {
        return subscribeErrorMapperJWithTag(
            ridesApiService.createRideTicket(rideId, rideReportIssueTrackRequest),
            apiCallBack,
            "rides_report_issue_track"
        )
    }

    /**
     * Calls estimation with lang and the RidesEstimationRequest, tagged "get_rides_estimation",
     * and delivers RidesFareEstimation.
     */
    override fun getRideReceipt(
        lang: String,
        ridesEstimationRequest: RidesEstimationRequest,
        apiCallBack: ResultCallback<RidesFareEstimation>
    ): Disposable {
        return subscribeErrorMapperJWithTag(
            ridesApiService.estimation(lang, ridesEstimationRequest),
            apiCallBack,
            "get_rides_estimation"
        )
    }

    /**
     * The callback gets Response<Unit>. The body carries nothing, so the outcome is read from the
     * Response status, for example isSuccessful().
     */
    override fun appealCancellationFee(
        requestAppeal: RequestAppeal,
        apiCallBack: ResultCallback<Response<Unit>>
    ): Disposable {
        return subscribeErrorMapperJ(
            ridesApiService.submitCancelAppeal(requestAppeal),
            apiCallBack
        )
    }

    /**
     * lat and lng go positionally to the service call of the same name.
     */
    override fun getNegativeSurgeOffer(
        lat: Double,
        lng: Double,
        apiCallBack: ResultCallback<RidesNegativeSurgeOffer>
    ): Disposable {
        return subscribeErrorMapperJ(
            ridesApiService.getNegativeSurgeOffer(lat, lng),
            apiCallBack
        )
    }

    override fun getAvailablePromos(
        ridesAvailablePromosRequest: RidesAvailablePromosRequest,
        apiCallBack: ResultCallback<RidesAvailablePromosEntity>
    ): Disposable {
        return subscribeErrorMapperJ(
            ridesApiService.getAvailablePromos(ridesAvailablePromosRequest),
            apiCallBack
        )
    }

    override fun getRideDriverDetails(
        editRequest: RidesAddressEditRequest,
        apiCallBack: ResultCallback<RideAddressEdit>
    ): Disposable {
        return subscribeErrorMapperJWithTag(
            ridesApiService.confirmDestination(editRequest),
            apiCallBack,
            "request_rides_address_edit"
        )
    }

    /**
     * status, limit and page are forwarded without checks. A limit of zero or a page past the end
     * is left to getRideHistories.
     */
    override fun getRideHistory(
        status: String,
        limit: Int,
        page: Int,
        apiCallBack: ResultCallback<ArrayList<RideHistoryEntity>>
    ): Disposable {
        return subscribeErrorMapperJ(
            ridesApiService.getRideHistories(status, limit, page),
            apiCallBack
        )
    }

    /**
     * All ten arguments go positionally, in the same order, to getFilteredRatingTags. enabled,
     * countryId, countryId2, cityIdInt2 and serviceDeterminant are all Boolean, so reordering any
     * of them in either signature compiles and quietly sends a flag to the wrong slot. cityId may
     * be null.
     */
    override fun getRideRequestOptions(
        cityId: Int?,
        pickupLocationId: Int,
        dropoffLocationId: Int,
        tagType: String,
        lang: String,
        enabled: Boolean,
        countryId: Boolean,
        countryId2: Boolean,
        cityIdInt2: Boolean,
        serviceDeterminant: Boolean,
        apiCallBack: ResultCallback<SybeVioTagRoot>
    ): Disposable {
        return subscribeErrorMapperJ(
            ridesApiService.getFilteredRatingTags(
                cityId,
                pickupLocationId,
                dropoffLocationId,
                tagType,
                lang,
                enabled,
                countryId,
                countryId2,
                cityIdInt2,
                serviceDeterminant
            ),
            apiCallBack
        )
    }

    /**
     * Sends the AckRidesPayment body to confirmPayment; no rideId is passed separately.
     */
    override fun submitRideFeedbackPayment(
        ackRidesPayment: AckRidesPayment,
        apiCallBack: ResultCallback<ResponseBody>
    ): Disposable {
        return subscribeErrorMapperJ(
            ridesApiService.confirmPayment(ackRidesPayment),
            apiCallBack
        )
    }

    /**
     * The body is a free-form JsonObject, so the compiler checks none of its fields. The keys it
     * needs are set by the endpoint.
     */
    override fun updateRide(
        rideId: String,
        jsonObject: JsonObject,
        apiCallBack: ResultCallback<ResponseBody>
    ): Disposable {
        return subscribeErrorMapperJ(
            ridesApiService.updateRide(rideId, jsonObject),
            apiCallBack
        )
    }

    /**
     * cityId is a non-null Int here, unlike the nullable cityId of getRideRequestOptions.
     */
    override fun getCancellationInfo(
        cityId: Int,
        lang: String,
        apiCallBack: ResultCallback<RidesCancellationRoot>
    ): Disposable {
        return subscribeErrorMapperJ(
            ridesApiService.getCancellationReasons(cityId, lang),
            apiCallBack
        )
    }

    /**
     * Calls cancelBiddingOffer with offerId and the RidesBiddingOffer. reportRideIssue has the
     * identical signature but calls updateBiddingOffer, so a call site that picks the wrong one
     * still compiles.
     */
    override fun rateRide(
        offerId: String,
        biddingOffer: RidesBiddingOffer,
        apiCallBack: ResultCallback<ResponseBody>
    ): Disposable {
        return subscribeErrorMapperJ(
            ridesApiService.cancelBiddingOffer(offerId, biddingOffer),
            apiCallBack
        )
    }

    /**
     * The params map goes whole to getComplementsWithDetails, and the result is typed RideHistory.
     */
    override fun getRideDiscounts(
        params: HashMap<String, String>,
        apiCallBack: ResultCallback<RideHistory>
    ): Disposable {
        return subscribeErrorMapperJ(
            ridesApiService.getComplementsWithDetails(params),
            apiCallBack
        )
    }

    /**
     * Calls getOpenRide with language, tagged "ride_info". getCurrentRide delivers the same
     * ActiveRideInfo type from getRideRatingInfo without a tag.
     */
    override fun getActiveRideInfo(
        language: String,
        apiCallBack: ResultCallback<ActiveRideInfo>
    ): Disposable {
        return subscribeErrorMapperJWithTag(
            ridesApiService.getOpenRide(language),
            apiCallBack,
            "ride_info"
        )
    }

    /**
     * Calls getBiddingOffers with no arguments and delivers RidesBidding.
     */
    override fun getBrabeVik(apiCallBack: ResultCallback<RidesBidding>): Disposable {
        return subscribeErrorMapperJ(
            ridesApiService.getBiddingOffers(),
            apiCallBack
        )
    }

    override fun getCurrentRide(apiCallBack: ResultCallback<ActiveRideInfo>): Disposable {
        return subscribeErrorMapperJ(
            ridesApiService.getRideRatingInfo(),
            apiCallBack
        )
    }

    /**
     * params go whole to getDriverBadgeTanks, and the result is RideFareDetails.
     */
    override fun getRideConfig(
        params: HashMap<String, String>,
        apiCallBack: ResultCallback<RideFareDetails>
    ): Disposable {
        return subscribeErrorMapperJ(
            ridesApiService.getDriverBadgeTanks(params),
            apiCallBack
        )
    }

    override fun reportRideIssue(
        offerId: String,
        biddingOffer: RidesBiddingOffer,
        apiCallBack: ResultCallback<ResponseBody>
    ): Disposable {
        return subscribeErrorMapperJ(
            ridesApiService.updateBiddingOffer(offerId, biddingOffer),
            apiCallBack
        )
    }

    /**
     * Calls getActiveRideUnFiltered with rideId and lang and delivers RideDetails.
     */
    override fun getRideShareInfo(
        rideId: String,
        lang: String,
        apiCallBack: ResultCallback<RideDetails>
    ): Disposable {
        return subscribeErrorMapperJ(
            ridesApiService.getActiveRideUnFiltered(rideId, lang),
            apiCallBack
        )
    }

}
