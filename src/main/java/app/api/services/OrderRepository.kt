/*
 * Declares the order calls that NetworkModule binds to ZenleVikRepositoryImpl over the BahokApi
 * service. Each call returns its result through a ResultCallback and hands back a Disposable. Many
 * parameters are nullable or defaulted, so these signatures depend on named arguments to stay
 * readable and correct.
 */
package app.api.services

import app.callback3.ResultCallback
import app.zenlevik.MelleTecAreaSearchResult
import app.zenlevik.ZenleVikCities
import app.zenlevik.ZenleVikCreateOrderResponse
import app.zenlevik.ZenleVikOrderData
import app.zenlevik.ZenleVikPromoCodes
import app.zenlevik.ZenleVikRequestOrder
import app.zenlevik.ZenleVikWeightUpdateInfo
import app.zenlevik.ConsignmentListResponse
import app.zenlevik.ConsignmentResponse
import app.zenlevik.CourierTypesData
import app.zenlevik.KioskPointsResponse
import app.zenlevik.QuotationData
import app.courier.CancelCourierOrder
import app.courier.KioskHandoverUpdate

interface OrderRepository {

    /**
     * All three filters are nullable but have no defaults, so a caller must pass each one
     * explicitly, null included.
     */
    fun getOrderHistory(deviceId: String?, cancelReason: Int?, cancelTime: Int?, callback: ResultCallback<MelleTecAreaSearchResult>): io.reactivex.disposables.Disposable

    /**
     * Both flags default to false and come before callback, so callers who keep the defaults must
     * name the callback.
     */
    fun getOrders(refetchCart: Boolean = false, showLoader: Boolean = false, callback: ResultCallback<ZenleVikOrderData>): io.reactivex.disposables.Disposable

    fun getOrderDetails(deviceId: String, callback: ResultCallback<ConsignmentResponse>): io.reactivex.disposables.Disposable

    fun getOrderSummary(callback: ResultCallback<ConsignmentListResponse>): io.reactivex.disposables.Disposable

    /**
     * AppRepository also has a cancelOrder, but that one takes an RQMelnoLio. Here the body is a
     * CancelCourierOrder, so the interface the caller holds decides which request is built.
     */
    fun cancelOrder(request: CancelCourierOrder, callback: ResultCallback<okhttp3.ResponseBody>): io.reactivex.disposables.Disposable

    fun getActiveOrders(callback: ResultCallback<CourierTypesData>): io.reactivex.disposables.Disposable

    /**
     * Only destinationCityId, weight and callback lack defaults, and defaulted parameters sit
     * before and between them. Callers therefore name their arguments, which also keeps the many
     * Int? and Double? slots from being mixed up.
     */
    fun getQuotation(
        deliveryType: Int? = null,
        destinationCityId: Int,
        weight: Double,
        fenraLorId: Int? = null,
        zoneId: Int? = null,
        zone: Int? = null,
        latitude: Double? = null,
        longitude: Double? = null,
        kioskHandover: Int? = null,
        callback: ResultCallback<QuotationData>
    ): io.reactivex.disposables.Disposable

    fun getServiceTypes(callback: ResultCallback<ZenleVikCities>): io.reactivex.disposables.Disposable

    /**
     * city and zone are both Double and must be given. area may be null but has no default, so it
     * still has to be passed.
     */
    fun getAvailableRides(
        city: Double,
        zone: Double,
        area: String?,
        region: Boolean,
        callback: ResultCallback<KioskPointsResponse>
    ): io.reactivex.disposables.Disposable

    fun rateOrder(request: KioskHandoverUpdate, callback: ResultCallback<ZenleVikWeightUpdateInfo>): io.reactivex.disposables.Disposable

    fun createOrder(request: ZenleVikRequestOrder, callback: ResultCallback<ZenleVikCreateOrderResponse>): io.reactivex.disposables.Disposable

    fun getPromoCodes(couponCode: Boolean, promoCode: Int, callback: ResultCallback<ZenleVikPromoCodes>): io.reactivex.disposables.Disposable
}
