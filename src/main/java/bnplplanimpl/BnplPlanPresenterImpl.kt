package bnplplanimpl

import app.api.services.SubscriptionRepository
import app.common.callback.BasePresenter
import app.recharge.amount.AmountPresenter
import app.recharge.amount.AmountView
import io.reactivex.disposables.CompositeDisposable

/**
 * Presenter of the BNPL force-pay sheet. The due amount comes in the sheet's arguments, so
 * resuming only checks the connection; Pay Now leads to the BNPL landing (the view's empty state).
 */
class BnplPlanPresenterImpl(
    compositeDisposable: CompositeDisposable,
    private val bnplApiRepository: SubscriptionRepository
) : BasePresenter<AmountView>(compositeDisposable), AmountPresenter {

    override fun onResume() {
        if (view?.checkInternet() == false) view?.showNetworkError()
    }

    override fun onBackClicked() {
        view?.showEmptyState()
    }
}
