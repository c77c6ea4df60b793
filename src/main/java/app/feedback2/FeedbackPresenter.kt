/*
 * Sends either a courier rating or a skip for an order through cancelCourierOrder and reports the
 * outcome to the SelectionView. Both requests join the shared CompositeDisposable. Errors go to
 * handleError first, and only unhandled ones reach showTitle.
 */
package app.feedback2

import app.api.services.CourierRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import courier.CourierRatingUpdateStatus
import okhttp3.ResponseBody
import selection.contract.SelectionPresenter
import selection.contract.SelectionView
import io.reactivex.disposables.CompositeDisposable

class FeedbackPresenter(compositeDisposable: CompositeDisposable, private val courierApiRepository: CourierRepository) : BasePresenter<SelectionView>(
    compositeDisposable), SelectionPresenter {
    override fun onDateSelected(orderId: Int, agentId: Int, agentRating: Int, feedback: String) {
        val reviewRequest = CourierRatingUpdateStatus(
            orderId = orderId,
            agentId = agentId,
            agentRating = agentRating,
            comments = if (feedback.length > 2) feedback else null
        )
        compositeDisposable.add(courierApiRepository.cancelCourierOrder(reviewRequest, object : ResultCallback<ResponseBody> {
            override fun onError(error: ApiError) {
                if (!handleError(error)) {
                    // The view is read when the callback runs, so nothing is shown if it has
                    // detached.
                    view?.showTitle(error.message)
                }
            }

            override fun onSuccess(response: ResponseBody) {
                val view = view
                // Echoes back the rating that was sent, not a value from the response body.
                view?.showCount(agentRating)
            }
        }))
    }

    override fun onTabSelected(orderId: Int) {
        // Only orderId and the skip flag are named, so every other constructor parameter takes its
        // default value.
        val reviewRequest = CourierRatingUpdateStatus(orderId = orderId, shouldSkipOrder = true)
        compositeDisposable.add(courierApiRepository.cancelCourierOrder(reviewRequest, object : ResultCallback<ResponseBody> {
            override fun onError(error: ApiError) {
                if (!handleError(error)) {
                    view?.showTitle(error.message)
                }
            }

            override fun onSuccess(response: ResponseBody) {
                val view = view
                // A successful skip clears the selection instead of showing a rating count.
                view?.clearSelection()
            }
        }))
    }
}
