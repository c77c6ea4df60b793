/*
 * Fetches the status of a transaction by id and reports it through a LoadingView. showMessage
 * calls onRetry on the view, then requests fetchArticle from SupportService and adds the result to
 * the shared CompositeDisposable.
 */
package app.withdraw3

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.SupportService
import app.view3.LoadingView
import app.view3.MessageView
import atm.AtmListResponse
import io.reactivex.rxjava3.disposables.CompositeDisposable

internal class WithdrawStatusPresenter(
        compositeDisposable: CompositeDisposable,
        private val withdrawApiHelper: SupportService
) : BasePresenter<LoadingView>(compositeDisposable), MessageView {


    override fun showMessage(transactionId: String) {
        attachedView?.onRetry()
        compositeDisposable.add(
                withdrawApiHelper.fetchArticle(transactionId, object : Callback<AtmListResponse> {
                    override fun onSuccess(t: AtmListResponse) {
                        attachedView?.let {
                            it.hideLoader()
                            // The loader is hidden in either case. Then isPending true leads to
                            // hideLoading, and false leads to showLoading.
                            if (t.data.isPending) {
                                it.hideLoading()
                            } else {
                                it.showLoading()
                            }
                        }

                    }

                    // Errors only hide the loader; the view gets no other signal.
                    override fun onError(t: Throwable) {
                        attachedView?.let {
                            it.hideLoader()

                        }
                    }
                })
        )
    }
}
