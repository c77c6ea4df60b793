/*
 * View contract for a contact screen with progress, paging, empty-state and retry callbacks.
 */
package sendmoney.contract

import app.mvp.base.MvpView

interface ContactView : MvpView {
    fun showProgress()
    fun hideProgress()
    fun loadMore()
    fun showEmpty()
    fun onRetry()
}
