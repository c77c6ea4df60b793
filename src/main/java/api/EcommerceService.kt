/*
 * Declares Retrofit endpoints for shop orders and product reviews, each returning an RxJava Single
 * that fails on a non-2xx response. Orders are listed by page, and read or updated by an order and
 * merchant id pair. Reviews are created against an order's product, then edited by review id.
 */
package api

import food.model.DataEnvelope
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import shop.RatingResponse
import shop.ShopConfigResponse
import shop.ShopOrderDetails
import shop.ShopOrderList
import rq.RQShopOrderCancel
import rq.RQShopProductRating

interface EcommerceService {
    /**
     * reviewId is an Int, so unlike the String ids elsewhere in this interface it can never be
     * null in the path.
     */
    @PUT("v1/ecom/user/products/review/{reviewId}")
    fun updateProductReview(
        @Path("reviewId") reviewId: Int,
        @Body shopProductRatingRequest: RQShopProductRating?
    ): Single<RatingResponse>

    @POST("v1/ecom/user/orders/{orderId}/{merchantId}")
    fun updateOrder(
        @Path("orderId") orderId: String?,
        @Path("merchantId") merchantId: String?,
        @Body shopOrderCancelRequest: RQShopOrderCancel?
    ): Single<ResponseBody>

    /**
     * The fixed per_page=10 is merged with page_no and order_type, and a null order_type is left
     * out of the query.
     */
    @GET("v1/ecom/user/orders?per_page=10")
    fun getItems(
        @Query("page_no") pageNo: Int,
        @Query("order_type") orderType: String?
    ): Single<ShopOrderList>

    @GET("v2/ecom/user/orders/{orderId}/{merchantId}")
    fun getItemDetails(
        @Path("orderId") orderId: String?,
        @Path("merchantId") merchantId: String?,
        @Query("lang") lang: String?
    ): Single<DataEnvelope<ShopOrderDetails>>

    @GET("v1/ecom/user/orders/reasons")
    fun getOrderReasons(): Single<ShopConfigResponse>

    @POST("v1/ecom/user/orders/{orderId}/products/{productId}/review")
    fun createProductReview(
        @Path("orderId") orderId: String?,
        @Path("productId") productId: String?,
        @Body shopProductRatingRequest: RQShopProductRating?
    ): Single<RatingResponse>
}
