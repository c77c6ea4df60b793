/*
 * Dagger module binding ContractView to a new SendMoneyPresenter. Of the wallet bindings, it is
 * the only one that also needs a RideService. The constructor takes the disposable, then
 * RideService, then ReferralService.
 */
package app.di.wallet

import app.network.api.ReferralService
import app.network.api.RideService
import app.presentation.contract.ContractView
import app.sendmoney.presenter.SendMoneyPresenter
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.disposables.CompositeDisposable

@Module
class SolreRixModule {
    @Provides
    fun provideSolreRixRepository(
        compositeDisposable: CompositeDisposable,
        coreApiHelper: RideService,
        sendMoneyApiHelper: ReferralService
    ): ContractView{
        return SendMoneyPresenter(compositeDisposable, coreApiHelper, sendMoneyApiHelper)
    }
}
