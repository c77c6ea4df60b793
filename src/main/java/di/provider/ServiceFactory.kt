/*
 * Builds a new RequestPresenter from the given CompositeDisposable and RideService on every call,
 * handing it out typed as an OtpPresenter.
 */
package di.provider

import app.network.api.RideService
import app.request.presenter.RequestPresenter
import app.wallet.otp.OtpPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ServiceFactory {

    fun createService(compositeDisposable: CompositeDisposable, coreApiHelper: RideService): OtpPresenter =
        RequestPresenter(compositeDisposable, coreApiHelper)
}
