/*
 * Declares the shop order calls: reviews and ratings, cancellation, order details, tracking and
 * shop configuration. Each method takes its inputs plus a ResultCallback typed with the result,
 * and returns a Disposable the caller can dispose.
 */
package app.api.services

import app.callback3.ResultCallback
import okhttp3.ResponseBody
import food.model.DataEnvelope
import io.reactivex.disposables.Disposable
import rq.RQShopOrderCancel
import rq.RQShopProductRating
import shop.RatingResponse
import shop.ShopConfigResponse
import shop.ShopOrderDetails
import shop.ShopOrderList

interface OrderApi {

    fun submitShopReview(
        shopId: Int,
        request: RQShopProductRating,
        callback: ResultCallback<RatingResponse>
    ): Disposable

    /**
     * orderId comes before shopId here, while trackOrder takes shopId first; all are Strings, so a
     * swapped positional pair still compiles.
     */
    fun cancelOrder(
        orderId: String,
        shopId: String,
        request: RQShopOrderCancel,
        callback: ResultCallback<ResponseBody>
    ): Disposable

    /**
     * shopId is an Int here, but a String in cancelOrder and trackOrder.
     */
    fun getOrderDetails(
        shopId: Int,
        deliverySlotId: String,
        callback: ResultCallback<ShopOrderList>
    ): Disposable

    /**
     * Rates one product within an order, unlike submitShopReview, which is keyed by shop.
     */
    fun submitOrderRating(
        orderId: String,
        productId: String,
        request: RQShopProductRating,
        callback: ResultCallback<RatingResponse>
    ): Disposable

    fun trackOrder(
        shopId: String,
        orderId: String,
        status: String,
        callback: ResultCallback<DataEnvelope<ShopOrderDetails>>
    ): Disposable

    fun getShopConfig(
        callback: ResultCallback<ShopConfigResponse>
    ): Disposable
}
