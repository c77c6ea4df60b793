/*
 * Drives a code-entry screen through a CourierMainView: it can ask the server for a fresh code for
 * the number in view.details, or submit the typed code by one of two repository calls, chosen by
 * whether a social token is present. Both submit paths send their callbacks into
 * handleVerifyResponse and handleVerifyError, so a non-success HTTP status and an onError failure
 * end in the same branches. On success it writes the profile-update flag, the auth data and the
 * country id through AppSettings and AndroidUtils. Each request is added to compositeDisposable,
 * and each view access is guarded so that a callback running with no view attached changes no UI.
 */
package phoneauth

import apierror.CoreApiErrorHandler
import app.api.services.AppRepository
import app.auth.model.AuthInfo
import app.auth.model.OtpTokenInfo
import app.callback3.ResultCallback
import app.city.AppSettings
import app.common.callback.BasePresenter
import app.courier.views.CourierMainView
import app.courier.views.CourierStatusView
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import app.error.model.EmptyIdleError
import app.error.model.EmptyOtherError
import app.error.model.EmptyUnauthorizedError
import app.error.model.ValidationError
import app.model5.AuthData
import app.otp.response.SendOtpResponse
import app.util2.AndroidUtils
import app.util2.AppUtils
import com.ixdenix.user.R
import io.reactivex.disposables.CompositeDisposable
import login.LoginRequest
import login.PhoneNumber
import login2.UserLoginInfo
import retrofit2.HttpException
import retrofit2.Response

/**
 * showLoadingState and showCompleted, from CourierStatusView, are the only public entry points;
 * every other method here is private and reached from those two.
 */
class OtpPresenter(compositeDisposable: CompositeDisposable, private val coreApiRepository: AppRepository) : BasePresenter<CourierMainView>(compositeDisposable), CourierStatusView {
    /**
     * Splits a raw Response: a success status goes to handleVerifySuccess, and anything else is
     * turned into an ApiError by CoreApiErrorHandler from an HttpException that wraps the
     * response.
     */
    private fun handleVerifyResponse(response: Response<AuthData>, request: LoginRequest) {
        if (response.isSuccessful) {
            handleVerifySuccess(response, request)
        } else {
            try {
                handleVerifyError(CoreApiErrorHandler.handleError("", HttpException(response)), request)
            } catch (e: Exception) {
                handleVerifyError(ValidationError(), request)
            }
        }
    }

    /**
     * showSuccess runs first on every path, and then the error type picks the message;
     * EmptyIdleError hands off to AppUtils.checkForceUpdate instead of showing text.
     */
    private fun handleVerifyError(error: ApiError, request: LoginRequest) {
        if (view != null) {
            view!!.showSuccess()
            if (error is EmptyIdleError) {
                AppUtils.checkForceUpdate(view!!.baseActivity)
            } else if (error is EmptyOtherError) {
                // request.nationalNumber must be non-null here, because the !! throws otherwise.
                view!!.showToast(request.nationalNumber!!)
                view!!.setButtonEnabled(view!!.baseActivity.getString(R.string.error_otp_blocked), true)
            } else if (error is ApiErrorBase || error is EmptyUnauthorizedError) {
                // Example: customCode 422 shows the error_otp string, while customCode 500 shows
                // error.message exactly as received; any type outside these branches gets
                // something_went_wrong.
                if (error.customCode == 401 || error.customCode == 422) {
                    view!!.setButtonEnabled(view!!.baseActivity.getString(R.string.error_otp), false)
                } else {
                    view!!.setButtonEnabled(error.message, false)
                }
            } else {
                view!!.setButtonEnabled(view!!.baseActivity.getString(R.string.something_went_wrong), false)
            }
        }
    }

    /**
     * Reached only for success statuses. A missing body is handled like an unknown error;
     * otherwise the status code and the body's userEntity set the need-to-update-profile flag, the
     * auth data is saved, and the request's country id is stored as a string.
     */
    private fun handleVerifySuccess(response: Response<AuthData>, request: LoginRequest) {
        if (view != null) {
            val authData = response.body()
            if (authData == null) {
                view!!.showSuccess()
                view!!.setButtonEnabled(view!!.baseActivity.getString(R.string.something_went_wrong), false)
            } else {
                AppSettings.getInstance(view!!.baseActivity).setNeedToUpdateProfile(AppUtils.isSuccessResponse(response.code(), authData.userEntity))
                AndroidUtils.saveAddressFromResponse(view!!.baseActivity, authData)
                // request.countryId must be non-null, or the !! throws before hideLoading is
                // reached.
                AppSettings.getInstance(view!!.baseActivity).countryId = request.countryId!!.toString()
                if (view != null) {
                    view!!.hideLoading()
                }
            }
        }
    }

    /**
     * Used when a social token is present: it sends the request through addUserAddress and routes
     * both outcomes into the shared verify handlers, matching submitOtp except for the repository
     * method.
     */
    private fun verifyOtp(request: LoginRequest) {
        if (view != null) {
            view!!.showEmptyState()
        }
        compositeDisposable.add(coreApiRepository.addUserAddress(request, object : ResultCallback<Response<AuthData>> {
            override fun onSuccess(response: Response<AuthData>) {
                handleVerifyResponse(response, request)
            }

            override fun onError(error: ApiError) {
                handleVerifyError(error, request)
            }
        }))
    }

