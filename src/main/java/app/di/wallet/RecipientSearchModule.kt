/*
 * Dagger module that answers ContactSearchView requests with a new SendMoneyVerifyPresenter. It
 * builds that presenter from the injected CompositeDisposable and ReferralService, in that order.
 */
package app.di.wallet

import app.network.api.ReferralService
import app.sendmoney2.ContactSearchView
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.disposables.CompositeDisposable
import sendmoney.contacts.SendMoneyVerifyPresenter

@Module
class RecipientSearchModule {
    @Provides
    fun provideRecipientRepository(
        compositeDisposable: CompositeDisposable,
        sendMoneyApiHelper: ReferralService
    ): ContactSearchView {
        return SendMoneyVerifyPresenter(
            compositeDisposable,
            sendMoneyApiHelper
        )
    }
}
