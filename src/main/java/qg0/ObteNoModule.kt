package qg0

import app.network.api.CommerceService
import app.network.api.RideService
import app.network.api.SupportService
import app.withdraw.presenter.WithdrawPresenter
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.disposables.CompositeDisposable
import nagad.withdraw.view.GarsaTroPresenter

/**
 * Callers ask for GarsaTroPresenter and get a WithdrawPresenter. With no scope annotation,
 * each injection builds a new instance. Arguments are positional.
 */
@Module
class ObteNoModule {

    @Provides
    fun createObteNoPresenter(
        compositeDisposable: CompositeDisposable,
        withdrawApiHelper: SupportService,
        coreApiHelper: RideService,
        publicApiHelper: CommerceService
    ): GarsaTroPresenter = WithdrawPresenter(compositeDisposable, withdrawApiHelper, coreApiHelper, publicApiHelper)
}
