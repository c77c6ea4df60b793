/*
 * Presenter that pages through transaction history for a BankListView and also fetches a
 * pending-transaction total. showLoading() restarts at page 1, and showContent() asks for the next
 * page only while no request is in flight and more pages may exist. loadTransactions() updates the
 * shared loading, page and hasMore state. showRetry() reports the pagination total from page 1 of
 * the pending list, or 0 on error.
 */
package app.transactions

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.model6.PendingTransactionList
import app.network.api.RideService
import bankselection.BankListView
import bankselection.BankSelectionView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import transaction.TransactionHistoryResponse

class TransactionsPresenter internal constructor(
    compositeDisposable: CompositeDisposable,
    private val coreApiHelper: RideService
) : BasePresenter<BankListView>(compositeDisposable), BankSelectionView {
    private var loading = false
    private var page = 1
    private var hasMore = true

    override fun showLoading() {
        // Paging is reset before the request, so a refresh always starts again at page 1; this
        // path does not check loading.
        hasMore = true
        page = 1
        val view = attachedView
        view?.showProgress()
        loadTransactions(page)
    }

    override fun showContent() {
        if (hasMore && !loading) {
            loadTransactions(page)
        }
    }

    override fun showRetry() {
        val callback = object : Callback<PendingTransactionList> {
            public override fun onSuccess(t: PendingTransactionList) {
                val view = attachedView
                view?.selectItem(t.pagination.total)
            }

            override fun onError(t: Throwable) {
                val view = attachedView
                view?.selectItem(0)
            }
        }

        val disposable = this.coreApiHelper.fetchRideHistory(1, null, callback)
        compositeDisposable.add(disposable)
    }

    private fun loadTransactions(i: Int) {
        loading = true

        val callback = object : Callback<TransactionHistoryResponse> {
            public override fun onSuccess(transactionDataEntity: TransactionHistoryResponse) {
                val view = attachedView
                view ?: return

                view.hideProgress()
                loading = false

                // A page with fewer than 20 items is taken as the last one. For example, 20 rows
                // moves on to page 2 with more expected; 7 rows then sets hasMore to false, and
                // later showContent calls do nothing.
                if (transactionDataEntity.data.size < 20) {
                    hasMore = false
                }
                page += 1
                // Rows of unknown type are dropped after the page size is checked, so a full page
                // can show fewer than 20 rows and still expect more.
                view.showBankList(transactionDataEntity.data.mapNotNull {
                    when {
                        it.isKnownType -> it
                        else -> null
                    }
                })
            }

            override fun onError(t: Throwable) {
                val view = attachedView
                view ?: return

                // page advances only on success, so after an error showContent requests the same
                // page again.
                loading = false
                view.showEmptyState()
                handleError(t)
            }
        }

        val disposable = this.coreApiHelper.fetchFareEstimate(i, callback)
        compositeDisposable.add(disposable)
    }

    companion object

}
