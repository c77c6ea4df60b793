/*
 * Sends a PATCH-typed submission track carrying the given id for an order through FoodRepository.
 * It shows progress on SimpleView while the request runs, then hides it and signals completion.
 */
package order.support

import app.api.services.FoodRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.request2.RQFoodReportSubmissionTrack
import app.review.SimpleView
import app.review.StringPresenter
import okhttp3.ResponseBody
import io.reactivex.disposables.CompositeDisposable

class OrderSupportPresenter(compositeDisposable: CompositeDisposable, private val foodApiRepository: FoodRepository) : BasePresenter<SimpleView>(compositeDisposable), StringPresenter {

    override fun handleResult(orderId: String, zendeskId: String) {
        // With no view attached, nothing is sent, so a call made before attach is silently
        // dropped.
        if (view != null) {
            view!!.showProgress()
            val submissionTrack = RQFoodReportSubmissionTrack(REST_METHOD_TYPE_PATCH, zendeskId)
            compositeDisposable.add(foodApiRepository.updateCartItem(orderId, submissionTrack,
                    object : ResultCallback<ResponseBody> {
                        override fun onSuccess(response: ResponseBody) {
                            // The view is checked again in the callback because it may have
                            // detached while the request was running.
                            if (view != null) {
                                view!!.hideProgress()
                                view!!.onComplete()
                            }
                        }

                        override fun onError(error: ApiError) {
                            if (view != null) {
                                view!!.hideProgress()
                                // On error, onComplete runs only when handleError returns false.
                                if (!handleError(error)) {
                                    view!!.onComplete()
                                }
                            }
                        }
                    }))
        }
    }

    companion object {
        private const val REST_METHOD_TYPE_PATCH = "PATCH"
    }
}
