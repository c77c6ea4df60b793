/*
 * Declares Retrofit endpoints for a deals pocket and a deals marketplace: reading and adding to
 * the pocket, listing marketplace deals, and buying one. Each call returns an RxJava Single.
 */
package api

import deals.PurchaseDealRequest
import io.reactivex.Single
import pocket.PocketDeals
import pocket.PocketInfo
import pocket.PurchasedDeal
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DealsService {
    @GET("v1/sancus/pocket")
    fun getDealsPocket(@Query("lang") lang: String?): Single<PocketInfo>

    @POST("v1/sancus/pocket")
    fun addToPocket(@Query("lang") lang: String?): Single<PocketInfo>

    @GET("v1/sancus/marketplace/deals")
    fun getMarketplaceDeals(): Single<PocketDeals>

    @POST("v1/sancus/marketplace/deals/purchase")
    fun purchase(@Body purchaseDealRequest: PurchaseDealRequest?): Single<PurchasedDeal>
}
