/*
 * Exposes shop order operations to callers that use ResultCallback, by handing each
 * EcommerceService call to a shared subscription helper. Every method builds one service request
 * from its arguments and passes it, with the caller's callback, to subscribeErrorMapperK or
 * subscribeErrorMapperKWithTag. It then returns the Disposable that helper gives back, so the
 * caller can cancel the request. The class holds no state beyond the injected service, so its
 * methods can be called in any order.
 */
package app.data.remote

import api.EcommerceService
import app.api.services.OrderApi
import app.callback3.ResultCallback
import app.ui.util.subscribeErrorMapperK
import app.ui.util.subscribeErrorMapperKWithTag
import okhttp3.ResponseBody
import food.model.DataEnvelope
import rq.RQShopOrderCancel
import rq.RQShopProductRating
import shop.RatingResponse
import shop.ShopConfigResponse
import shop.ShopOrderDetails
import shop.ShopOrderList

class ShopRepositoryImpl(private val shopApiService: EcommerceService) : OrderApi {
    override fun submitShopReview(
        orderId: Int, rqShopProductRating: RQShopProductRating,
        apiCallBack: ResultCallback<RatingResponse>
    ): io.reactivex.disposables.Disposable {
        // The review update goes through the tagged helper with "update_product_rating". Review
        // creation in submitOrderRating uses the untagged helper instead.
        return subscribeErrorMapperKWithTag(
            shopApiService.updateProductReview(orderId, rqShopProductRating),
            apiCallBack,
            "update_product_rating"
        )
    }

    override fun cancelOrder(
        orderId: String, merchantId: String,
        rqShopOrderCancel: RQShopOrderCancel, apiCallBack: ResultCallback<ResponseBody>
    ): io.reactivex.disposables.Disposable {
        // The cancel request body is sent through the service's updateOrder call, tagged
        // "cancel_shop_order".
        return subscribeErrorMapperKWithTag(
            shopApiService.updateOrder(orderId, merchantId, rqShopOrderCancel),
            apiCallBack,
            "cancel_shop_order"
        )
    }

    override fun getOrderDetails(
        page: Int,
        orderType: String,
        apiCallBack: ResultCallback<ShopOrderList>
    ): io.reactivex.disposables.Disposable {
        // The page number and order type go straight to getItems, which yields a paged
        // ShopOrderList.
        return subscribeErrorMapperK(shopApiService.getItems(page, orderType), apiCallBack)
    }

    override fun submitOrderRating(
        orderId: String,
        productId: String,
        rqShopProductRating: RQShopProductRating,
        apiCallBack: ResultCallback<RatingResponse>
    ): io.reactivex.disposables.Disposable {
        return subscribeErrorMapperK(
            shopApiService.createProductReview(orderId, productId, rqShopProductRating),
            apiCallBack
        )
    }

    override fun trackOrder(
        orderId: String,
        merchantId: String,
        language: String,
        apiCallBack: ResultCallback<DataEnvelope<ShopOrderDetails>>
    ): io.reactivex.disposables.Disposable {
        // The order id, merchant id and language are all passed to getItemDetails, and the result
        // arrives wrapped in a DataEnvelope.
        return subscribeErrorMapperK(
            shopApiService.getItemDetails(
                orderId,
                merchantId,
                language
            ), apiCallBack
        )
    }

    override fun getShopConfig(apiCallBack: ResultCallback<ShopConfigResponse>): io.reactivex.disposables.Disposable {
        // The shop configuration comes from getOrderReasons and needs no request arguments.
        return subscribeErrorMapperK(shopApiService.getOrderReasons(), apiCallBack)
    }
}
