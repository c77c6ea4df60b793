/*
 * Declares the Retrofit endpoints for on-demand parcel delivery: availability, categories and cost
 * estimation before booking, then creation, tracking, receiver data, payment, invoicing, history,
 * rating and issue tickets. Most reads take an optional localization query, which Retrofit omits
 * when it is null. Payment for a parcel is written through several calls on the parcel's path: app
 * wallet payment, invoice creation, a PATCH of payment status and a receiver mark-paid. Every
 * method returns an RxJava Single.
 */
package api

import app.parcel.entity.CategoryResponse
import app.parcel.entity.ParcelHistoryRootEntity
import app.parcel.entity.ParcelInvoiceEntity
import app.parcel.entity.ParcelRequestCreated
import app.parcel.entity.ParcelServiceStatusEntity
import app.parcel.model.CreateParcelRequest
import app.parcel.model.GalsaTix
import app.rider.RideHistory
import com.ixdenix.user.entities.parcel.ParcelCostEstimation
import com.ixdenix.user.entities.parcel.PrireToRootEntity
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import food.model.DataEnvelope
import io.reactivex.Single
import okhttp3.ResponseBody
import payment.request.AckParcelPaymentRequest
import payment.request.CreateParcelInvoiceRequest
import payment.request.RQCancelParcel
import payment.request.RQParcelReportIssueTrack
import payment.request.UpdateParcelPaymentStatus
import payment.request.UpdateParcelReceiverPaymentStatus
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ParcelService {
    @POST("v1/me/parcels/{parcelId}/tickets")
    fun ticketsPost(
        @Path("parcelId") parcelId: String?,
        @Body rQParcelReportIssueTrack: RQParcelReportIssueTrack?
    ): Single<ResponseBody>

    /**
     * user_type=user is fixed in the URL, and only localization varies.
     */
    @GET("v3/me/ondemand/active?user_type=user")
    fun getActiveParcel(@Query("localization") localization: String?): Single<PrireToRootEntity>

    @GET("v1/me/ondemand/history?user_type=user")
    fun fetchByParcelStatus(
        @Query("status") status: String?,
        @Query("page") page: Int,
        @Query("localization") localization: String?
    ): Single<ParcelHistoryRootEntity>

    @GET("v1/me/ondemand/pending-rating")
    fun getPendingParcel(): Single<PrireToRootEntity>

    @GET("v1/me/ondemand/parcels/{parcelId}/receiver")
    fun getParcelReceiver(
        @Path("parcelId") parcelId: String?,
        @Query("localization") localization: String?
    ): Single<PrireToRootEntity>

    /**
     * This path and the categories path below have no me segment, and a null cityId or
     * localization is dropped from the query.
     */
    @GET("v1/ondemand/is_service_available")
    fun getParcelServiceAvailability(
        @Query("city_id") cityId: String?,
        @Query("localization") localization: String?
    ): Single<ParcelServiceStatusEntity>

    @GET("v1/me/ondemand/payments/options")
    fun getPaymentOptions(
        @Query("city_id") cityId: String?,
        @Query("country_id") countryId: String?,
        @Query("parcel_id") parcelId: String?
    ): Single<ArrayList<PaymentMethod>>

    /**
     * The leading slash resolves this against the host root of the base URL, as it does for
     * createInvoice below.
     */
    @POST("/v1/me/ondemand/parcels/{parcelId}/app-wallet-payment")
    fun paymentWithAppWallet(
        @Path("parcelId") parcelId: String?,
        @Body ackParcelPaymentRequest: AckParcelPaymentRequest?
    ): Single<ResponseBody>

    /**
     * The fixed retry=1 is combined with city_id and localization. Retrofit rejects a null request
     * body when the call is built, which fails the Single.
     */
    @POST("v1/me/ondemand/parcels?retry=1")
    fun createParcel(
        @Query("city_id") cityId: String?,
        @Query("localization") localization: String?,
        @Body createParcelRequest: CreateParcelRequest?
    ): Single<ParcelRequestCreated>

    @POST("v1/me/ondemand/parcels/{parcelId}/receiver/mark-paid")
    fun updateReceiverParcelPaymentStatus(
        @Path("parcelId") parcelId: String?,
        @Body updateParcelReceiverPaymentStatus: UpdateParcelReceiverPaymentStatus?
    ): Single<ResponseBody>

    /**
     * Response wraps the result, so a non-2xx status arrives as a value the caller must inspect,
     * not as an error.
     */
    @POST("/v1/me/ondemand/parcels/{parcelId}/invoice")
    fun createInvoice(
        @Path("parcelId") parcelId: String?,
        @Body createParcelInvoiceRequest: CreateParcelInvoiceRequest?
    ): Single<Response<ParcelInvoiceEntity>>

    /**
     * This PATCH and the POST in updateParcel share the same path but take different body types:
     * UpdateParcelPaymentStatus here and RQCancelParcel there.
     */
    @PATCH("v2/me/ondemand/parcels/{parcelId}")
    fun updatePaymentState(
        @Path("parcelId") parcelId: String?,
        @Body updateParcelPaymentStatus: UpdateParcelPaymentStatus?
    ): Single<ResponseBody>

    @POST("v2/me/ondemand/parcels/{parcelId}")
    fun updateParcel(
        @Path("parcelId") parcelId: String?,
        @Body rQCancelParcel: RQCancelParcel?
    ): Single<ResponseBody>

    @GET("v1/me/ondemand/parcels/{parcelId}")
    fun getOrder(@Path("parcelId") parcelId: String?): Single<PrireToRootEntity>

    /**
     * All four coordinates are non-null Doubles, so each is always sent, and only localization can
     * be left out.
     */
    @GET("v1/me/ondemand/estimation")
    fun getParcelEstimation(
        @Query("pickup_address_latitude") pickupLatitude: Double,
        @Query("pickup_address_longitude") pickupLongitude: Double,
        @Query("receiver_address_latitude") receiverLatitude: Double,
        @Query("receiver_address_longitude") receiverLongitude: Double,
        @Query("localization") localization: String?
    ): Single<DataEnvelope<ParcelCostEstimation>>

    @POST("v1/me/ondemand/parcels/{parcelId}/rating")
    fun ratingPost(
        @Path("parcelId") parcelId: String?,
        @Body galsaTix: GalsaTix?
    ): Single<ResponseBody>

    @GET("v1/ondemand/categories")
    fun getParcelCategories(@Query("localization") localization: String?): Single<CategoryResponse>

    /**
     * Same endpoint and signature as RideService.getComplementsWithDetails. The HashMap entries
     * become query parameters, with keys and values URL-encoded by Retrofit.
     */
    @GET("v1/ratings/driver/compliments-improvements")
    fun getComplementsWithDetails(@QueryMap options: HashMap<String, String>): Single<RideHistory>
}
