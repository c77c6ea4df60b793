/*
 * Presenter that is attached to a CourierConfirmStatusView and also serves as its
 * CourierConfirmView. A confirmation request is answered by asking the attached view, if any, to
 * show its retry state.
 */
package app.presentation.ongoing

import app.common.callback.BasePresenter
import app.courier.confirm.CourierConfirmStatusView
import app.courier.confirm.CourierConfirmView
import io.reactivex.disposables.CompositeDisposable

class OngoingOrdersPresenter(compositeDisposable: CompositeDisposable) :
    BasePresenter<CourierConfirmStatusView>(compositeDisposable), CourierConfirmView {
    /**
     * Takes no arguments. When no view is attached, the safe call makes this do nothing.
     */
    override fun showConfirmation() {
        view?.showRetry()
    }
}
