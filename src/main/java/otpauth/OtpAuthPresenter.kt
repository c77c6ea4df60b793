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



    /**
     * Requests a new OTP. Only 429 with WMRE429 gets the limit message; every other failure,
     * server or not, calls showLoading.
     */
    override fun showMessage(token: String) {
        currentView()?.setInProgress(true)
        val disposable = authApiHelper.updateEmail(token,
            object : Callback<ResendOtpResponse> {
                override fun onError(t: Throwable) {
                    // currentView() may be null by the time the response arrives, and then the
                    // result is dropped.
                    currentView()?.let {
                        it.hideLoading()
                        if (t is ServerError && t.httpStatus == 429 && t.errorCode == "WMRE429") {
                            it.showOtpLimitExceeded()
                        } else {
                            it.showLoading()
                        }
                    }
                }

                override fun onSuccess(t: ResendOtpResponse) {
                    currentView()?.let {
                        it.hideLoading()
                        it.showResult(t)
                    }
                }

            }
        )
        compositeDisposable.e(disposable)
    }

    /**
     * Passes the terms and privacy links to the view. Failures are silent and leave the view
     * unchanged.
     */
    override fun showTitle(token: String) {
        val disposable =
            PayUtils.requestDeviceInfo(token, publicApiHelper, object : Callback<WebLinks> {
                // failures are ignored here
                override fun onError(t: Throwable) {}

                override fun onSuccess(t: WebLinks) {
                    currentView()?.let {
                        it.showError(t.termsConditions, t.privacyPolicy)
                    }
                }

            }, true)
        compositeDisposable.a(disposable)
    }

    override fun showDetails(token: String, otpCode: String) {
        currentView()?.setInProgress(false)
        // The second argument is always true for verification from this screen.
        val otpVerifyRequest = VerifyOtpRequest(otpCode, true)
        val disposable = authApiHelper.verifyOtp(token, otpVerifyRequest, object : Callback<VerifyOtpResponse>{
            override fun onError(t: Throwable) {
                currentView()?.let {
                    it.hideLoading()
                    // Order matters. Any 401 counts as a wrong OTP, so the expiry and limit checks
                    // only see other statuses. Everything left over goes to the shared
                    // handleError.
                    if (t is ServerError && t.httpStatus == 401) {
                        it.showWrongOtp()
                    } else if (t is ServerError && t.isOtpExpired) {
                        it.showOtpExpired()
                    } else if (t is ServerError && t.httpStatus == 429 && t.errorCode == "WMRE429") {
                        it.showVerifyLimitExceeded()
                    } else {
                        handleError(t)
                    }
                }
            }

            override fun onSuccess(t: VerifyOtpResponse) {
                currentView()?.let {
                    it.hideLoading()
                    it.showPaymentMethod(t)
                }
            }

        })
        compositeDisposable.a(disposable)

    }
}
