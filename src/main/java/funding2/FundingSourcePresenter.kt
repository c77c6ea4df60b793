/*
 * Fetches a FundingSourceListResponse through OfferService.fetchPromotions on each refresh. On
 * success, the attached RequestDetailsContentView receives response.selvoVio.sourceList. On any
 * error, it is told to show its empty state.
 */
package funding2

import app.network.api.OfferService
import app.callback.Callback
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.mvp.base.BasePresenter
import payment2.FundingSourceListResponse
import app.payments.view.RequestDetailsContentView
import app.payments.view.RequestDetailsView

class FundingSourcePresenter(
    compositeDisposable: CompositeDisposable, private val atomApiHelper: OfferService
) : BasePresenter<RequestDetailsContentView>(
    compositeDisposable
), RequestDetailsView {

    override fun refresh() {
        // The returned Disposable is added to compositeDisposable, so the request ends with the
        // presenter. With no view attached, both callbacks do nothing.
        atomApiHelper.fetchPromotions(object : Callback<FundingSourceListResponse> {
            override fun onError(throwable: Throwable) {
                attachedView?.showEmptyState()
            }

            override fun onSuccess(response: FundingSourceListResponse) {
                attachedView?.showRequests(response.selvoVio.sourceList)
            }
        }).let(compositeDisposable::add)
    }
}
