/*
 * Exposes one presenter of each screen type as properties whose types match the return types of
 * PresenterModule's factories. FACTORY obtains an instance from a builder seeded with the
 * application component from PayUtils.
 */
package app.presenter

import app.extensions.PayUtils
import app.feedback.FeedbackPresenterView
import app.fundingsource.presenter.ScreenPresenter
import app.itemlist.ItemListPresenter
import app.locationpicker.LocationPickerPresenter
import app.navigation.NavigationPresenterView
import app.payment.edit.EditListener
import app.transfer.view2.TransferView
import contract.Presenter
import transactionview.TransactionDetailsView

interface PresenterProvider {

    val fundingSourceListPresenter: NavigationPresenterView
    val fundingSourceDetailPresenter: TransactionDetailsView
    val transferPresenter: TransferView
    val walletPresenter: ItemListPresenter
    val historyPresenter: LocationPickerPresenter
    val corePresenter: ScreenPresenter
    val addCardPresenter: Presenter
    val orderPresenter: FeedbackPresenterView
    val settingsPresenter: EditListener

    /**
     * Each read builds a new component, so two reads of FACTORY give separate instances. Keep one
     * reference when the same presenters must be shared.
     */
    companion object {
        // Builds a new component on every access
        val FACTORY: PresenterProvider
            get() = DaggerPresenterProvider.builder().appComponent(PayUtils.getAppComponent()).build()
    }


}
