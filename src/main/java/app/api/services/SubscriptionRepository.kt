/*
 * Declares the subscription calls that NetworkModule binds to BnplRepository over the BnplApi
 * service. Five of the seven calls take an authorization String as an explicit argument. The two
 * plan lookups return the full retrofit2.Response around a DataEnvelope, so the caller can read
 * the status and errorBody.
 */
package app.api.services

import com.ixdenix.user.entities.bnpl.ActiveSubscriptionPackages
import com.ixdenix.user.entities.bnpl.AvailableSubscriptionPackages
import app.subscription3.PurchaseSubscriptionResponse
import app.subscription3.RenewSubscriptionResponse
import app.subscription3.SubscriptionInfo
import app.callback3.ResultCallback
import food.model.DataEnvelope
import payment.model.AutoRenewBody
import payment.model.BnplInvoiceRequest
import payment.model.BnplStatus

interface SubscriptionRepository {

    fun getAvailableSubscriptionPackages(authorization: String, callback: ResultCallback<AvailableSubscriptionPackages>): io.reactivex.disposables.Disposable

    fun getSubscriptionConfig(callback: ResultCallback<BnplStatus>): io.reactivex.disposables.Disposable

    /**
     * renewSubscription and purchaseSubscription take the same authorization and AutoRenewBody
     * arguments and differ only in result type.
     */
    fun renewSubscription(authorization: String, request: AutoRenewBody, callback: ResultCallback<RenewSubscriptionResponse>): io.reactivex.disposables.Disposable

    fun getActiveSubscriptionPackages(authorization: String, callback: ResultCallback<ActiveSubscriptionPackages>): io.reactivex.disposables.Disposable

    fun purchaseSubscription(authorization: String, request: AutoRenewBody, callback: ResultCallback<PurchaseSubscriptionResponse>): io.reactivex.disposables.Disposable

    /**
     * getPlansForCity differs from getSubscriptionPlans only by the leading authorization String.
     * Both take a Boolean in the next slot, named cityId here, and the same BnplInvoiceRequest.
     */
    fun getPlansForCity(authorization: String, cityId: Boolean, request: BnplInvoiceRequest, callback: ResultCallback<retrofit2.Response<DataEnvelope<SubscriptionInfo>>>): io.reactivex.disposables.Disposable

    fun getSubscriptionPlans(pageSize: Boolean, request: BnplInvoiceRequest, callback: ResultCallback<retrofit2.Response<DataEnvelope<SubscriptionInfo>>>): io.reactivex.disposables.Disposable
}
