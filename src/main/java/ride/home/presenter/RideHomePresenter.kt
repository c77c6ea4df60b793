/*
 * Handles order action callbacks: on confirmation it tells the attached view to skip, and does
 * nothing when no view is attached.
 */
package ride.home.presenter

import app.common.callback.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import app.order.action.OrderActionCallback
import app.order.action.OrderActionView

class RideHomePresenter(compositeDisposable: CompositeDisposable) : BasePresenter<OrderActionView>(compositeDisposable), OrderActionCallback {

    override fun onConfirm() {
        view?.onSkip()
    }
}
