/*
 * Sends a parcel issue report to the API and shows the request's state on the attached view.
 * showRequest does nothing when no view is attached. Otherwise it shows progress and adds the
 * request's disposable to the shared composite, so it is disposed along with the presenter.
 * Progress is hidden on both success and error. On error the view's handleError gets the first
 * chance, then a message is shown.
 */
package app.parcel.issue

import app.api.services.ParcelApi
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import app.mvp.base2.Presenter
import app.mvp.base2.View2
import okhttp3.ResponseBody
import payment.request.RQParcelReportIssueTrack

class ParcelIssuePresenter(
    compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    private val parcelApiRepository: ParcelApi,
) : BasePresenter<View2>(compositeDisposable), Presenter {

    override fun showRequest(parcelId: String, deviceModel: String, issue: String) {
        view?.run {
            showProgress()
            compositeDisposable.add(
                parcelApiRepository.reportParcelIssue(
                    requestId = parcelId,
                    request = RQParcelReportIssueTrack(
                        reason = issue,
                        deviceModel = deviceModel,
                        rideType = "5",
                        requested = true
                    ),
                    callback = object : ResultCallback<ResponseBody> {
                        override fun onSuccess(response: ResponseBody) {
                            // view is read again in the callback because it may have detached
                            // while the request ran; success also hides loading, while the error
                            // path hides only progress.
                            view?.hideProgress()
                            view?.hideLoading()
                        }

                        override fun onError(error: ApiError) {
                            view?.run {
                                hideProgress()
                                // A true result from handleError means the view has dealt with the
                                // error, so no message is shown; otherwise an ApiErrorBase shows
                                // its own message and any other error shows the generic text.
                                if (!handleError(error)) {
                                    if (error is ApiErrorBase) {
                                        showMessage(error.message)
                                    } else {
                                        showMessage("Something went wrong. Please try again later.")
                                    }
                                }
                            }
                        }
                    }
                )
            )
        }
    }
}
