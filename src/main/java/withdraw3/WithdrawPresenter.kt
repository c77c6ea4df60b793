/*
 * On a login request, fetches a list through SupportService.fetchTicketList and drives the
 * attached LoginView. Loading is shown first. Each callback then hides it and shows an empty
 * state, the providers, or the error. The request's Disposable is added to compositeDisposable so
 * it is released together with the presenter.
 */
package withdraw3

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.SupportService
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import loginui.LoginPresenter
import loginui.LoginView
import mfs.MfsListResponse

class WithdrawPresenter(compositeDisposable: CompositeDisposable, private val withdrawApiHelper: SupportService)
    : BasePresenter<LoginView>(compositeDisposable), LoginPresenter {

    override fun onLoginRequested() {
        attachedView?.showLoading()

        val disposable: Disposable = withdrawApiHelper.fetchTicketList(object : Callback<MfsListResponse> {
            override fun onSuccess(t: MfsListResponse) {

                attachedView?.apply {
                    hideLoading()
                    // An empty item list gets the empty state instead of an empty providers list.
                    if (t.data.items.isEmpty()) {
                        showEmptyState()
                    } else {
                        showProviders(t.data.items)
                    }
                }
            }

            override fun onError(t: Throwable) {
                attachedView?.apply {
                    hideLoading()
                    handleError(t)
                }
            }
        })

        compositeDisposable.add(disposable)
    }
}
