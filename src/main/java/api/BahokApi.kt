/*
 * Retrofit calls for the ZenleVik courier service: creating, reading, updating and cancelling
 * orders, listing them by state, and the lookups an order form needs (cities, areas, product
 * types, kiosks, cancellation reasons, price quotations). Each call returns an RxJava 2 Single
 * that emits once.
 */
package api

import app.courier.CancelCourierOrder
import app.courier.KioskHandoverUpdate
import app.zenlevik.ConsignmentListResponse
import app.zenlevik.ConsignmentResponse
import app.zenlevik.CourierTypesData
import app.zenlevik.KioskPointsResponse
import app.zenlevik.MelleTecAreaSearchResult
import app.zenlevik.QuotationData
import app.zenlevik.ZenleVikCities
import app.zenlevik.ZenleVikCreateOrderResponse
import app.zenlevik.ZenleVikOrderData
import app.zenlevik.ZenleVikPromoCodes
import app.zenlevik.ZenleVikRequestOrder
import app.zenlevik.ZenleVikWeightUpdateInfo
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The ZenleVik courier (parcel delivery) service. A null query value drops its parameter.
 */
interface BahokApi {
    @POST("v1/zenlevik/orders")
    fun createOrder(@Body request: ZenleVikRequestOrder): Single<ZenleVikCreateOrderResponse>

    @GET("v1/zenlevik/orders/{orderId}")
    fun getOrder(@Path("orderId") orderId: String): Single<ConsignmentResponse>

    /**
     * The path carries no order id, unlike getOrder; only the KioskHandoverUpdate body goes with
     * the PATCH.
     */
    @PATCH("v1/zenlevik/orders")
    fun updateOrder(@Body request: KioskHandoverUpdate): Single<ZenleVikWeightUpdateInfo>

    /**
     * Cancelling is a POST to a sub-path with its details in the body; the reply is read as a raw
     * ResponseBody.
     */
    @POST("v1/zenlevik/orders/cancel")
    fun cancelOrder(@Body request: CancelCourierOrder): Single<ResponseBody>

    /**
     * Both flags are always sent, as "true" or "false".
     */
    @GET("v1/zenlevik/orders")
    fun getDeliveries(
        @Query("is_active") isActive: Boolean,
        @Query("is_completed") isCompleted: Boolean
    ): Single<ZenleVikOrderData>

    @GET("v1/zenlevik/orders/canceled")
    fun getCanceledDeliveries(
        @Query("is_active") isActive: Boolean,
        @Query("city_id") cityId: Int
    ): Single<ZenleVikPromoCodes>

    @GET("v1/zenlevik/cancellation-reasons")
    fun getCancellationReasons(): Single<ConsignmentListResponse>

    @GET("v1/zenlevik/product-types")
    fun getProductTypes(): Single<CourierTypesData>

    @GET("v1/zenlevik/cities")
    fun getCities(): Single<ZenleVikCities>

    /**
     * Each filter is optional: passing null for all three sends the request with no query
     * parameters.
     */
    @GET("v1/zenlevik/areas")
    fun searchAreas(
        @Query("q") query: String?,
        @Query("city_id") cityId: Int?,
        @Query("zone_id") zoneId: Int?
    ): Single<MelleTecAreaSearchResult>

    /**
     * The coordinates and available are always sent; zone is dropped when null.
     */
    @GET("v1/zenlevik/kiosks")
    fun getNearbyKiosks(
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double,
        @Query("zone") zone: String?,
        @Query("available") available: Boolean
    ): Single<KioskPointsResponse>

    /**
     * Only parcel_type and parcel_weight are always sent; each nullable value is left out when
     * null, so a call with kioskId null and pickupType 2 sends pickup_type=2 and no kiosk_id.
     */
    @GET("v1/zenlevik/quotation")
    fun getQuotation(
        @Query("recipient_city_id") recipientCityId: Int?,
        @Query("parcel_type") parcelType: Int,
        @Query("parcel_weight") parcelWeight: Double,
        @Query("recipient_zone_id") recipientZoneId: Int?,
        @Query("recipient_area_id") recipientAreaId: Int?,
        @Query("pickup_type") pickupType: Int?,
        @Query("parcel_value") parcelValue: Double?,
        @Query("collectable_amount") collectableAmount: Double?,
        @Query("kiosk_id") kioskId: Int?
    ): Single<QuotationData>
}
