package app.data.remote

import api.SubscriptionService
import app.callback3.ResultCallback
import io.reactivex.disposables.Disposable as b_2
import app.api.services.ConfigApi
import subscription.SubscriptionInfo
import app.ui.util.subscribeErrorMapperI

class PlusRepositoryImpl(
    private val plusApiService: SubscriptionService
) : ConfigApi {

    override fun fetchConfig(subscriptionId: String, apiCallBack: ResultCallback<SubscriptionInfo>): b_2 {
        return subscribeErrorMapperI(
            plusApiService.getSubscriptionInvoice(subscriptionId),
            apiCallBack
        )
    }
}
