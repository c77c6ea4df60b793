package app.feedback2

import app.api.services.CourierRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import courier.CourierRatingUpdateStatus
import okhttp3.ResponseBody as j0_2
import selection.contract.SelectionPresenter
import selection.contract.SelectionView
import io.reactivex.disposables.CompositeDisposable as a_2

class FeedbackPresenter(compositeDisposable: a_2, private val courierApiRepository: CourierRepository) : BasePresenter<SelectionView>(
    compositeDisposable), SelectionPresenter {
    override fun onDateSelected(orderId: Int, agentId: Int, agentRating: Int, feedback: String) {
        val reviewRequest = CourierRatingUpdateStatus(
            orderId = orderId,
            agentId = agentId,
            agentRating = agentRating,
            comments = if (feedback.length > 2) feedback else null
        )
        compositeDisposable.add(courierApiRepository.cancelCourierOrder(reviewRequest, object : ResultCallback<j0_2> {
            override fun onError(error: ApiError) {
                if (!handleError(error)) {
                    // The message is shown only if handleError did not consume the error.
                    view?.showTitle(error.message)
                }
            }

            override fun onSuccess(response: j0_2) {
                val view = view
                // Shows the rating that was submitted, not a value from the response.
                view?.showCount(agentRating)
            }
        }))
    }

    override fun onTabSelected(orderId: Int) {
        // A skip sends only the order id with skipOrder set to true. Agent and rating fields keep
        // their defaults.
        val reviewRequest = CourierRatingUpdateStatus(orderId = orderId, shouldSkipOrder = true)
        compositeDisposable.add(courierApiRepository.cancelCourierOrder(reviewRequest, object : ResultCallback<j0_2> {
            override fun onError(error: ApiError) {
                if (!handleError(error)) {
                    view?.showTitle(error.message)
                }
            }

            override fun onSuccess(response: j0_2) {
                val view = view
                view?.clearSelection()
            }
        }))
    }
}
