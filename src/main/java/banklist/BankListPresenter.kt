/*
 * Loads bank data through SupportService.fetchAgentStatus and shows only the activated banks on
 * the attached HistoryListView. Each refresh adds its request to the CompositeDisposable passed to
 * BasePresenter, so disposing that container cancels requests still pending. Every view call uses
 * attachedView?., so nothing is shown once the view is gone.
 */
package banklist

import app.bank.entity.BankListResponse
import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.SupportService
import history.HistoryListView
import history.HistoryView
import io.reactivex.rxjava3.disposables.CompositeDisposable

class BankListPresenter(
    compositeDisposable: CompositeDisposable,
    private val withdrawApiHelper: SupportService
) : BasePresenter<HistoryListView>(compositeDisposable), HistoryView {
    override fun refresh() {
        attachedView?.showEmpty()
        compositeDisposable.add(withdrawApiHelper.fetchAgentStatus(object : Callback<BankListResponse> {
            override fun onError(t: Throwable) {
                attachedView?.showLoading()
                // The throwable is passed to BasePresenter's handleError.
                handleError(t)
            }

            override fun onSuccess(t: BankListResponse) {
                attachedView?.run {
                    showLoading()
                    // Banks whose isActivated is false are dropped; if none are left, showItems
                    // gets an empty list.
                    showItems(t.data.banks.filter { it.isActivated })
                }
            }
        }))
    }

}
