/*
 * Loads the request_money limit through the injected service and shows either the remaining amount
 * or an empty state on the attached view. The loader is hidden in both callbacks, and the
 * disposable is added to the base presenter's composite.
 */
package money.requestmoney.presenter

import app.network.api.FoodService
import app.callback.Callback
import app.mvp.base.BasePresenter
import app.wallet.limits.RequestMoneyLimit
import app.transfer.view.ParentView
import app.transfer.view.TransferView

class RequestMoneyPresenter(
        compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable,
        private val requestMoneyApiHelper: FoodService
) : BasePresenter<TransferView>(compositeDisposable), ParentView {

    override fun showContent() {
        attachedView?.showLoading()
        val disposable = requestMoneyApiHelper.fetchFoodMenu("request_money", object : Callback<RequestMoneyLimit> {

            override fun onSuccess(t: RequestMoneyLimit) {
                attachedView?.run {
                    hideLoading()
                    val balance = t.getRemainingLimit()
                    // A remaining limit of zero or less, e.g. 0, shows the empty state instead of
                    // the status.
                    if (balance > 0) {
                        showStatus(balance)
                    } else {
                        showEmptyState()
                    }
                }
            }

            override fun onError(t: Throwable) {
                attachedView?.hideLoading()
                // handleError runs even when no view is attached, unlike the success path, which
                // does nothing without a view.
                handleError(t)
            }
        })

        compositeDisposable.add(disposable)

    }


}
