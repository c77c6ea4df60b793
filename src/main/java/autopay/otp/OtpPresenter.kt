/*
 * Drives an UploadScreen through two CommerceService requests, and adds each one to the shared
 * CompositeDisposable so that disposing the composite cancels the ones still pending. showError
 * fetches an AutoPayResentOtpResponse for a challenge token. showResult posts the entered OTP,
 * wrapped in an AutoPayOtpVerifyRequest, together with the challenge token and session id. Every
 * callback reaches the view through attachedView?.let, so a response that arrives with no view
 * attached changes nothing. Known ServerError status and code pairs are matched first, and any
 * other error falls through to ErrorMapper.handleError.
 */
package autopay.otp

import app.autopay.AutoPayOtpVerifyRequest
import app.autopay.AutoPayResentOtpResponse
import app.callback.Callback
import app.error2.ErrorMapper
import app.model2.CommonSuccessResponse
import app.mvp.base.BasePresenter
import app.network.api.CommerceService
import app.upload.view.UploadScreen
import app.upload.view.UploadView
import com.melralio.usersdk.data.network.error.ServerError
import io.reactivex.rxjava3.disposables.CompositeDisposable

class OtpPresenter(
        compositeDisposable: CompositeDisposable,
        private val publicApiHelper: CommerceService
) : BasePresenter<UploadScreen>(compositeDisposable), UploadView {
    override fun showError(challengeToken: String) {
        // showDone runs before the request, and both callbacks run showCancel first, so every
        // outcome pairs with it.
        attachedView?.showDone()
        compositeDisposable.add(publicApiHelper.fetchOrderDetails(challengeToken, object : Callback<AutoPayResentOtpResponse> {
            override fun onSuccess(response: AutoPayResentOtpResponse) {
                attachedView?.let {
                    it.showCancel()
                    it.showUploadResult(response)
                }
            }

            override fun onError(error: Throwable) {
                attachedView?.let {
                    it.showCancel()
                    if(error is ServerError) {
                        if(error.httpStatus == 422
                        && error.errorCode == "WOTPRE422") {
                            it.showRetry()
                            // The return skips ErrorMapper, so a 422 with WOTPRE422 only calls
                            // showRetry, while a 422 with an unlisted code reaches handleError.
                            return
                        }
                        else if(error.httpStatus == 422
                        && error.errorCode == "WERR422") {
                            it.showEmpty()
                            return
                        }
                    }
                    ErrorMapper.handleError(error, it)
                }
            }
        }))
    }

    override fun showResult(challengeToken: String, sessionId: String, otpString: String) {
        // Both callbacks call hideLoader before anything else, which closes this loader on success
        // and on failure alike.
        attachedView?.showLoader()
        compositeDisposable.add(publicApiHelper.placeOrder(challengeToken, sessionId, AutoPayOtpVerifyRequest(otpString), object : Callback<CommonSuccessResponse> {
            override fun onSuccess(response: CommonSuccessResponse) {
                attachedView?.let {
                    it.hideLoader()
                    // On success only showNoNetwork runs, and the CommonSuccessResponse fields are
                    // never read.
                    it.showNoNetwork()
                }
            }

            override fun onError(error: Throwable) {
                // The stack trace is printed even when no view is attached.
                error.printStackTrace()
                attachedView?.let {
                    it.hideLoader()

                    // A ServerError's codes choose showProgress or hideProgress, and any
                    // other error goes to ErrorMapper.
                    if(error is ServerError) {
                        // For example, 401 with WOTPMM401 calls showProgress, 410 with WCTE410
                        // calls hideProgress, and 401 with WOTPE410 goes to ErrorMapper.
                        if(error.httpStatus == 401
                        && error.errorCode == "WOTPMM401") {
                            it.showProgress()
                        }
                        else if(error.httpStatus == 410
                        && (error.errorCode == "WOTPE410" || error.errorCode == "WCTE410")) {
                            it.hideProgress()
                        }
                        else ErrorMapper.handleError(error, it)
                    }
                    else ErrorMapper.handleError(error, it)
                }
            }
        }))
    }
}
