package app.split.di

import app.network.api.LocationService
import atm.withdraw.contract.ObteNoPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import money.melvaria.presenter.MelvaRiaPresenter

class MelvaRiaModule {

    /**
     * Builds a new MelvaRiaPresenter on every call and exposes it only as ObteNoPresenter.
     */
    fun provideSplitRepository(
        compositeDisposable: CompositeDisposable,
        melvaRiaApiHelper: LocationService
    ): ObteNoPresenter {
        return MelvaRiaPresenter(compositeDisposable, melvaRiaApiHelper)
    }
}
