/*
 * Dagger module that binds MerchantInfoView to a MerchantInfoPresenter built from the injected
 * CompositeDisposable and CardService. The provider has no scope, so each injection gets a new
 * presenter.
 */
package app.makepayment

import app.merchant2.MerchantInfoView
import app.merchant4.MerchantInfoPresenter
import app.network.api.CardService
import dagger.Module
import dagger.Provides

@Module
class MakePaymentModule {
    @Provides
    fun createPresenter(compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable, makePaymentApiHelper: CardService): MerchantInfoView {
        return MerchantInfoPresenter(compositeDisposable, makePaymentApiHelper)
    }
}
