/*
 * Serves the SubscriptionRepository interface from BnplApi. It lists active and available packages
 * for a localization, subscribes to a package or updates a subscription with an AutoRenewBody,
 * pays bills with a BnplInvoiceRequest, and reads the Bnpl status. Each method is one pass-through
 * call, the class keeps no state besides the service, and the caller owns every returned
 * Disposable.
 */
package app.data.remote

import api.BnplApi
import app.api.services.SubscriptionRepository
import app.callback3.ResultCallback
import retrofit2.Response
import app.ui.util.subscribeDetailed
import com.ixdenix.user.entities.bnpl.ActiveSubscriptionPackages
import com.ixdenix.user.entities.bnpl.AvailableSubscriptionPackages
import food.model.DataEnvelope
import io.reactivex.disposables.Disposable
import payment.model.AutoRenewBody
import payment.model.BnplInvoiceRequest
import payment.model.BnplStatus
import app.subscription3.PurchaseSubscriptionResponse
import app.subscription3.RenewSubscriptionResponse
import app.subscription3.SubscriptionInfo

/**
 * Every call goes through subscribeDetailed, unlike the other repositories here, so errors
 * from these endpoints are mapped their own way.
 */
class BnplRepository(private val bnplApiService: BnplApi) : SubscriptionRepository {

    override fun getActiveSubscriptionPackages(localization: String, apiCallBack: ResultCallback<ActiveSubscriptionPackages>): Disposable {
        return bnplApiService.getActivePackages(localization).subscribeDetailed(apiCallBack)
    }

    /**
     * packageId and autoRenewBody go to subscribeToPackage, while purchaseSubscription below sends
     * the same body type to updateSubscription, keyed by a subscription id instead.
     */
    override fun renewSubscription(packageId: String, autoRenewBody: AutoRenewBody, apiCallBack: ResultCallback<RenewSubscriptionResponse>): Disposable {
        return bnplApiService.subscribeToPackage(packageId, autoRenewBody).subscribeDetailed(apiCallBack)
    }

    override fun purchaseSubscription(subscriptionId: String, autoRenewBody: AutoRenewBody, apiCallBack: ResultCallback<PurchaseSubscriptionResponse>): Disposable {
        return bnplApiService.updateSubscription(subscriptionId, autoRenewBody).subscribeDetailed(apiCallBack)
    }

    override fun getAvailableSubscriptionPackages(localization: String, apiCallBack: ResultCallback<AvailableSubscriptionPackages>): Disposable {
        return bnplApiService.getAvailablePackages(localization).subscribeDetailed(apiCallBack)
    }

    /**
     * activeOnly and invoiceRequest go to payBills with no bill id, and getPlansForCity sends the
     * same pair plus billId to payBill. Both replies keep the Retrofit Response, so apiCallBack
     * can read the status code and headers as well as the enveloped SubscriptionInfo.
     */
    override fun getSubscriptionPlans(activeOnly: Boolean, invoiceRequest: BnplInvoiceRequest, apiCallBack: ResultCallback<Response<DataEnvelope<SubscriptionInfo>>>): Disposable {
        return bnplApiService.payBills(activeOnly, invoiceRequest).subscribeDetailed(apiCallBack)
    }

    override fun getPlansForCity(billId: String, activeOnly: Boolean, invoiceRequest: BnplInvoiceRequest, apiCallBack: ResultCallback<Response<DataEnvelope<SubscriptionInfo>>>): Disposable {
        return bnplApiService.payBill(billId, activeOnly, invoiceRequest).subscribeDetailed(apiCallBack)
    }

    override fun getSubscriptionConfig(apiCallBack: ResultCallback<BnplStatus>): Disposable {
        return bnplApiService.getBnplStatus().subscribeDetailed(apiCallBack)
    }
}
