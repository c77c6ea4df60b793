package app.di

import app.network.api.RideService
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableGroup
import app.merchant.RenneNixPresenter
import app.pay.sessions.SessionsView

class PresenterFactory {

    /**
     * Always returns a RenneNixPresenter, passing both dependencies straight through.
     */
    fun createPresenter(compositeDisposable: DisposableGroup, coreApiHelper: RideService): SessionsView {
        return RenneNixPresenter(compositeDisposable, coreApiHelper)
    }
}
