/*
 * Submits an RQMelnoLio request and loads a list of CategoryEntity items for the
 * CourierRequestView. Each call joins the shared CompositeDisposable. Each callback reads the view
 * when it runs, so a detached view is skipped.
 */
package app.melnolio

import app.api.services.AppRepository
import app.address6.CategoryEntity
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.promo.RQMelnoLio
import zenlevik.contract.CourierRequestPresenter
import zenlevik.contract.CourierRequestView
import okhttp3.ResponseBody
import io.reactivex.disposables.CompositeDisposable

class MelnoLioPresenter(compositeDisposable: CompositeDisposable, private val coreApiRepository: AppRepository) : BasePresenter<CourierRequestView>(
    compositeDisposable), CourierRequestPresenter {
    override fun setOrderListener(rqMelnoLio: RQMelnoLio) {
        compositeDisposable.add(coreApiRepository.cancelOrder(rqMelnoLio, object : ResultCallback<ResponseBody> {
            override fun onSuccess(response: ResponseBody) {
                val view = view
                // Progress is hidden on both the success and the error path before any result is
                // shown.
                view?.hideSubmitProgress()
                view?.showSubmitResultDialog()
            }

            override fun onError(error: ApiError) {
                val view = view
                view?.hideSubmitProgress()
                if (!handleError(error)) {
                    // This fixed message appears only when handleError returns false.
                    view?.showMessage("Something went wrong. Please try later.")
                }
            }
        }))
    }

    override fun setCreateEnabled(enabled: Boolean) {
        compositeDisposable.add(coreApiRepository.getCityList(object : ResultCallback<ArrayList<CategoryEntity>> {
            override fun onSuccess(response: ArrayList<CategoryEntity>) {
                val view = view
                if (view != null) {
                    // The enabled argument passes through unchanged alongside the list.
                    view.showItems(response, enabled)
                    // showEmptyState follows showItems even when the request succeeds.
                    view.showEmptyState()
                }
            }

            override fun onError(error: ApiError) {
                val view = view
                if (view != null) {
                    // On error, showEmptyState runs first, and showItems(null) is called only for
                    // errors that handleError does not take.
                    view.showEmptyState()
                    if (!handleError(error)) {
                        view.showItems(null, enabled)
                    }
                }
            }
        }))
    }
}
