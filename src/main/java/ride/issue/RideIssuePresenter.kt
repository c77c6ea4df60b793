/*
 * Reports a ride issue. It shows progress on the attached view and sends the issue text and device
 * model as a status change for the ride through the rides API. When the reply comes back, it hides
 * progress and shows a message for any error that handleError does not take. The request joins the
 * shared composite disposable, and each callback looks up the view again.
 */
package ride.issue

import okhttp3.ResponseBody
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.ui.confirm.ConfirmView
import app.ui.confirm.ConfirmViewBase
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import app.ride3.RideReportIssueTrackRequest
import io.reactivex.disposables.CompositeDisposable
import app.api.services.RidesApi

class RideIssuePresenter constructor(
    compositeDisposable: CompositeDisposable,
    ridesApiRepository: RidesApi,
) : BasePresenter<ConfirmViewBase>(compositeDisposable), ConfirmView {

    private val ridesRepository: RidesApi = ridesApiRepository

    override fun showConfirmation(rideId: String, deviceModel: String, issue: String) {
        // With no view attached, no request is sent at all.
        val view: ConfirmViewBase = view ?: return

        view.showProgress()

        // The issue text goes into the request's reason field, and requested is always true.
        val reportIssueRequest = RideReportIssueTrackRequest(
            reason = issue,
            deviceModel = deviceModel,
            requested = true
        )

        compositeDisposable.add(
            ridesRepository.changeRideStatus(
                rideId,
                reportIssueRequest,
                object : ResultCallback<ResponseBody> {
                    override fun onSuccess(data: ResponseBody) {
                        // The view is looked up again, it may have been detached meanwhile.
                        this@RideIssuePresenter.view?.apply {
                            hideProgress()
                            hideLoading()
                        }
                    }

                    override fun onError(error: ApiError) {
                        this@RideIssuePresenter.view?.apply {
                            // Progress is hidden before error handling, so it clears even when
                            // handleError takes the error.
                            hideProgress()

                            // return@apply leaves only the apply block, which skips the message.
                            if (handleError(error)) return@apply

                            // An ApiErrorBase shows its own message; any other error type gets the
                            // fixed English text.
                            if (error is ApiErrorBase) {
                                showMessage(error.message)

                            } else {
                                showMessage("Something went wrong. Please try again later.")

                            }
                        }
                    }
                }
            )
        )
    }


}
