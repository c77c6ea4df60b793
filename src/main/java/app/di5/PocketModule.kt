/*
 * Supplies three presenters, each constructed anew per call. The first gets a RideInfoApi, the
 * second an AppRepository, and the third only the CompositeDisposable. Each is returned under a
 * declared supertype rather than its concrete class, and the disposable is never disposed here.
 */
package app.di5

import app.api.services.AppRepository
import app.api.services.RideInfoApi
import app.order.action.OrderActionCallback
import ride.home.presenter.RideHomePresenter
import app.map.callbacks.TextInputListener
import web.WebUrlPresenter
import ui.contract.PocketWalletPresenter
import pocketwalletimpl.PocketWalletPresenterImpl

class PocketModule {
    fun providePocketWallet(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        pocketApiRepository: RideInfoApi
    ): PocketWalletPresenter {
        return PocketWalletPresenterImpl(compositeDisposable, pocketApiRepository)
    }

    fun providePocketTransfer(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        coreApiRepository: AppRepository
    ): TextInputListener {
        return WebUrlPresenter(compositeDisposable, coreApiRepository)
    }

    fun providePocketLedger(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable
    ): OrderActionCallback {
        // This RideHomePresenter is ride.home.presenter.RideHomePresenter, not the app.ride4 class
        // that RidesModule builds, and it takes only the disposable.
        return RideHomePresenter(compositeDisposable)
    }
}
