/*
 * Sends a phone-number and PIN login through the profile service and maps the result onto the
 * attached LoginView. Success updates the logged-in and SDK sessions. Failure is sorted by
 * ServerError status and code, and three 403 codes are first routed through a device-id request.
 * Each request's disposable joins the shared CompositeDisposable, and view calls are skipped
 * whenever getAttachedView returns null.
 */
package app.login2

import app.callback.Callback
import app.extensions.PayUtils
import app.extensions.SessionManager
import app.login.LoginRequest
import app.login.LoginResponse
import app.mvp.base.BasePresenter
import app.mvp.login.LoginView
import app.network.api.CommerceService
import app.network.api.ProfileService
import app.res.StringRes
import app.sdksession.SdkSession
import app.session.SessionStore
import atomdata.OtpData
import com.melralio.usersdk.data.network.error.ServerError
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * [app.mvp.login.LoginPresenter]
 */
class LoginPresenter constructor(
    compositeDisposable: CompositeDisposable,
    private val authApiHelper: ProfileService,
    private val publicApiHelper: CommerceService,
    private val loggedInSession: SessionStore,
    private val sdkSession: SdkSession
) : BasePresenter<LoginView>(compositeDisposable), app.mvp.login.LoginPresenter {

    /**
     * Requests the device id for the token via PayUtils. Both outcomes call navigateToHome first;
     * success then maps the original login error code to a view reaction, and failure passes the
     * throwable to handleError.
     */
    private fun resolvePhoneNumber(deviceToken: String, errorCode: String) {
        val disposable = PayUtils.requestDeviceId(deviceToken, publicApiHelper, true, object : Callback<String> {
            override fun onSuccess(t: String) {
                getAttachedView()?.apply {
                    navigateToHome()
                    // Only login calls this, and only with one of the three listed codes, so the
                    // else branch is not reached from there; WAB403 and any other code both end in
                    // showPasswordError.
                    when (errorCode) {
                        "WAB403" -> showPasswordError()
                        "WAPB403" -> clearErrors()
                        "WAS403" -> showEmailError()
                        else -> showPasswordError()
                    }
                }
            }

            override fun onError(t: Throwable) {
                getAttachedView()?.apply {
                    navigateToHome()
                    handleError(t)
                }
            }

        })

        compositeDisposable.add(disposable)
    }

    override fun login(phoneNumber: String, pin: String, deviceToken: String) {
        getAttachedView()?.showLoginSuccess()
        // LoginRequest takes the device token, phone number and PIN in that order.
        val requestModel = LoginRequest(deviceToken, phoneNumber, pin)

        val disposable = authApiHelper.updateProfile(requestModel, object : Callback<LoginResponse> {
            override fun onSuccess(loginResponse: LoginResponse) {
                // Session state is applied before any view call, so it is updated even when no
                // view is attached.
                SessionManager.applyLoginResponse(loginResponse, loggedInSession, sdkSession)
                getAttachedView()?.apply {
                    navigateToHome()
                    showForgotPassword()
                }
            }

            override fun onError(t: Throwable) {
                getAttachedView()?.apply {
                    if (t is ServerError) {
                        // These three 403 codes divert to resolvePhoneNumber, and because apply is
                        // inline, the return exits onError itself, so none of the handling below
                        // runs.
                        if (t.httpStatus == 403 && (t.errorCode == "WAPB403" || t.errorCode == "WAB403" || t.errorCode == "WAS403")) {
                            resolvePhoneNumber(deviceToken, t.errorCode ?: "")
                            return
                        }
                    }

                    // Every other error reaches navigateToHome here, before the code-specific
                    // branches.
                    navigateToHome()

                    // A matched status and code pair ends with its own view call and returns;
                    // unmatched pairs, such as 401 with another code or a 500, fall through to the
                    // second navigateToHome and then handleError.
                    if (t is ServerError) {
                        when (t.httpStatus) {
                            401 -> {
                                when (t.errorCode) {
                                    "W2FAR401" -> {
                                        // W2FAR401 needs the error payload. Without it a generic
                                        // message is shown; with it the SDK session is marked
                                        // logged out and the terms dialog gets the reference id
                                        // (empty when absent), the phone number and the payload
                                        // cast to OtpData.
                                        val data = t.data
                                        if (data == null) {
                                            showMessage(StringRes.somethingWentWrong)
                                            return
                                        } else {
                                            sdkSession.setLoggedIn(false)
                                            showTermsDialog(t.referenceId ?: "", phoneNumber, data as OtpData)
                                            return
                                        }
                                    }
                                    "WIL401" -> {
                                        showLoader2()
                                        return
                                    }
                                }
                            }
                            422 -> {
                                when (t.errorCode) {
                                    "WID422" -> {
                                        showLoader2()
                                        return
                                    }
                                }
                            }
                            403 -> {
                                when (t.errorCode) {
                                    "WUTL403" -> {
                                        hideLoader2()
                                        return
                                    }
                                }
                            }
                        }
                        navigateToHome()
                    }

                    // Reached by throwables that are not ServerError and by ServerError cases that
                    // no branch above returned from.
                    handleError(t)

                }

            }

        })

        // Registers the request so it can be disposed together with the presenter's other
        // subscriptions.
        compositeDisposable.add(disposable)

    }
}
