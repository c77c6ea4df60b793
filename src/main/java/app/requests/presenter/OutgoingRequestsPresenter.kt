/*
 * Pages through outgoing requests from RideService's fetchDriverLocation and passes each page to
 * the attached item list view. loadItems starts a fetch only while more pages remain and none is
 * in flight, and refreshItems restarts from page one.
 */
package app.requests.presenter

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.RideService
import app.request.model.OutgoingRequestData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import sourcelist.ItemListPresenter
import sourcelist.ItemListView

class OutgoingRequestsPresenter(
    compositeDisposable: CompositeDisposable,
    private val coreApiHelper: RideService
) : BasePresenter<ItemListView>(compositeDisposable), ItemListPresenter {

    companion object {
        private const val PAGE_LIMIT = 20
    }

    private var loading: Boolean = false
    private var page: Int = 1
    private var hasMore: Boolean = true
    /**
     * Bumped for every fetch. Callbacks compare it to their captured id, so results of a
     * superseded request are ignored.
     */
    private var requestId: Int = 0

    override fun loadItems() {
        if (hasMore && !loading) {
            loadUnPaidRideData()
        }
    }

    private fun loadUnPaidRideData() {
        loading = true
        val id = ++requestId
        val asCallback = coreApiHelper.fetchDriverLocation(page, object : Callback<OutgoingRequestData> {
            override fun onSuccess(outgoingRequestData: OutgoingRequestData) {
                if (id != requestId) return
                attachedView?.also {
                    loading = false
                    // Paging stops on a short page, or when items times page equals total: 20
                    // items on page 2 with a total of 40 gives 40 == 40.
                    if (outgoingRequestData.requestData.size < PAGE_LIMIT || outgoingRequestData.requestData.size * page == outgoingRequestData.meta.total) {
                        hasMore = false
                    }
                    page++
                    it.showItems(outgoingRequestData.requestData)
                }
            }

            override fun onError(t: Throwable) {
                if (id != requestId) return
                attachedView?.hideProgress()
                loading = false
                handleError(t)
            }
        })
        compositeDisposable.add(asCallback)
    }

    override fun refreshItems() {
        attachedView?.showProgress()
        page = 1
        // This runs without the loading check, so a refresh may start while a fetch is pending.
        // The new id makes that older fetch's result be ignored.
        hasMore = true
        loadUnPaidRideData()
    }
}
