/*
 * Retrofit calls for buy-now-pay-later: the user's status, active and available subscription
 * packages, subscribing, changing a subscription, and paying bills. Each returns an RxJava 2
 * Single that emits once.
 */
package api

import app.subscription3.SubscriptionInfo
import app.subscription3.PurchaseSubscriptionResponse
import app.subscription3.RenewSubscriptionResponse
import com.ixdenix.user.entities.bnpl.ActiveSubscriptionPackages
import com.ixdenix.user.entities.bnpl.AvailableSubscriptionPackages
import food.model.DataEnvelope
import io.reactivex.Single
import payment.model.AutoRenewBody
import payment.model.BnplInvoiceRequest
import payment.model.BnplStatus
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Buy-now-pay-later: subscription packages, the user's status and bill payment.
 */
interface BnplApi {
    @GET("v1/me/bnpl/status")
    fun getBnplStatus(): Single<BnplStatus>

    /**
     * The localization string goes out as the lang query parameter.
     */
    @GET("v1/me/bnpl/packages/active")
    fun getActivePackages(@Query("lang") localization: String): Single<ActiveSubscriptionPackages>

    @GET("v1/me/bnpl/packages")
    fun getAvailablePackages(@Query("lang") localization: String): Single<AvailableSubscriptionPackages>

    /**
     * The package id goes in the path and the AutoRenewBody as the JSON body.
     */
    @POST("v1/me/bnpl/packages/{packageId}/subscribe")
    fun subscribeToPackage(
        @Path("packageId") packageId: String,
        @Body autoRenewBody: AutoRenewBody
    ): Single<RenewSubscriptionResponse>

    /**
     * Changes an existing subscription, named by id in the path, with the same AutoRenewBody shape
     * used when subscribing.
     */
    @PATCH("v1/me/bnpl/subscriptions/{subscriptionId}")
    fun updateSubscription(
        @Path("subscriptionId") subscriptionId: String,
        @Body autoRenewBody: AutoRenewBody
    ): Single<PurchaseSubscriptionResponse>

    /**
     * Wrapped in Response so the caller reads the status and error body of a failed payment
     * instead of getting an error; this call names no bill in its path.
     */
    @POST("v1/me/bnpl/bills/pay")
    fun payBills(
        @Query("active_only") activeOnly: Boolean,
        @Body invoiceRequest: BnplInvoiceRequest
    ): Single<Response<DataEnvelope<SubscriptionInfo>>>

    /**
     * Same as payBills but for the one bill named in the path; active_only is still sent.
     */
    @POST("v1/me/bnpl/bills/{billId}/pay")
    fun payBill(
        @Path("billId") billId: String,
        @Query("active_only") activeOnly: Boolean,
        @Body invoiceRequest: BnplInvoiceRequest
    ): Single<Response<DataEnvelope<SubscriptionInfo>>>
}
