package app.api.services

import com.ixdenix.user.entities.bnpl.ActiveSubscriptionPackages
import com.ixdenix.user.entities.bnpl.AvailableSubscriptionPackages
import app.subscription.PurchaseResponse
import app.subscription.RenewResponse
import app.subscription.SubscriptionPlan
import app.callback3.ResultCallback
import food.model.DataEnvelope
import payment.model.AutoRenewBody
import payment.model.BnplInvoiceRequest
import payment.model.RideRequest

/**
 * Most methods take an authorization string from the caller. getSubscriptionConfig and
 * getSubscriptionPlans do not.
 */
interface SubscriptionRepository {

    fun getAvailableSubscriptionPackages(authorization: String, callback: ResultCallback<AvailableSubscriptionPackages>): mi0.b_2

    fun getSubscriptionConfig(callback: ResultCallback<RideRequest>): mi0.b_2

    fun renewSubscription(authorization: String, request: AutoRenewBody, callback: ResultCallback<RenewResponse>): mi0.b_2

    fun getActiveSubscriptionPackages(authorization: String, callback: ResultCallback<ActiveSubscriptionPackages>): mi0.b_2

    fun purchaseSubscription(authorization: String, request: AutoRenewBody, callback: ResultCallback<PurchaseResponse>): mi0.b_2

    /**
     * getPlansForCity and getSubscriptionPlans return the same wrapped type, and their parameter
     * types differ only by the authorization string.
     */
    fun getPlansForCity(authorization: String, cityId: Boolean, request: BnplInvoiceRequest, callback: ResultCallback<ul0.s_2<DataEnvelope<SubscriptionPlan>>>): mi0.b_2

    fun getSubscriptionPlans(pageSize: Boolean, request: BnplInvoiceRequest, callback: ResultCallback<ul0.s_2<DataEnvelope<SubscriptionPlan>>>): mi0.b_2
}
