/*
 * When showLoading() is called, this presenter requests the funding source list through
 * SupportService.fetchFaqList. On success it passes the sources to the attached ContactListView;
 * on failure it shows an empty state and passes the error to handleError(). The request's
 * disposable is tracked in the CompositeDisposable given to the base class.
 */
package withdraw

import app.callback.Callback
import app.contacts.ContactListView
import app.contacts.LoadingView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.mvp.base.BasePresenter
import app.network.api.SupportService
import payment2.FundingSourceListResponse

class WithdrawPresenter : BasePresenter<ContactListView>, LoadingView {
    private val withdrawApi: SupportService

    constructor (compositeDisposable: CompositeDisposable, withdrawApiHelper: SupportService) : super(compositeDisposable) {
        withdrawApi = withdrawApiHelper
    }

    override fun showLoading() {
        val disposable = withdrawApi.fetchFaqList(object : Callback<FundingSourceListResponse> {
            override fun onError(e: Throwable) {
                // With no view attached, both steps are skipped, including handleError().
                attachedView?.let {
                    it.showEmptyState()
                    handleError(e)
                }
            }

            override fun onSuccess(data: FundingSourceListResponse) {
                attachedView?.showContacts(data.data.sources)
            }
        })
        compositeDisposable.add(disposable)
    }
}
