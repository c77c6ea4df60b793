/*
 * Implements ConfigApi with a single call: fetchConfig passes subscriptionId to
 * getSubscriptionInvoice, routes the SubscriptionInfo result through subscribeErrorMapperI to
 * apiCallBack, and returns the Disposable.
 */
package app.data.remote

import api.SubscriptionService
import app.callback3.ResultCallback
import io.reactivex.disposables.Disposable
import app.api.services.ConfigApi
import subscription.SubscriptionInfo
import app.ui.util.subscribeErrorMapperI

class PlusRepositoryImpl(
    private val plusApiService: SubscriptionService
) : ConfigApi {

    override fun fetchConfig(subscriptionId: String, apiCallBack: ResultCallback<SubscriptionInfo>): Disposable {
        return subscribeErrorMapperI(
            plusApiService.getSubscriptionInvoice(subscriptionId),
            apiCallBack
        )
    }
}
