/*
 * Binds concrete presenters to the interface types the component exposes, with Dagger filling each
 * provider method's parameters from its graph. None of the methods carries a scope annotation, so
 * Dagger builds a new presenter on every request. Each presenter receives whatever
 * CompositeDisposable the graph provides, along with the services it needs.
 */
package componentfactory

import app.list.ItemListPresenter
import app.network.api.CommerceService
import app.network.api.PaymentService
import app.network.api.RideService
import app.network.api.SupportService
import app.notification.list.NotificationsPresenter
import app.jalsavio.JalsaVioPresenter
import app.pendingtransactions.presenter.PendingTransactionPresenter
import app.profile.contract.ProfileView
import app.settings.view.ProgressView
import app.transactions.TransactionsPresenter
import bankselection.BankSelectionView
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.disposables.CompositeDisposable
import walletcontract.WalletView
import wallet.account.WalletPresenter

@Module
class ComponentModule {

    /**
     * WalletView resolves to a WalletPresenter built from the disposable container and all four
     * services, passed in the order its constructor takes them.
     */
    @Provides
    fun createFundingSourceApi(
        compositeDisposable: CompositeDisposable,
        coreApiHelper: RideService,
        fundingSourceApiHelper: PaymentService,
        withdrawApiHelper: SupportService,
        publicApiHelper: CommerceService
    ): WalletView {
        return WalletPresenter(
            compositeDisposable,
            coreApiHelper,
            fundingSourceApiHelper,
            withdrawApiHelper,
            publicApiHelper
        )
    }

    /**
     * ProfileView resolves to ItemListPresenter, which needs only the disposable container and
     * RideService.
     */
    @Provides
    fun createCoreApi(
        compositeDisposable: CompositeDisposable,
        coreApiHelper: RideService
    ): ProfileView {
        return ItemListPresenter(compositeDisposable, coreApiHelper)
    }

    /**
     * ProgressView resolves to PendingTransactionPresenter with the same two dependencies.
     */
    @Provides
    fun createPublicApi(
        compositeDisposable: CompositeDisposable,
        coreApiHelper: RideService
    ): ProgressView {
        return PendingTransactionPresenter(compositeDisposable, coreApiHelper)
    }

    /**
     * NotificationsPresenter resolves to JalsaVioPresenter, which also takes SupportService.
     */
    @Provides
    fun createWithdrawApi(
        compositeDisposable: CompositeDisposable,
        coreApiHelper: RideService,
        withdrawApiHelper: SupportService
    ): NotificationsPresenter {
        return JalsaVioPresenter(compositeDisposable, coreApiHelper, withdrawApiHelper)
    }

    /**
     * Dagger binds by return type, so this method supplies every BankSelectionView request
     * whatever the method is called.
     */
    @Provides
    fun createAnalyticsApi(compositeDisposable: CompositeDisposable, coreApiHelper: RideService): BankSelectionView {
        return TransactionsPresenter(compositeDisposable, coreApiHelper)
    }

}
