/*
 * Dagger providers that map each presenter interface to a concrete presenter class. Every provider
 * receives a CompositeDisposable plus one to three of the network services, and these are passed
 * straight into the presenter's constructor. None is scoped, so Dagger calls a provider each time
 * its type is requested.
 */
package app.withdraw.di

import app.address.contract.AddressSelectionPresenter
import contactlist.ContactListView
import app.contacts.LoadingView
import app.network.api.CommerceService
import app.network.api.PaymentService
import app.network.api.RideService
import app.network.api.SupportService
import app.paymentauth.PaymentAuthView
import app.requestmoney.view.RequestMoneyView
import app.view3.MessageView
import app.withdraw.selection.BankSelectionPresenter
import dagger.Module
import dagger.Provides
import history.HistoryView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import loginui.LoginPresenter
import screen.ScreenContract

@Module
class WithdrawModule {

    /**
     * ContactListView is served by BankListPresenter, which needs only SupportService.
     */
    @Provides
    fun provideOtpPresenter(
        compositeDisposable: CompositeDisposable,
        withdrawApiHelper: SupportService
    ): ContactListView {
        return BankListPresenter(compositeDisposable, withdrawApiHelper)
    }

    /**
     * One of the two providers needing all three of RideService, CommerceService and
     * SupportService.
     */
    @Provides
    fun provideCoreWithdrawPresenter(
        compositeDisposable: CompositeDisposable,
        coreApiHelper: RideService,
        publicApiHelper: CommerceService,
        withdrawApiHelper: SupportService
    ): BankSelectionPresenter {
        // Arguments are passed positionally, so their order must match the ObteNoPresenter
        // constructor. It is exposed as BankSelectionPresenter.
        return ObteNoPresenter(compositeDisposable, coreApiHelper, publicApiHelper, withdrawApiHelper)
    }

    @Provides
    fun provideWithdrawPresenter(
        compositeDisposable: CompositeDisposable,
        withdrawApiHelper: SupportService
    ): ScreenContract {
        return WithdrawPresenter(compositeDisposable, withdrawApiHelper)
    }

    @Provides
    fun provideSuccessPresenter(
        compositeDisposable: CompositeDisposable,
        withdrawApiHelper: SupportService
    ): HistoryView {
        return WithdrawStatusPresenter(compositeDisposable, withdrawApiHelper)
    }

    /**
     * Takes the same four arguments as provideCoreWithdrawPresenter but binds
     * BankWithdrawPresenter, so the constructor order warning there applies here too.
     */
    @Provides
    fun provideWithdrawFlowPresenter(
        compositeDisposable: CompositeDisposable,
        coreApiHelper: RideService,
        publicApiHelper: CommerceService,
        withdrawApiHelper: SupportService
    ): AddressSelectionPresenter {
        return BankWithdrawPresenter(compositeDisposable, coreApiHelper, publicApiHelper, withdrawApiHelper)
    }

    @Provides
    fun provideInvoicePresenter(
        compositeDisposable: CompositeDisposable,
        withdrawApiHelper: SupportService
    ): PaymentAuthView {
        return WithdrawPresenterImpl(compositeDisposable, withdrawApiHelper)
    }

    @Provides
    fun provideCancelPresenter(
        compositeDisposable: CompositeDisposable,
        withdrawApiHelper: SupportService
    ): LoadingView {
        return CancelPresenter(compositeDisposable, withdrawApiHelper)
    }

    /**
     * The only provider using PaymentService. Changing its parameter type changes what
     * ApiComponent must expose.
     */
    @Provides
    fun provideFundingSourcePresenter(
        compositeDisposable: CompositeDisposable,
        fundingSourceApiHelper: PaymentService
    ): MessageView {
        return FundingSourcePresenter(compositeDisposable, fundingSourceApiHelper)
    }

    /**
     * Only RideService is needed here, with no SupportService.
     */
    @Provides
    fun provideWalletPresenter(
        compositeDisposable: CompositeDisposable,
        coreApiHelper: RideService
    ): RequestMoneyView {
        return JalsaVioPresenter(compositeDisposable, coreApiHelper)
    }

    /**
     * This binding is what MfsSelectionFragment receives as statusPresenter. Swapping the class
     * changes the presenter behind that screen.
     */
    @Provides
    fun provideStatusPresenter(
        compositeDisposable: CompositeDisposable,
        withdrawApiHelper: SupportService
    ): LoginPresenter {
        return MfsListPresenter(compositeDisposable, withdrawApiHelper)
    }


}
