/*
 * Starts phone-number OTP verification and turns the outcome into view actions. requestOtp shows
 * loading and sends the number with a provider code from getServiceCode. On success it stamps the
 * number onto the response before calling navigateToOtp. Three specific 403 codes first run a
 * device-id request through PayUtils, then show a blocked, session-expired or unknown error. Other
 * failures go to field errors, invalid input or handleError. Both subscriptions join the shared
 * compositeDisposable, and every view call goes through the nullable attachedView, so nothing is
 * shown once the view is detached.
 */
package app.drarino

import app.auth.verify.NumberVerifyRequest
import app.callback.Callback
import app.extensions.PayUtils
import contract.DrariNoContract
import contract.DrariNoView
import app.mvp.base.BasePresenter
import app.network.api.CommerceService
import app.network.api.ProfileService
import com.melralio.usersdk.data.network.error.ServerError
import io.reactivex.rxjava3.disposables.CompositeDisposable
import model.otp.DrariNoInitiateResponse

class DrariNoPresenter(
    compositeDisposable: CompositeDisposable,
    private val authApiHelper: ProfileService,
    private val publicApiHelper: CommerceService
) : BasePresenter<DrariNoView>(compositeDisposable),
    DrariNoContract {

    override fun requestOtp(
        phoneNumber: String,
        serviceCode: Int,
        deviceToken: String
    ) {
        attachedView?.showLoading()


        val disposable = authApiHelper.fetchSettings(
            NumberVerifyRequest(getServiceCode(serviceCode), phoneNumber),
            object : Callback<DrariNoInitiateResponse> {
                override fun onSuccess(result: DrariNoInitiateResponse) {
                    attachedView?.run {
                        hideLoading()
                        // The number goes with the response to the view.
                        result.phoneNumber = phoneNumber
                        navigateToOtp(result)
                    }
                }

                override fun onError(throwable: Throwable) {
                    attachedView?.run {
                        hideLoading()

                        if (throwable is ServerError) {
                            // A 403 with any other error code falls through to handleError; the
                            // return leaves onError itself because run is inline.
                            if (throwable.httpStatus == 403 && (throwable.errorCode == "WAPB403" || throwable.errorCode == "WAB403"||throwable.errorCode == "WAS403")) {
                                verifyPhoneNumber(deviceToken, throwable.errorCode?:"")
                                return
                            } else if (throwable.httpStatus == 422) {
                                // Only a 422 that carries details shows field errors; a 422
                                // without details also ends in handleError.
                                throwable.details?.let { fieldErrors ->
                                    showFieldErrors(fieldErrors)
                                    return
                                }
                            } else if (throwable.httpStatus == 404) {
                                showInvalidInput()
                                return
                            }
                        }
                        handleError(throwable)
                    }
                }
            })
        // Adding it lets the request be disposed along with the presenter's other work.
        compositeDisposable.add(disposable)
    }

    /**
     * Maps the integer to the request's code: 2 gives "BL", 5 gives "AR", and 1 or any unlisted
     * value gives "GP".
     */
    private fun getServiceCode(code: Int): String {
        return when (code) {
            2 -> "BL"
            3 -> "RB"
            4 -> "TT"
            5 -> "AR"
            else -> "GP"
        }
    }
    /**
     * The error shown depends only on the 403 code passed in, never on the returned device id; if
     * the device-id request fails, handleError gets that failure instead of the original 403.
     */
    private fun verifyPhoneNumber(deviceToken: String, errorCode: String) {
        val disposable = PayUtils.requestDeviceId(
            deviceToken,
            publicApiHelper,
            true,
            object : Callback<String> {

                override fun onSuccess(result: String) {
                    attachedView?.run {
                        hideLoading()
                        when (errorCode) {
                            "WAPB403" -> showBlockedError()
                            "WAS403" -> showSessionExpired()
                            else -> showUnknownError()
                        }
                    }
                }

                override fun onError(throwable: Throwable) {
                    attachedView?.run {
                        hideLoading()
                        handleError(throwable)
                    }
                }
            })
        compositeDisposable.add(disposable)
    }

}
