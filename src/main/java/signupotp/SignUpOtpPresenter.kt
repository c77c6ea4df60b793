/*
 * Sends OTP resend and verify requests through ProfileService and turns their results into calls
 * on the attached TransferView. Each request calls a view method before it starts. When its
 * callback arrives, the presenter hides loading (hideLoading2 or hideLoader) before handling the
 * result. Each disposable is added to the shared CompositeDisposable. Callbacks read attachedView
 * only when they arrive, so if no view is attached by then, the result is dropped. Known server
 * errors are matched by HTTP status and error code to specific view methods, and anything else
 * goes to handleError.
 */
package signupotp

import app.mvp.base.BasePresenter
import app.network.api.ProfileService
import com.melralio.usersdk.data.network.error.ServerError
import drarino.DrariNoVerifyOtpRequest
import drarino.DrariNoVerifyOtpResponse
import io.reactivex.rxjava3.disposables.CompositeDisposable
import otp.model.ResendOtpResponse
import transfer.RequestPresenter
import transfer.TransferView

class SignUpOtpPresenter(compositeDisposable: CompositeDisposable, private val authApiHelper: ProfileService) : BasePresenter<TransferView>(compositeDisposable), RequestPresenter {
    override fun submit(token: String) {
        attachedView?.showOtpSent(true)
        val disposable = authApiHelper.updateName(token, object : app.callback.Callback<ResendOtpResponse> {

            override fun onError(t: Throwable) {
                this@SignUpOtpPresenter.attachedView?.let { view: TransferView ->
                    view.hideLoading2()
                    t.let {
                        when (it) {
                            is ServerError -> {
                                // Only a 422 with code WOTPRE422 maps to onResendLimitExceeded.
                                // The return leaves onError and skips showProgress and
                                // handleError. Any other error, for example a 422 with another
                                // code, falls through to both.
                                if (it.httpStatus == 422 && it.errorCode == "WOTPRE422") {
                                    view.onResendLimitExceeded()
                                    return
                                }
                            }
                        }
                    }
                    view.showProgress()
                    handleError(t)
                }
            }

            override fun onSuccess(resendOtpResponse: ResendOtpResponse) {
                this@SignUpOtpPresenter.attachedView?.let { view ->
                    view.hideLoading2()
                    view.showDetails(resendOtpResponse)
                }
            }
        })

        compositeDisposable.add(disposable)
    }

    override fun showDetails(token: String, otp: String) {
        attachedView?.showLoader()

        val disposable = authApiHelper.updateNotification(token, DrariNoVerifyOtpRequest(otp),
            object : app.callback.Callback<DrariNoVerifyOtpResponse> {
                override fun onError(t: Throwable) {
                    this@SignUpOtpPresenter.attachedView?.let { view ->
                        view.hideLoader()
                        t.let {
                            when (it) {
                                is ServerError -> {
                                    // Checks run in order and the first match returns. A 401 hides
                                    // progress whatever its code. A 410 with WCTE410 and a 422
                                    // with WICT422 both go to onOtpExpired, and a 429 with WMRE429
                                    // goes to onOtpVerifyFailed.
                                    if (it.httpStatus == 401) {
                                        view.hideProgress()
                                        return
                                    }
                                    if (it.httpStatus == 410 && it.errorCode == "WCTE410") {
                                        view.onOtpExpired()
                                        return
                                    }
                                    if (it.httpStatus == 422 && it.errorCode == "WICT422") {
                                        view.onOtpExpired()
                                        return
                                    }
                                    if (it.httpStatus == 429 && it.errorCode == "WMRE429") {
                                        view.onOtpVerifyFailed()
                                        return
                                    }
                                    // Any other 410 shows the server's summary when it has one. A
                                    // 410 with an empty or null summary, and every error that is
                                    // not a ServerError, reaches handleError.
                                    if (it.httpStatus == 410 && !it.summary.isNullOrEmpty()) {
                                        view.showError(it.summary ?: "")
                                        return
                                    }
                                }
                            }
                        }
                        handleError(t)
                    }
                }

                override fun onSuccess(otpResponse: DrariNoVerifyOtpResponse) {
                    this@SignUpOtpPresenter.attachedView?.let { view ->
                        view.hideLoader()
                        view.showResult(otpResponse)
                    }

                }
            })
        compositeDisposable.add(disposable)
    }
}
