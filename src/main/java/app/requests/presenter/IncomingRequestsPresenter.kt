/*
 * Loads incoming requests page by page from RideService and hands each page to the attached list
 * view. The loading, page and hasMore fields gate loadSources, so only one page is fetched at a
 * time and none after the last. refreshSources resets them to start again from page one.
 */
package app.requests.presenter

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.RideService
import app.request.model.IncomingRequestData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import sourcelist.SourceListPresenter
import sourcelist.SourceListView

class IncomingRequestsPresenter(
    compositeDisposable: CompositeDisposable,
    private val coreApiHelper: RideService
) : BasePresenter<SourceListView>(compositeDisposable), SourceListPresenter {

    companion object {
        private const val PAGE_LIMIT = 20
    }

    private var loading: Boolean = false
    private var page: Int = 1
    private var hasMore: Boolean = true
    /**
     * Incremented for each request. A response whose captured value no longer matches is stale and
     * dropped, for example after a refresh starts a newer request.
     */
    private var requestGeneration: Int = 0

    override fun loadSources() {
        if (hasMore && !loading) {
            loadUnPaidRideData()
        }
    }

    private fun loadUnPaidRideData() {
        loading = true
        val generation = ++requestGeneration
        val asCallback = coreApiHelper.fetchRideRoute(page, callback = object : Callback<IncomingRequestData> {
            override fun onSuccess(incomingRequestData: IncomingRequestData) {
                if (generation != requestGeneration) return
                attachedView?.also {
                    loading = false
                    // This is the last page when it holds fewer than PAGE_LIMIT items or the count
                    // reaches total: page 3 with 20 items and a total of 60 gives 60 == 60.
                    if (incomingRequestData.requestData.size < PAGE_LIMIT || incomingRequestData.requestData.size * page == incomingRequestData.meta.total) {
                        hasMore = false
                    }
                    page++
                    it.showSources(incomingRequestData.requestData)
                }
            }

            override fun onError(t: Throwable) {
                if (generation != requestGeneration) return
                attachedView?.hideProgress()
                loading = false
                handleError(t)
            }
        })
        // Registered so that disposing the presenter's composite also disposes the pending
        // request.
        compositeDisposable.add(asCallback)
    }

    override fun refreshSources() {
        attachedView?.showProgress()
        page = 1
        hasMore = true
        loadUnPaidRideData()
    }
}
