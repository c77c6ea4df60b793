/*
 * Runs two OTP-related requests. showDetails sends a TalroRoRequest with a challenge token through
 * the ride service. showMessage sends a token through the profile service and, when the response
 * reports a resend, hands the returned token to the view. Each call shows the loader first and
 * hides it when the callback returns, provided a view is attached. Requests are kept in
 * compositeDisposable, so disposing that container disposes them. Known server status and code
 * pairs map to dedicated view calls, and other errors go to handleError.
 */
package otp2

import com.melralio.usersdk.data.network.error.ServerError
import app.callback.Callback
import app.mvp.base.BasePresenter
import app.auth.view.AuthScreen
import app.auth.view.AuthView
import app.talroro.TalroRoRequest
import app.talroro.TalroRoSuccessResponse
import app.network.api.ProfileService
import app.network.api.RideService
import io.reactivex.rxjava3.disposables.CompositeDisposable
import otp.model.ResendOtpResponse

class OtpPresenter
    constructor
    (compositeDisposable: CompositeDisposable, private val authApiHelper: ProfileService,
     private val coreApiHelper: RideService) : BasePresenter<AuthScreen>(compositeDisposable), AuthView {

    override fun showDetails(request: TalroRoRequest, challengeToken: String) {
        attachedView?.showLoader()
        compositeDisposable.add(coreApiHelper.fetchRideQuote(request, challengeToken, object: Callback<TalroRoSuccessResponse> {

            override fun onSuccess(t: TalroRoSuccessResponse) {
                // The loader is always hidden. Progress is shown only when the response reports
                // success; otherwise the code is cleared as a wrong one, as for WOTPMM401.
                attachedView?.run {
                    hideLoader()
                    if (t.data.success) {
                        showProgress()
                    } else {
                        hideProgress()
                    }
                }
            }

            override fun onError(e: Throwable) {
                attachedView?.run {
                    hideLoader()

                    // A case applies only when status and code both match, so a 429 with another
                    // code reaches handleError. Each return leaves onError through the inline run
                    // and skips handleError. With no view attached, none of these cases is
                    // checked.
                    if (e is ServerError) {
                        if (e.httpStatus == 429
                                && e.errorCode == "WMRE429") {
                            onOtpVerifyFailed()
                            return
                        }
                        if (e.httpStatus == 401
                                && e.errorCode == "WOTPMM401") {
                            hideProgress()
                            return
                        }
                        if (e.httpStatus == 410
                                && e.errorCode == "WCTE410") {
                            onOtpExpired()
                            return
                        }
                    }
                }
                // Unhandled errors are reported even when no view is attached
                handleError(e)
            }
        }))
    }

    override fun showMessage(token: String) {
        attachedView?.showLoader()

        // The token is passed to updateName, whose response carries the resend flag and a
        // replacement token.
        compositeDisposable.add(authApiHelper.updateName(token,object: Callback<ResendOtpResponse> {

            override fun onSuccess(t: otp.model.ResendOtpResponse) {
                attachedView?.run {
                    hideLoader()
                    // The new token is handed on only when a code was sent. A null token is passed on as an
                    // empty string.
                    if (t.responseData.resend) {
                        showPhoneError(t.token ?: "")
                    }
                }
            }

            override fun onError(e: Throwable) {
                attachedView?.run {
                    hideLoader()

                    // Here handleError sits inside run, so unlike showDetails nothing is reported
                    // when no view is attached. Only 422 with WOTPRE422 goes to
                    // onResendLimitExceeded.
                    if (e is ServerError) {
                        if (e.httpStatus == 422
                                && e.errorCode == "WOTPRE422") {
                            onResendLimitExceeded()
                            return
                        }
                    }
                    handleError(e)
                }
            }
        }))
    }

}
