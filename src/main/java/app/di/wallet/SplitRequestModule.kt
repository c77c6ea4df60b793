/*
 * Dagger module that binds BillPresenter to a new SendMoneyOtpPresenter built from the given
 * CompositeDisposable and ReferralService. MelvaRiaComponent exposes it through billPresenter().
 */
package app.di.wallet

import app.bill.view.BillPresenter
import app.network.api.ReferralService
import app.sendmoney.presenter2.SendMoneyOtpPresenter
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.disposables.CompositeDisposable

@Module
class SplitRequestModule {
    @Provides
    fun provideSplitRequestRepository(
        compositeDisposable: CompositeDisposable,
        sendMoneyApiHelper: ReferralService,
    ): BillPresenter {
        return SendMoneyOtpPresenter(
            compositeDisposable,
            sendMoneyApiHelper
        )
    }
}
