package di.provider

import app.network.api.RideService
import app.request.presenter.RequestPresenter
import app.wallet.otp.OtpPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable as a_2

class ServiceFactory {

    /**
     * Each call builds a new RequestPresenter, exposed only through the OtpPresenter type.
     */
    fun createService(compositeDisposable: a_2, coreApiHelper: RideService): OtpPresenter =
        RequestPresenter(compositeDisposable, coreApiHelper)
}
