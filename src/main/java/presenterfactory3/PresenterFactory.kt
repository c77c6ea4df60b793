/*
 * Builds the ConfirmListener by returning a new PaySettingsPresenter, wired with the given
 * disposable container and RideService, on every call.
 */
package presenterfactory3

import app.network.api.RideService
import app.pay.settings.PaySettingsPresenter
import app.payment.confirm3.ConfirmListener
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PresenterFactory {
    fun createPresenter(compositeDisposable: CompositeDisposable, coreApiHelper: RideService): ConfirmListener {
        return PaySettingsPresenter(compositeDisposable, coreApiHelper)
    }
}
