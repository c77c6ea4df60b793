/*
 * Loads payment-gateway bank accounts for a TransactionListView and shows only the enabled ones,
 * in sorted order. The fetch's disposable goes into the shared CompositeDisposable. Both callbacks
 * reach the view through the nullable attachedView, so view updates are skipped when no view is
 * attached, although errors still reach handleError.
 */
package app.funding.presenter

import app.bank2.BankListResponse
import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.PaymentService
import transactionview.TransactionDetailsView
import transactionview.TransactionListView

class FundingSourcePresenter(
    compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable,
    private val fundingSourceApiHelper: PaymentService
) : BasePresenter<TransactionListView>(compositeDisposable), TransactionDetailsView {

    override fun onDetailsLoaded() {
        attachedView?.showLoading()
        compositeDisposable.add(
            fundingSourceApiHelper.fetchPaymentGateways(object : Callback<BankListResponse> {
                override fun onError(t: Throwable) {
                    attachedView?.hideLoading()
                    attachedView?.showEmptyState()
                    handleError(t)
                }

                override fun onSuccess(t: BankListResponse) {
                    attachedView?.let { view ->
                        view.hideLoading()
                        val transactions = t.data.bankAccounts
                        // The response's own list is sorted in place before it is filtered, so the
                        // removal keeps the sorted order.
                        transactions.sort()
                        // Only an exact, case-sensitive "enable" status survives.
                        transactions.removeAll { it.status != "enable" }
                        view.showTransactions(transactions)
                    }
                }
            })
        )
    }
}
