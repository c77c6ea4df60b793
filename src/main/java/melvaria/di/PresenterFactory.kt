package melvaria.di

import app.network.api.LocationService
import app.network.api.RideService
import receiver.ReceiverSearchContract
import split.money.presenter.MelvaRiaPresenter

class PresenterFactory {
    /**
     * Builds a new MelvaRiaPresenter on every call, passing the arguments through unchanged and
     * in the same order.
     */
    fun createPresenter(
        compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable,
        coreApiHelper: RideService,
        melvaRiaApiHelper: LocationService
    ): ReceiverSearchContract {
        return MelvaRiaPresenter(
            compositeDisposable,
            coreApiHelper,
            melvaRiaApiHelper
        )
    }
}
