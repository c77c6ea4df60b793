/*
 * Declares the Retrofit endpoints for each stage of a ride: nearby drivers, fare estimation,
 * promos and payment options before booking, then creation and a bidding offer cycle of create,
 * list, update and cancel. After that come the open ride, destination edits, payment, invoicing,
 * rating tags, cancellation, appeals and history. Each method returns an RxJava Single. Four
 * methods write to v1/me/rides/{rideId}: two updateRide overloads, sendCallTrack and the PATCH
 * updatePaymentStatus, told apart on the client only by HTTP method and body type.
 */
package api

import app.promo.model.FreeDriverRoot
import app.promo.model.RideDetails
import app.promo.model.RideHistoryEntity
import app.promo.model.RideInstantPromoOffer
import app.promo.model.RideInvoiceResult
import app.promo.model.SybeVioTagRoot
import app.promo.model.RidesAvailablePromosEntity
import app.promo.model.RidesUserCounterOffer
import ride2.RideAddressEdit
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
import app.rider.RideFareDetails
import app.rider.RideHistory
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
import ride.RidesFareEstimation
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface RideService {
    /**
     * with=driver is fixed in the URL, and a null lang is dropped from the query.
     */
    @GET("v3/me/rides/open?with=driver")
    fun getOpenRide(@Query("lang") lang: String?): Single<ActiveRideInfo>

    @GET("v1/me/rides/{rideId}?with=driver")
    fun getActiveRideUnFiltered(
        @Path("rideId") rideId: String?,
        @Query("lang") lang: String?
    ): Single<RideDetails>

    /**
     * The leading slash resolves this against the host root. platform=RIDE is fixed, while
     * ride_type and language come from the caller.
     */
    @GET("/v1/ratings/cancellation-reasons?platform=RIDE")
    fun getCancellationReasons(
        @Query("ride_type") rideType: Int,
        @Query("language") language: String?
    ): Single<RidesCancellationRoot>

    @POST("/v1/me/rides/promo/codes")
    fun getAvailablePromos(@Body ridesAvailablePromosRequest: RidesAvailablePromosRequest?): Single<RidesAvailablePromosEntity>

    @POST("v1/me/rides/payments/options")
    fun getRidePaymentOptions(@Body requestBody: RidesPaymentMethodRequest?): Single<ArrayList<PaymentMethod>>

    @GET("v1/ratings/driver/compliments-improvements")
    fun getComplementsWithDetails(@QueryMap options: HashMap<String, String>): Single<RideHistory>

    @POST("v2/me/rides")
    fun createRide(@Body rideRequestCreate: RideRequestCreate?): Single<RidesCreateSuccessEntity>

    /**
     * The longitude goes under the query key long, not lng. A null intendedType leaves
     * intended_type out, while dist is always sent.
     */
    @GET("v2/drivers/nearest")
    fun getNearestDrivers(
        @Query("lat") lat: Double,
        @Query("long") lng: Double,
        @Query("dist") dist: Int,
        @Query("intended_type") intendedType: Int?
    ): Single<FreeDriverRoot>

    /**
     * lang travels in the query beside the JSON estimation body, and a null lang is dropped.
     */
    @POST("v3/me/rides/estimation")
    fun estimation(
        @Query("lang") lang: String?,
        @Body ridesEstimationRequest: RidesEstimationRequest?
    ): Single<RidesFareEstimation>

    @POST("v1/me/rides/instant/promo")
    fun requestInstantPromo(@Body rideInstantPromoRequest: RideInstantPromoCalculation?): Single<RideInstantPromoOffer>

    @POST("v1/me/rides/offers")
    fun createOffer(@Body ridesBiddingOffer: RidesBiddingOffer?): Single<RidesUserCounterOffer>

    @GET("v1/me/rides/offers")
    fun getBiddingOffers(): Single<RidesBidding>

    @PATCH("v1/me/rides/offers/{offerId}")
    fun updateBiddingOffer(
        @Path("offerId") offerId: String?,
        @Body ridesBiddingOffer: RidesBiddingOffer?
    ): Single<ResponseBody>

    // DELETE that carries a request body
    @HTTP(hasBody = true, method = "DELETE", path = "v1/me/rides/offers/{offerId}")
    fun cancelBiddingOffer(
        @Path("offerId") offerId: String?,
        @Body ridesBiddingOffer: RidesBiddingOffer?
    ): Single<ResponseBody>

    @GET("v1/me/rides/cancel/history")
    fun getCancellationHistory(): Single<ArrayList<CancellationFeeItem>>

    /**
     * Response<Unit> hands back non-2xx statuses as values, so the caller checks isSuccessful, and
     * the body is discarded.
     */
    @POST("v1/me/rides/cancel/appeals")
    fun submitCancelAppeal(@Body requestAppeal: RequestAppeal?): Single<Response<Unit>>

    /**
     * Pages hold 15 rides. A null status is omitted, while ride_type and page are always sent.
     */
    @GET("v1/me/rides?per_page=15")
    fun getRideHistories(
        @Query("status") status: String?,
        @Query("ride_type") rideType: Int,
        @Query("page") page: Int
    ): Single<ArrayList<RideHistoryEntity>>

    /**
     * Both confirm and update post a RidesAddressEditRequest to leading-slash paths resolved
     * against the host root, and only update adds a lang query.
     */
    @POST("/v1/me/rides/destination/confirm")
    fun confirmDestination(@Body ridesAddressEditRequest: RidesAddressEditRequest?): Single<RideAddressEdit>

    @POST("/v1/me/rides/destination/update")
    fun updateDestination(
        @Query("lang") lang: String?,
        @Body ridesAddressEditRequest: RidesAddressEditRequest?
    ): Single<RideAddressEdit>

    /**
     * Response keeps a failed invoice request as a value with its status and error body, instead
     * of an HttpException.
     */
    @POST("v1/me/rides/payments/request-invoice")
    fun requestInvoice(@Body ridesPaymentInvoiceRequest: RidesPaymentInvoiceRequest?): Single<Response<RideInvoiceResult>>

    @POST("v1/me/rides/payments/payment")
    fun confirmPayment(@Body ackRidesPaymentRequest: AckRidesPayment?): Single<ResponseBody>

    /**
     * There are two Kotlin overloads on the same POST path, chosen at compile time by argument
     * type: a free-form Gson JsonObject here and a typed RQRideCancelRequest below. A bare null
     * literal would be ambiguous between them.
     */
    @POST("v1/me/rides/{rideId}")
    fun updateRide(
        @Path("rideId") rideId: String?,
        @Body jsonObject: JsonObject?
    ): Single<ResponseBody>

    @POST("v1/me/rides/{rideId}")
    fun updateRide(
        @Path("rideId") rideId: String?,
        @Body rideCancelRequest: RQRideCancelRequest?
    ): Single<ResponseBody>

    @PATCH("v1/me/rides/{rideId}")
    fun updatePaymentStatus(
        @Path("rideId") rideId: String?,
        @Body updateRidePaymentStatus: UpdateRidePaymentStatus?
    ): Single<ResponseBody>

    @POST("v1/me/rides/{rideId}")
    fun sendCallTrack(
        @Path("rideId") rideId: String?,
        @Body riderCallTrackRequest: RQTrackRiderCall?
    ): Single<ResponseBody>

    @POST("v1/me/rides/{rideId}/ticket")
    fun createRideTicket(
        @Path("rideId") rideId: String?,
        @Body rideReportIssueRequest: RideReportIssueTrackRequest?
    ): Single<ResponseBody>

    /**
     * Booleans go into the query as true or false and are always sent. A null cityId drops
     * city_id, while country_id and ride_type are non-null Ints.
     */
    @GET("v1/ratings/tags")
    fun getFilteredRatingTags(
        @Query("city_id") cityId: Int?,
        @Query("country_id") countryId: Int,
        @Query("ride_type") rideType: Int,
        @Query("tag_type") tagType: String?,
        @Query("lang") lang: String?,
        @Query("is_covid_safety_enable") isCovidSafetyEnable: Boolean,
        @Query("is_offer_enable") isOfferEnable: Boolean,
        @Query("is_dp_enable") isDpEnable: Boolean,
        @Query("is_ixdenix_pay_enable") isPayEnable: Boolean,
        @Query("is_bnpl_enable") isBnplEnable: Boolean
    ): Single<SybeVioTagRoot>

    @GET("v2/me/rides/rides-rating")
    fun getRideRatingInfo(): Single<ActiveRideInfo>

    /**
     * Each options entry becomes a query parameter, with keys and values URL-encoded by Retrofit.
     */
    @GET("v1/ratings/driver/badges")
    fun getDriverBadgeTanks(@QueryMap options: HashMap<String, String>): Single<RideFareDetails>

    @GET("v1/me/rides/pricing-offers")
    fun getNegativeSurgeOffer(
        @Query("current_lat") currentLat: Double,
        @Query("current_lon") currentLon: Double
    ): Single<RidesNegativeSurgeOffer>
}
