/*
 * Sends a phone number with an operator channel code for verification and routes the result to the
 * attached OtpVerifyView. Both callbacks do nothing if no view is attached and otherwise call
 * showExpiredMessage first. On success the view gets the response with the phone number set; on
 * error, ServerError statuses are dispatched before falling back to the base handleError. The
 * subscription is added to the shared CompositeDisposable, so clearing that container cancels it.
 */
package verifynumber

import app.auth.verify.NumberVerifyRequest
import app.auth.verify.VerifyResponse
import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.ProfileService
import app.otpverify.OtpVerifyPresenter
import app.otpverify.OtpVerifyView
import com.melralio.usersdk.data.network.error.ServerError
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PhoneVerifyPresenter(
    compositeDisposable: CompositeDisposable,
    private val authApiHelper: ProfileService
) : BasePresenter<OtpVerifyView>(compositeDisposable), OtpVerifyPresenter {
    override fun submitOtp(phoneNumber: String, requestCode: Int) {
        // hideLoading is called only when a view is attached, but the request is sent either way.
        if (getAttachedView() != null) {
            getAttachedView()?.hideLoading()
        }
        val disposable = authApiHelper.updateAddress(
            NumberVerifyRequest(getChannelCode(requestCode), phoneNumber),
            object : Callback<VerifyResponse> {
                override fun onSuccess(verifyNumberResponse: VerifyResponse) {
                    if (getAttachedView() != null) {
                        getAttachedView()?.showExpiredMessage()
                        // The submitted number is written into the response so the view receives
                        // both together.
                        verifyNumberResponse.phoneNumber = phoneNumber
                        getAttachedView()?.showPinStatus(verifyNumberResponse)
                    }
                }

                override fun onError(throwable: Throwable) {
                    if (getAttachedView() != null) {
                        getAttachedView()?.showExpiredMessage()
                        if (throwable is ServerError) {
                            // A 422 with details shows field errors; a 422 without details falls
                            // through to handleError.
                            if (throwable.httpStatus == 422) {
                                val details = throwable.details
                                if (details != null) {
                                    getAttachedView()?.showErrors(details)
                                    return
                                }
                            } else if (throwable.httpStatus == 401 && throwable.errorCode == "MUNE401") {
                                getAttachedView()?.showResendOption()
                                return
                            } else if (throwable.httpStatus == 409) {
                                getAttachedView()?.showLoading()
                                return
                            }
                        }
                        // Reached for any throwable that is not a ServerError and for any status
                        // not handled above.
                        handleError(throwable)
                    }
                }
            })
        compositeDisposable.add(disposable)
    }

    // Maps the selected operator option to the channel code sent with the request.
    private fun getChannelCode(requestCode: Int): String {
        // For example, requestCode 3 sends RB, while any value outside 2 to 5, such as 0, 1 or a
        // negative number, sends GP.
        when (requestCode) {
            2 -> return "BL"
            3 -> return "RB"
            4 -> return "TT"
            5 -> return "AR"
        }
        return "GP"
    }
}
