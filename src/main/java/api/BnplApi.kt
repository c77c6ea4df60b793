package api

import app.subscription3.SubscriptionInfo
import app.subscription3.PurchaseSubscriptionResponse
import app.subscription3.RenewSubscriptionResponse
import com.ixdenix.user.entities.bnpl.ActiveSubscriptionPackages
import com.ixdenix.user.entities.bnpl.AvailableSubscriptionPackages
import food.model.DataEnvelope
import io.reactivex.Single as l_2
import payment.model.AutoRenewBody
import payment.model.BnplInvoiceRequest
import payment.model.RideRequest as BnplStatus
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
    fun getBnplStatus(): l_2<BnplStatus>

    @GET("v1/me/bnpl/packages/active")
    fun getActivePackages(@Query("lang") localization: String): l_2<ActiveSubscriptionPackages>

    @GET("v1/me/bnpl/packages")
    fun getAvailablePackages(@Query("lang") localization: String): l_2<AvailableSubscriptionPackages>

    @POST("v1/me/bnpl/packages/{packageId}/subscribe")
    fun subscribeToPackage(
        @Path("packageId") packageId: String,
        @Body autoRenewBody: AutoRenewBody
    ): l_2<RenewSubscriptionResponse>

    @PATCH("v1/me/bnpl/subscriptions/{subscriptionId}")
    fun updateSubscription(
        @Path("subscriptionId") subscriptionId: String,
        @Body autoRenewBody: AutoRenewBody
    ): l_2<PurchaseSubscriptionResponse>

    @POST("v1/me/bnpl/bills/pay")
    fun payBills(
        @Query("active_only") activeOnly: Boolean,
        @Body invoiceRequest: BnplInvoiceRequest
    ): l_2<Response<DataEnvelope<SubscriptionInfo>>>

    @POST("v1/me/bnpl/bills/{billId}/pay")
    fun payBill(
        @Path("billId") billId: String,
        @Query("active_only") activeOnly: Boolean,
        @Body invoiceRequest: BnplInvoiceRequest
    ): l_2<Response<DataEnvelope<SubscriptionInfo>>>
}
