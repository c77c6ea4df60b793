/*
 * Drives an OTP screen. showMessage asks ProfileService.updateEmail to resend a code, showDetails
 * verifies the entered code through updatePreferences, and showTitle loads the terms and privacy
 * links through PayUtils. Resend and verify first call showOtpSent (true for resend, false for
 * verify), and on either outcome they call hideLoading2 before routing the result to the attached
 * FlowScreen. Each request's disposable joins the CompositeDisposable from the constructor.
 */
package otpauth

import app.callback.Callback
import app.extensions.PayUtils
import app.model2.WebLinks
import app.mvp.base.BasePresenter
import app.network.api.CommerceService
import app.network.api.ProfileService
import com.melralio.usersdk.data.network.error.ServerError
import flowview.FlowScreen
import flowview.FlowView
import otp.model.ResendOtpResponse
import otp.model.VerifyOtpRequest
import otp.model.VerifyOtpResponse

class OtpAuthPresenter(
    compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable,
    private val authApiHelper: ProfileService,
    private val publicApiHelper: CommerceService
) : BasePresenter<FlowScreen>(compositeDisposable), FlowView {



    override fun showMessage(token: String) {
        getAttachedView()?.showOtpSent(true)
        val disposable = authApiHelper.updateEmail(token,
            object : Callback<ResendOtpResponse> {
                override fun onError(t: Throwable) {
                    // getAttachedView() may be null by the time the response arrives, and then the
                    // result is dropped.
                    getAttachedView()?.let {
                        it.hideLoading2()
                        // Only a 429 with WMRE429 counts as the resend limit being reached. Every
                        // other failure, whether a server error or not, goes to showLoading.
                        if (t is ServerError && t.httpStatus == 429 && t.errorCode == "WMRE429") {
                            it.onResendLimitExceeded()
                        } else {
                            it.showLoading()
                        }
                    }
                }

                override fun onSuccess(t: ResendOtpResponse) {
                    getAttachedView()?.let {
                        it.hideLoading2()
                        it.showResult(t)
                    }
                }

            }
        )
        compositeDisposable.add(disposable)
    }

    override fun showTitle(token: String) {
        val disposable =
            PayUtils.fetchWebLinks(token, publicApiHelper, object : Callback<WebLinks> {
                // failures are ignored here
                override fun onError(t: Throwable) {}

                // Link fetch errors are ignored, so on failure the view gets neither link.
                override fun onSuccess(t: WebLinks) {
                    getAttachedView()?.let {
                        it.showError(t.termsConditions, t.privacyPolicy)
                    }
                }

            }, true)
        compositeDisposable.add(disposable)
    }

    override fun showDetails(token: String, otpCode: String) {
        getAttachedView()?.showOtpSent(false)
        val otpVerifyRequest = VerifyOtpRequest(otpCode, true)
        val disposable = authApiHelper.updatePreferences(token, otpVerifyRequest, object : Callback<VerifyOtpResponse>{
            override fun onError(t: Throwable) {
                getAttachedView()?.let {
                    it.hideLoading2()
                    // These checks run in order. Any 401 is caught before the expiry and limit
                    // checks, so a 401 never reaches onOtpExpired. A 429 with WMRE429 fails the
                    // first two tests and calls onOtpVerifyFailed. Anything left over, including
                    // non-server errors, goes to handleError.
                    if (t is ServerError && t.httpStatus == 401) {
                        it.hideLoading()
                    } else if (t is ServerError && t.getIsOtpExpired()) {
                        it.onOtpExpired()
                    } else if (t is ServerError && t.httpStatus == 429 && t.errorCode == "WMRE429") {
                        it.onOtpVerifyFailed()
                    } else {
                        handleError(t)
                    }
                }
            }

            // On success the response goes straight to showPaymentMethod. If the view has
            // detached, the response is dropped.
            override fun onSuccess(t: VerifyOtpResponse) {
                getAttachedView()?.let {
                    it.hideLoading2()
                    it.showPaymentMethod(t)
                }
            }

        })
        compositeDisposable.add(disposable)

    }
}
