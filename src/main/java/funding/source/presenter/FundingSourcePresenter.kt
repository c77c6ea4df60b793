/*
 * Drives an ItemListView for card funding sources. refresh asks PaymentService for sources of type
 * "card" and shows either an empty state or the items. selectItem fetches a receipt for one source
 * and then shows the total the caller passed in. Both requests register their disposables in the
 * CompositeDisposable held by BasePresenter, and view updates go through attachedView, so a
 * detached view receives none.
 */
package funding.source.presenter

import app.callback.Callback
import app.itemlist.ItemListPresenter
import app.itemlist.ItemListView
import app.mvp.base.BasePresenter
import app.network.api.PaymentService
import payment2.FundingSourceListResponse
import okhttp3.ResponseBody
import io.reactivex.rxjava3.disposables.CompositeDisposable

class FundingSourcePresenter(
    compositeDisposable: CompositeDisposable,
    private val fundingSourceApiHelper: PaymentService
) : BasePresenter<ItemListView>(compositeDisposable), ItemListPresenter {

    /**
     * Progress is shown before the request starts, and each callback hides it again before
     * rendering.
     */
    override fun refresh() {
        attachedView?.showProgress()

        // The second parameter keeps its default value
        val disposable = fundingSourceApiHelper.fetchBeneficiaryList(
            "card",
            callback = object : Callback<FundingSourceListResponse> {
                override fun onError(t: Throwable) {
                    // If the view has detached, the error is dropped: neither hideProgress nor
                    // handleError runs.
                    attachedView?.let {
                        it.hideProgress()
                        handleError(t)
                    }
                }

                override fun onSuccess(fundingSourceDataEntity: FundingSourceListResponse) {
                    attachedView?.let {
                        it.hideProgress()
                        val sources = fundingSourceDataEntity.data.sources
                        when {
                            // An empty sources list shows the empty state instead of an empty item
                            // list.
                            sources.isEmpty() -> it.showEmpty()
                            else -> it.showItems(sources)
                        }
                    }
                }
            }
        )
        // Clearing or disposing the shared container disposes this request as well.
        compositeDisposable.add(disposable)
    }

    override fun selectItem(sourceId: String, total: Int) {
        attachedView?.showLoader()
        // This request uses the loader rather than the progress indicator. The receipt body is
        // never read, so success only leads to showTotal with the caller's total.
        compositeDisposable.add(fundingSourceApiHelper.fetchPaymentReceipt(sourceId, object : Callback<ResponseBody> {
            override fun onError(t: Throwable) {
                attachedView?.hideLoader()
                // Unlike refresh, handleError runs here even when no view is attached.
                handleError(t)
            }

            override fun onSuccess(t: ResponseBody) {
                attachedView?.hideLoader()
                attachedView?.showTotal(total)
            }
        }))
    }
}
