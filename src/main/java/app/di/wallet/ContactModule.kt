/*
 * Dagger module that binds ContactLoader to a new ContactDataSource and builds ContactPickerView
 * as a ContactNumberPresenter. That presenter takes this loader plus the CompositeDisposable and
 * ReferralService passed in. Neither binding is scoped, so each request gets a new instance.
 */
package app.di.wallet

import app.network.api.ReferralService
import app.sendmoney2.ContactLoader
import app.sendmoney2.ContactPickerView
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.disposables.CompositeDisposable
import sendmoney.contacts.ContactDataSource
import sendmoney.contacts.ContactNumberPresenter

@Module
class ContactModule {
    @Provides
    fun provideContactDataSource(): ContactLoader {
        return ContactDataSource()
    }


    @Provides
    fun provideContactRepository(
        compositeDisposable: CompositeDisposable,
        sendMoneyApiHelper: ReferralService,
        contactDataSource: ContactLoader,
    ): ContactPickerView {
        return ContactNumberPresenter(
            compositeDisposable,
            sendMoneyApiHelper,
            contactDataSource
        )
    }

}
