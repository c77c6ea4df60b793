/*
 * POSTs with no @Body to request a subscription's invoice, so Retrofit sends an empty request
 * body.
 */
package api

import io.reactivex.Single
import retrofit2.http.POST
import retrofit2.http.Path
import subscription.SubscriptionInfo

interface SubscriptionService {
    @POST("acme_plus/v1/app/subscriptions/{subscriptionId}/invoice")
    fun getSubscriptionInvoice(@Path("subscriptionId") subscriptionId: String?): Single<SubscriptionInfo>
}