    /**
     * With no country set, prefix and id both stay null and the request is still sent.
     */
    private fun sendSignupOtp(info: UserLoginInfo) {
        val request = PhoneNumber()
        request.nationalNumber = info.phoneNumber
        request.countryPrefix = if (info.country != null) info.country!!.countryPrefix else null
        request.countryId = if (info.country != null) info.country!!.id else null
        if (view != null) {
            view!!.showRetry()
        }
        compositeDisposable.add(coreApiRepository.getOfferDetails(request, object : ResultCallback<SendOtpResponse> {
            public override fun onSuccess(response: SendOtpResponse) {
                if (view != null) {
                    // A reply is usable only when retryAfter is present and the token is non-null
                    // and non-empty; an empty token string falls through to the generic alert.
                    if (response.retryAfter != null && response.token != null && response.token!!.isNotEmpty()) {
                        val tokenDetails = OtpTokenInfo(response.retryAfter!!, response.token!!)
                        if (view == null) {
                            return
                        }
                        // The next screen gets a new UserLoginInfo with the same country and
                        // number plus the new retry time and token.
                        view!!.showOtpScreen(UserLoginInfo(info.country, info.phoneNumber!!, tokenDetails))
                    } else {
                        view!!.showAlert(view!!.baseActivity.getString(R.string.something_went_wrong), false)
                    }
                }
            }

            // Same type-to-message mapping as handleVerifyError, but shown through showAlert after
            // hideRetry, and only 422 has its own text (error_invalid_phone); 401 falls through to
            // something_went_wrong.
            override fun onError(error: ApiError) {
                if (view != null) {
                    view!!.hideRetry()
                    if (error is EmptyIdleError) {
                        AppUtils.checkForceUpdate(view!!.baseActivity)
                    } else if (error is EmptyOtherError) {
                        if (view != null) {
                            view!!.showToast(request.nationalNumber!!)
                        }
                        if (view != null) {
                            view!!.showAlert(view!!.baseActivity.getString(R.string.error_otp_blocked), true)
                        }
                    } else if (error is ApiErrorBase || error is EmptyUnauthorizedError) {
                        if (error.customCode == 422) {
                            view!!.showAlert(view!!.baseActivity.getString(R.string.error_invalid_phone), false)
                        } else {
                            view!!.showAlert(view!!.baseActivity.getString(R.string.something_went_wrong), false)
                        }
                    } else {
                        view!!.showAlert(view!!.baseActivity.getString(R.string.something_went_wrong), false)
                    }
                }
            }
        }))
    }

    /**
     * Used when no social token is present: it sends through getUserAddresses and shares the
     * verify handlers.
     */
    private fun submitOtp(request: LoginRequest) {
        if (view != null) {
            view!!.showEmptyState()
        }
        compositeDisposable.add(coreApiRepository.getUserAddresses(request, object : ResultCallback<Response<AuthData>> {
            override fun onSuccess(response: Response<AuthData>) {
                handleVerifyResponse(response, request)
            }

            override fun onError(error: ApiError) {
                handleVerifyError(error, request)
            }
        }))
    }

    /**
     * Returns authInfo.socialAccountInfo.token, or null when either level is null; a null result
     * sends showLoadingState down the submitOtp path.
     */
    private fun extractDialCode(authInfo: AuthInfo?): String? {
        return if (authInfo != null && authInfo.socialAccountInfo != null) authInfo.socialAccountInfo!!.token else null
    }

    /**
     * Submits the entered code. With no connection only the Wi-Fi snackbar appears and nothing is
     * sent; with view.details null, showEmptyState runs but nothing is sent.
     */
    override fun showLoadingState() {
        if (view != null) {
            if (!AndroidUtils.isConnected(view!!.baseActivity)) {
                AndroidUtils.showEnableWifiSnackbar(view!!.baseActivity)
            } else {
                view!!.showEmptyState()
                val selectedItem = view!!.details
                if (selectedItem != null) {
                    val request = LoginRequest()
                    request.countryPrefix = if (selectedItem.country != null) selectedItem.country!!.countryPrefix else null
                    // view.title is used as the code and must be non-null.
                    request.code = view!!.title!!
                    request.nationalNumber = selectedItem.phoneNumber
                    request.countryId = if (selectedItem.country != null) selectedItem.country!!.id else null
                    // Carries the token received when the code was requested, or null if the
                    // details hold none.
                    request.token = if (selectedItem.otpTokenInfo != null) selectedItem.otpTokenInfo!!.token else null
                    request.socialToken = extractDialCode(view!!.courier)
                    if (request.socialToken == null) {
                        submitOtp(request)
                    } else {
                        verifyOtp(request)
                    }
                }
            }
        }
    }

    /**
     * Asks for a new code for view.details when connected, with the same Wi-Fi fallback as
     * showLoadingState.
     */
    override fun showCompleted() {
        if (view != null) {
            if (AndroidUtils.isConnected(view!!.baseActivity)) {
                val selectedItem = view!!.details
                if (selectedItem != null) {
                    sendSignupOtp(selectedItem)
                }
            } else {
                AndroidUtils.showEnableWifiSnackbar(view!!.baseActivity)
            }
        }
    }
}
