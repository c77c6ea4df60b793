/*
 * Holds one factory per presenter type, and each builds a concrete presenter from a
 * CompositeDisposable and its API helpers. PaymentService backs most factories, RideService backs
 * the core one, and the history factory takes both. Method names, return types and concrete
 * classes often differ from one another, so go by the code when tracing a presenter. Several
 * factories build a class named FundingSourcePresenter, reached through different paths.
 */
package app.presenter

import app.bank.BankDetailsPresenter
import app.feedback.FeedbackPresenterView
import app.fundingsource.presenter.ScreenPresenter
import app.itemlist.ItemListPresenter
import app.locationpicker.LocationPickerPresenter
import app.navigation.NavigationPresenterView
import app.network.api.PaymentService
import app.network.api.RideService
import app.fundingsource.FundingSourcePresenter as OrderPresenter
import app.funding.presenter.FundingSourcePresenter
import app.payment.edit.EditListener
import app.transfer.view2.TransferView
import app.wallet.carddeposit.CardDepositPresenter
import contract.Presenter
import dagger.Module
import jalsavio.JalsaVioPresenter
import payment.cardconfirm.CardConfirmPresenter
import transactionview.TransactionDetailsView

/**
 * Maps each presenter interface to a concrete class. Every factory takes io.reactivex.rxjava3.disposables.CompositeDisposable first, followed
 * by the API helpers that presenter needs.
 */
@Module
class PresenterModule {

    /**
     * The core presenter is a JalsaVioPresenter and uses RideService, not PaymentService.
     */
    fun createCorePresenter(compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable, coreApiHelper: RideService): ScreenPresenter {
        return JalsaVioPresenter(compositeDisposable, coreApiHelper)
    }

    /**
     * The funding source list presenter is a CardConfirmPresenter, seen by callers only as
     * NavigationPresenterView.
     */
    fun createFundingSourceListPresenter(compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable, fundingSourceApiHelper: PaymentService): NavigationPresenterView {
        return CardConfirmPresenter(compositeDisposable, fundingSourceApiHelper)
    }

    fun createFundingSourceDetailPresenter(compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable, fundingSourceApiHelper: PaymentService): TransactionDetailsView {
        // This name is unqualified: the import names app.funding.presenter.FundingSourcePresenter.
        return FundingSourcePresenter(compositeDisposable, fundingSourceApiHelper)
    }

    /**
     * This is the only factory that takes both services, and it passes them to
     * CardDepositPresenter in the order RideService, then PaymentService.
     */
    fun createHistoryPresenter(compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable, coreApiHelper: RideService, fundingSourceApiHelper: PaymentService): LocationPickerPresenter {
        return CardDepositPresenter(compositeDisposable, coreApiHelper, fundingSourceApiHelper)
    }

    fun createSettingsPresenter(compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable, fundingSourceApiHelper: PaymentService): EditListener {
        return BankDetailsPresenter(compositeDisposable, fundingSourceApiHelper)
    }

    /**
     * OrderPresenter is the import alias for app.fundingsource.FundingSourcePresenter, so renaming
     * or removing the alias changes which class this builds.
     */
    fun createOrderPresenter(compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable, fundingSourceApiHelper: PaymentService): FeedbackPresenterView {
        return OrderPresenter(compositeDisposable, fundingSourceApiHelper)
    }

    fun createWalletPresenter(compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable, fundingSourceApiHelper: PaymentService): ItemListPresenter {
        // This class is named by a qualified path, not an import, and is spelled differently from
        // the aliased and imported FundingSourcePresenter.
        return funding.source.presenter.FundingSourcePresenter(compositeDisposable, fundingSourceApiHelper)
    }

    fun createTransferPresenter(compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable, fundingSourceApiHelper: PaymentService): TransferView {
        // This is also a qualified path that names a FundingSourcePresenter apart from the
        // imports. Changing the path changes the class built.
        return fundingsource.FundingSourcePresenter(compositeDisposable, fundingSourceApiHelper)
    }

    fun createAddCardPresenter(compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable, fundingSourceApiHelper: PaymentService): contract.Presenter {
        // This is another qualified FundingSourcePresenter path, separate from those in the wallet
        // and transfer factories.
        return presenter.fundingsource.FundingSourcePresenter(compositeDisposable, fundingSourceApiHelper)
    }
}
