package pocketwalletimpl

import app.api.services.RideInfoApi
import app.common.callback.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import ui.contract.MessageView
import ui.contract.RideDetailsView

/**
 * Pocket wallet presenter: messages go straight to the attached view.
 */
class PocketWalletPresenterImpl(
    compositeDisposable: CompositeDisposable,
    private val pocketApiRepository: RideInfoApi
) : BasePresenter<RideDetailsView>(compositeDisposable), MessageView {

    override fun showMessage(message: String) {
        view?.showMessage(message)
    }
}
