/*
 * Loads pages of ride-history transactions with status "waiting" or "fail" from the RideService
 * and passes the wallet-transfer entries of each page to the attached list view. The page counter
 * and the hasMore and loading flags decide whether a fetch may start. setEmptyState resets paging
 * and fetches page 1, and setLoading fetches the next page. Each request's disposable is added to
 * the shared CompositeDisposable. The loading flag is set before each request and cleared in both
 * callbacks, so at most one request started through setLoading runs at a time.
 */
package app.pendingtransactions.presenter

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.model6.PendingTransactionList
import app.network.api.RideService
import app.settings.view.ItemListView
import app.settings.view.ProgressView
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PendingTransactionPresenter(
    compositeDisposable: CompositeDisposable,
    private val coreApiHelper: RideService
) : BasePresenter<ItemListView>(compositeDisposable) ,
    ProgressView {

    companion object

    @set:JvmName("setLoadingFlag")
    private var loading = false
    private var page = 1
    private var hasMore = true

    /**
     * The status string is chosen by the flag: true requests "waiting" and false requests "fail",
     * using the current page number.
     */
    private fun fetchPage(waiting: Boolean) {
        loading = true
        val fetchDetailsObservable = coreApiHelper.fetchRideHistory(page, if (waiting) "waiting" else "fail", object :
            Callback<PendingTransactionList> {
            override fun onError(t: Throwable) {
                loading = false
                attachedView?.run {
                    showEmptyState()
                    handleError(t)
                }
            }

            override fun onSuccess(pendingTransactionListEntity: PendingTransactionList) {
                loading = false
                attachedView?.apply {
                    showError()

                    // A short page, or a page that reaches the total count, is the last one
                    if (pendingTransactionListEntity.transactions.size < 20 || pendingTransactionListEntity.transactions.size * page == pendingTransactionListEntity.pagination.total) {
                        // For example, 20 items on page 3 with a total of 60 gives 20 * 3 = 60, so
                        // this is the last page and later setLoading calls do nothing.
                        hasMore = false
                    }
                    // The counter advances only when a view is attached, because this block runs
                    // only then.
                    page++
                    showItems(pendingTransactionListEntity.transactions.filter {
                        // Only wallet transfers are shown, so a full page of 20 can show fewer
                        // rows.
                        it.isWalletTransfer()
                    })
                }
            }
        })
        compositeDisposable.add(fetchDetailsObservable)
    }

    override fun setLoading(waiting: Boolean) {
        // This skips the fetch once the last page has been seen or while a request is still in
        // flight.
        if (!hasMore || loading) {
            return
        }
        this.fetchPage(waiting)
    }

    override fun setEmptyState(waiting: Boolean) {
        attachedView?.hideLoading()
        // Resetting the counters lets a reload fetch page 1 even after hasMore became false.
        page = 1
        hasMore = true
        this.fetchPage(waiting)
    }
}
