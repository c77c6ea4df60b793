/*
 * Factory methods for the send-money receiver search: one creates the contact loader, and the
 * other wires a CompositeDisposable, a ReferralService and that loader into
 * FindReceiverPresenterImpl.
 */
package app.sendmoney.di

import app.findreceiver.ContactLoader
import app.findreceiver.FindReceiverPresenter
import app.network.api.ReferralService
import app.sendmoney.findreceiver.ContactDataSourceImpl
import app.sendmoney.findreceiver.FindReceiverPresenterImpl
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SendMoneyModule {

    /**
     * Returns a new instance on each call.
     */
    fun provideContactDataSource(): ContactLoader {
        return ContactDataSourceImpl()
    }

    fun provideSendMoneyRepository(
        compositeDisposable: CompositeDisposable,
        sendMoneyApiHelper: ReferralService,
        contactDataSource: ContactLoader
    ): FindReceiverPresenter {
        return FindReceiverPresenterImpl(compositeDisposable, sendMoneyApiHelper, contactDataSource)
    }
}
