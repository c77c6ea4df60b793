/*
 * Serves the funding source screens' presenters through PresenterProvider by handing every getter
 * to one PresenterModule. Each read passes a new CompositeDisposable and helpers taken from
 * ApiComponent at that moment. Seven getters pass only the wallet helper, corePresenter passes
 * only the address helper, and historyPresenter passes both. A provider can only be made through
 * Builder, which needs appComponent(...) before build().
 */
package app.presenter

import app.feedback.FeedbackPresenterView
import app.fundingsource.presenter.ScreenPresenter
import app.itemlist.ItemListPresenter
import app.locationpicker.LocationPickerPresenter
import app.navigation.NavigationPresenterView
import app.payment.edit.EditListener
import app.transfer.view2.TransferView
import contract.Presenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent
import transactionview.TransactionDetailsView

/**
 * The funding source screens' presenters: PresenterModule builds each from the wallet's ApiComponent
 * (its wallet helper for the funding sources, the settings helper for the core presenter), a new
 * one on every read.
 */
class DaggerPresenterProvider private constructor(private val appComponent: ApiComponent) : PresenterProvider {

    /**
     * Created once per provider and shared by all nine getters; only the presenters are made
     * afresh.
     */
    private val module = PresenterModule()

    /**
     * Reads are not cached: two reads make two module calls, each with its own disposable, so keep
     * the presenter you got.
     */
    override val fundingSourceListPresenter: NavigationPresenterView
        get() = module.createFundingSourceListPresenter(CompositeDisposable(), appComponent.getWalletApiHelper())
    override val fundingSourceDetailPresenter: TransactionDetailsView
        get() = module.createFundingSourceDetailPresenter(CompositeDisposable(), appComponent.getWalletApiHelper())
    override val transferPresenter: TransferView
        get() = module.createTransferPresenter(CompositeDisposable(), appComponent.getWalletApiHelper())
    override val walletPresenter: ItemListPresenter
        get() = module.createWalletPresenter(CompositeDisposable(), appComponent.getWalletApiHelper())
    /**
     * The address helper goes first and the wallet helper second, in the order
     * createHistoryPresenter takes them.
     */
    override val historyPresenter: LocationPickerPresenter
        get() = module.createHistoryPresenter(CompositeDisposable(), appComponent.addressApiHelper, appComponent.getWalletApiHelper())
    override val corePresenter: ScreenPresenter
        get() = module.createCorePresenter(CompositeDisposable(), appComponent.addressApiHelper)
    override val addCardPresenter: Presenter
        get() = module.createAddCardPresenter(CompositeDisposable(), appComponent.getWalletApiHelper())
    override val orderPresenter: FeedbackPresenterView
        get() = module.createOrderPresenter(CompositeDisposable(), appComponent.getWalletApiHelper())
    override val settingsPresenter: EditListener
        get() = module.createSettingsPresenter(CompositeDisposable(), appComponent.getWalletApiHelper())

    class Builder {
        private var appComponent: ApiComponent? = null

        fun appComponent(appComponent: ApiComponent): Builder = apply { this.appComponent = appComponent }

        // checkNotNull throws IllegalStateException if appComponent(...) was never called. The
        // result is typed as the PresenterProvider interface.
        fun build(): PresenterProvider = DaggerPresenterProvider(checkNotNull(appComponent))
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
