package app.api.services

import app.callback3.ResultCallback
import app.zenlevik.MelleTecAreaSearchResult
import app.zenlevik.ZenleVikCities
import app.zenlevik.ZenleVikCreateResponse
import app.zenlevik.ZenleVikOrderData
import app.zenlevik.ZenleVikPromoCodes
import app.zenlevik.ZenleVikRequestOrder
import app.zenlevik.ZenleVikWeightUpdateInfo
import app.zenlevik.ConsignmentListResponse
import app.zenlevik.ConsignmentResponse
import app.zenlevik.CourierTypesData
import app.zenlevik.KioskPointsResponse
import app.zenlevik.QuotationData
import lh.CancelCourierOrderRequest
import lh.KioskHandoverUpdateRequest

interface OrderRepository {

    fun getOrderHistory(deviceId: String, cancelReason: Int?, cancelTime: Int?, callback: ResultCallback<MelleTecAreaSearchResult>): mi0.b_2

    /**
     * Both flags default to false. To omit them, callback must be passed by name.
     */
    fun getOrders(refetchCart: Boolean = false, showLoader: Boolean = false, callback: ResultCallback<ZenleVikOrderData>): mi0.b_2

    fun getOrderDetails(deviceId: String, callback: ResultCallback<ConsignmentResponse>): mi0.b_2

    fun getOrderSummary(callback: ResultCallback<ConsignmentListResponse>): mi0.b_2

    fun cancelOrder(request: CancelCourierOrderRequest, callback: ResultCallback<el0.j0_2>): mi0.b_2

    fun getActiveOrders(callback: ResultCallback<CourierTypesData>): mi0.b_2

    /**
     * Only paymentMethod, paymentCode and callback lack defaults, and defaulted parameters sit
     * before and between them. Callers therefore name their arguments, which also keeps the many
     * Int? and Double? slots from being mixed up.
     */
    fun getQuotation(
        deliveryType: Int? = null,
        paymentMethod: Int,
        paymentCode: Double,
        orderType: Int? = null,
        city: Int? = null,
        zone: Int? = null,
        lat: Double? = null,
        lng: Double? = null,
        kioskHandover: Int? = null,
        callback: ResultCallback<QuotationData>
    ): mi0.b_2

    fun getServiceTypes(callback: ResultCallback<ZenleVikCities>): mi0.b_2

    /**
     * Here city and zone are Double and area is a String, unlike the Int? city and zone in
     * getQuotation.
     */
    fun getAvailableRides(
        city: Double,
        zone: Double,
        area: String,
        region: Boolean,
        callback: ResultCallback<KioskPointsResponse>
    ): mi0.b_2

    fun rateOrder(request: KioskHandoverUpdateRequest, callback: ResultCallback<ZenleVikWeightUpdateInfo>): mi0.b_2

    fun createOrder(request: ZenleVikRequestOrder, callback: ResultCallback<ZenleVikCreateResponse>): mi0.b_2

    fun getPromoCodes(couponCode: Boolean, promoCode: Int, callback: ResultCallback<ZenleVikPromoCodes>): mi0.b_2
}
