/*
 * Fetches a SubscriptionInfo for one String key, reporting it through ResultCallback and returning
 * a Disposable.
 */
package app.api.services

import app.callback3.ResultCallback
import io.reactivex.disposables.Disposable
import subscription.SubscriptionInfo

interface ConfigApi {

    fun fetchConfig(
        key: String,
        callback: ResultCallback<SubscriptionInfo>
    ): Disposable
}
