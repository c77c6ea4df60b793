/*
 * Sends an identity answer through ProfileService.updateVehicle with a token and drives the
 * attached LivelinessView from the outcome. showInstruction shows a loader first and adds the
 * request's disposable to the shared composite. Each callback hides the loader before acting and
 * returns early when no view is attached. Server errors are matched on HTTP status and error code,
 * and anything unmatched goes to the base handleError.
 */
package app.identity

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.ProfileService
import com.melralio.usersdk.R
import com.melralio.usersdk.data.network.error.ServerError
import talnelio.ValidateIdentityAnswerResponse
import io.reactivex.rxjava3.disposables.CompositeDisposable
import liveliness.view.LivelinessPresenter
import liveliness.view.LivelinessView

class ValidateIdentityPresenter(
    compositeDisposable: CompositeDisposable,
    private val authApiHelper: ProfileService,
) : BasePresenter<LivelinessView>(compositeDisposable), LivelinessPresenter {

    companion object {
        private fun getView(presenter: ValidateIdentityPresenter): LivelinessView? {
            return presenter.attachedView
        }

        /**
         * Lets the anonymous callback route a throwable to the presenter's handleError.
         */
        private fun ValidateIdentityPresenter.showRequestError(th: Throwable) {
            handleError(th)
        }
    }



    override fun showInstruction(token: String, request: SecurityAnswerValidateRequest) {
        getView(this)?.showLoader()
        compositeDisposable.add(
            authApiHelper.updateVehicle(
                token,
                request,
                object : Callback<ValidateIdentityAnswerResponse> {
                    override fun onError(t: Throwable) {
                        // With no view attached, the error is dropped entirely, including errors
                        // that would otherwise reach handleError.
                        val view = getView(this@ValidateIdentityPresenter) ?: return
                        view.hideLoader()
                        if (t is ServerError) {
                            if (t.httpStatus == 401 && t.errorCode == "WQANM401") {
                                // Pass on only the digits of the summary, or "X" when there is no summary
                                val msg = t.summary?.filter(Char::isDigit)
                                // Only a null summary gives "X", so a summary with no digits still
                                // passes an empty string. For example, a summary of "Try in 30s"
                                // yields "30".
                                msg?.let { view.showMessage(it) } ?: view.showMessage("X")
                                return
                            }

                            if (t.httpStatus == 404 && t.errorCode == "WFPRE404") {
                                view.showError()
                                return
                            }

                            // Any 403 shows progress whatever its error code. The 401 and 404
                            // branches need both the status and the code to match.
                            if (t.httpStatus == 403) {
                                view.showProgress()
                                return
                            }
                        }


                        showRequestError(t)
                    }

                    override fun onSuccess(response: ValidateIdentityAnswerResponse) {
                        val view = getView(this@ValidateIdentityPresenter) ?: return
                        view.hideLoader()
                        // An invalid answer leaves the view with the loader hidden and nothing
                        // else shown.
                        if (response.data.isValid()) {
                            view.showDetails(response)
                        }
                    }
                }
            )
        )
    }
}
