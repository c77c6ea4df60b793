/*
 * Adapts OrderRepository onto BahokApi. Each override passes its arguments positionally to one api
 * method and hands the resulting stream, with the caller's ResultCallback, to
 * subscribeErrorMapperE. It returns the Disposable the caller can dispose to cancel. The only
 * state is the api given at construction, so calls need no particular order, and unlike the food
 * repository none of them is tagged.
 */
package app.data.remote

import api.BahokApi
import app.api.services.OrderRepository
import app.callback3.ResultCallback
import app.courier.CancelCourierOrder
import app.zenlevik.MelleTecAreaSearchResult
import app.zenlevik.ConsignmentListResponse
import app.zenlevik.ConsignmentResponse
import app.zenlevik.ZenleVikCities
import app.zenlevik.ZenleVikCreateOrderResponse
import app.zenlevik.ZenleVikOrderData
import app.zenlevik.ZenleVikPromoCodes
import app.zenlevik.ZenleVikRequestOrder
import app.zenlevik.ZenleVikWeightUpdateInfo
import app.zenlevik.CourierTypesData
import app.courier.KioskHandoverUpdate
import app.zenlevik.KioskPointsResponse
import app.zenlevik.QuotationData
import okhttp3.ResponseBody
import app.ui.util.subscribeErrorMapperE
import io.reactivex.disposables.Disposable

/**
 * The api method inside each body, not the override's name, fixes the request sent and the result
 * type delivered.
 */
class ZenleVikRepositoryImpl(private val zenleVikApiService: BahokApi) : OrderRepository {
    override fun createOrder(
        zenleVikRequestOrder: ZenleVikRequestOrder,
        apiCallBack: ResultCallback<ZenleVikCreateOrderResponse>
    ): Disposable {
        return subscribeErrorMapperE(zenleVikApiService.createOrder(zenleVikRequestOrder), apiCallBack)
    }

    override fun getActiveOrders(apiCallBack: ResultCallback<CourierTypesData>): Disposable {
        return subscribeErrorMapperE(zenleVikApiService.getProductTypes(), apiCallBack)
    }

    override fun getOrderSummary(apiCallBack: ResultCallback<ConsignmentListResponse>): Disposable {
        return subscribeErrorMapperE(zenleVikApiService.getCancellationReasons(), apiCallBack)
    }

    /**
     * Nine arguments go to getQuotation positionally, in declaration order. recipientCityId,
     * recipientZoneId, recipientAreaId, pickupType and kioskId are all Int?, and parcelValue and
     * collectableAmount are both Double?. Reordering any of them still compiles but sends values
     * to the wrong parameter; nulls pass through unchanged.
     */
    override fun getQuotation(
        recipientCityId: Int?,
        parcelType: Int,
        parcelWeight: Double,
        recipientZoneId: Int?,
        recipientAreaId: Int?,
        pickupType: Int?,
        parcelValue: Double?,
        collectableAmount: Double?,
        kioskId: Int?,
        apiCallBack: ResultCallback<QuotationData>
    ): Disposable {
        return subscribeErrorMapperE(
            zenleVikApiService.getQuotation(
                recipientCityId,
                parcelType,
                parcelWeight,
                recipientZoneId,
                recipientAreaId,
                pickupType,
                parcelValue,
                collectableAmount,
                kioskId
            ), apiCallBack
        )
    }

    /**
     * The callback receives the raw OkHttp ResponseBody, unparsed at this layer.
     */
    override fun cancelOrder(
        cancelCourierOrder: CancelCourierOrder,
        apiCallBack: ResultCallback<ResponseBody>
    ): Disposable {
        return subscribeErrorMapperE(zenleVikApiService.cancelOrder(cancelCourierOrder), apiCallBack)
    }

    override fun getOrderDetails(orderId: String, apiCallBack: ResultCallback<ConsignmentResponse>): Disposable {
        return subscribeErrorMapperE(zenleVikApiService.getOrder(orderId), apiCallBack)
    }

    /**
     * query, cityId and zoneId may each be null and reach searchAreas as null; no filtering
     * happens here.
     */
    override fun getOrderHistory(
        query: String?,
        cityId: Int?,
        zoneId: Int?,
        apiCallBack: ResultCallback<MelleTecAreaSearchResult>
    ): Disposable {
        return subscribeErrorMapperE(zenleVikApiService.searchAreas(query, cityId, zoneId), apiCallBack)
    }

    override fun rateOrder(
        kioskHandoverUpdate: KioskHandoverUpdate,
        apiCallBack: ResultCallback<ZenleVikWeightUpdateInfo>
    ): Disposable {
        return subscribeErrorMapperE(zenleVikApiService.updateOrder(kioskHandoverUpdate), apiCallBack)
    }

    /**
     * isActive and isCompleted are both Boolean, so swapping them here would compile but send each
     * flag in the other's place.
     */
    override fun getOrders(
        isActive: Boolean,
        isCompleted: Boolean,
        apiCallBack: ResultCallback<ZenleVikOrderData>
    ): Disposable {
        return subscribeErrorMapperE(zenleVikApiService.getDeliveries(isActive, isCompleted), apiCallBack)
    }

    /**
     * latitude and longitude share the type Double, and zone may be null; all four go to
     * getNearbyKiosks in declaration order.
     */
    override fun getAvailableRides(
        latitude: Double,
        longitude: Double,
        zone: String?,
        available: Boolean,
        apiCallBack: ResultCallback<KioskPointsResponse>
    ): Disposable {
        return subscribeErrorMapperE(
            zenleVikApiService.getNearbyKiosks(
                latitude,
                longitude,
                zone,
                available
            ), apiCallBack
        )
    }

    /**
     * isActive and cityId go unchanged to getCanceledDeliveries, and the reply is typed
     * ZenleVikPromoCodes.
     */
    override fun getPromoCodes(
        isActive: Boolean,
        cityId: Int,
        apiCallBack: ResultCallback<ZenleVikPromoCodes>
    ): Disposable {
        return subscribeErrorMapperE(zenleVikApiService.getCanceledDeliveries(isActive, cityId), apiCallBack)
    }

    override fun getServiceTypes(apiCallBack: ResultCallback<ZenleVikCities>): Disposable {
        return subscribeErrorMapperE(zenleVikApiService.getCities(), apiCallBack)
    }
}
