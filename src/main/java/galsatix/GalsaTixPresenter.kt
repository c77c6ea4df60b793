/*
 * Drives a parcel history view. bindHistory submits a rating through ParcelApi, and
 * updateItemState loads one page of completed or cancelled history. Both return early when no view
 * is attached, and their callbacks read view again, so a view that detaches mid-request is left
 * alone. Requests are added to the CompositeDisposable shared through BasePresenter. A history
 * load also keeps its request in disposable, so the next load can drop it first. currentStep
 * remembers the last requested page and decides how a failure is shown.
 */
package galsatix

import app.api.services.ParcelApi
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.parcel.entity.ParcelHistoryRootEntity
import app.parcel.model.GalsaTix
import app.util2.AppUtils
import okhttp3.ResponseBody
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import parcel.history.ParcelHistoryPresenter
import parcel.history.ParcelHistoryView

class GalsaTixPresenter(
    compositeDisposable: CompositeDisposable,
    private val parcelApiRepository: ParcelApi
) : BasePresenter<ParcelHistoryView>(compositeDisposable), ParcelHistoryPresenter {

    /**
     * The latest history request, kept so that the next updateItemState can remove it before
     * starting another.
     */
    private var disposable: Disposable? = null
    private var currentStep = 1

    override fun bindHistory(rqGalsaTix: GalsaTix) {
        val currentView = view ?: return
        currentView.showProgress()
        compositeDisposable.add(
            parcelApiRepository.rateParcel(rqGalsaTix.parcelId!!, rqGalsaTix, object : ResultCallback<ResponseBody> {
                override fun onSuccess(body: ResponseBody) {
                    view?.apply {
                        hideProgress()
                        // After a rating succeeds, the view switches to its empty state.
                        showEmptyState()
                    }
                }

                override fun onError(apiError: ApiError) {
                    view?.hideProgress()
                }
            })
        )
    }

    override fun updateItemState(pageNo: Int, isCancelled: Boolean) {
        val currentView = view ?: return
        currentStep = pageNo
        // Page 1 shows the refresh indicator and later pages the load-more indicator; for example,
        // pageNo 3 gives setLoading(true) and setRefreshing(false).
        currentView.setLoading(pageNo > 1)
        currentView.setRefreshing(pageNo == 1)
        // CompositeDisposable.remove also disposes the earlier request before a new one starts.
        disposable?.let { compositeDisposable.remove(it) }

        val trackType = if (isCancelled) "CANCELLED" else "COMPLETED"
        val languageCode = AppUtils.getLanguageCode(currentView.baseActivity)

        disposable = parcelApiRepository.getParcelHistory(
            trackType,
            pageNo,
            languageCode,
            object : ResultCallback<ParcelHistoryRootEntity> {
                override fun onSuccess(body: ParcelHistoryRootEntity) {
                    view?.apply {
                        setLoading(false)
                        setRefreshing(false)
                        showHistory(body.data, body.total)
                    }
                }

                override fun onError(apiError: ApiError) {
                    view?.apply {
                        setLoading(false)
                        setRefreshing(false)
                        // handleError gets the first chance; an unhandled error shows the full
                        // error state on page 1 and only a message on later pages.
                        if (!handleError(apiError)) {
                            if (currentStep == 1) showError() else showMessage(apiError.message)
                        }
                    }
                }
            }
        )
        // disposable was assigned just above, so the !! cannot fail here.
        compositeDisposable.add(disposable!!)
    }
}
