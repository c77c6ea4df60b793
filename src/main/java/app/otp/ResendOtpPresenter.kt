/*
 * Requests a new OTP through one of two services, chosen by an integer type, and handles both
 * through one shared callback. Every response first calls navigateBack on the attached view. A
 * success then shows the ResendOtpResponse in a dialog, while two known 422 errors map to
 * showSuccess or showProgress and anything else falls back to handleError.
 */
package app.otp

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.CommerceService
import app.network.api.ProfileService
import app.pin.view.PinChangePresenter
import app.pin.view.PinChangeView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.melralio.usersdk.data.network.error.ServerError
import otp.model.ResendOtpResponse

class ResendOtpPresenter(
    compositeDisposable: CompositeDisposable,
    private val authApiHelper: ProfileService,
    private val publicApiHelper: CommerceService
) : BasePresenter<PinChangeView>(compositeDisposable), PinChangePresenter {

    /**
     * Created once per presenter and reused for both request types, so either service's result is
     * handled the same way.
     */
    private val resendOtpCallback = object : Callback<ResendOtpResponse> {
        override fun onSuccess(resendOtpResponse: ResendOtpResponse) {
            attachedView?.apply {
                navigateBack()
                showDialog(resendOtpResponse)
            }
        }

        override fun onError(t: Throwable) {
            attachedView?.apply {
                navigateBack()

                // Catch known errors
                if (t is ServerError) {
                    // Only these two 422 codes are handled here; a 422 with another code, or any
                    // error that is not a ServerError, drops through to handleError.
                    when {
                        (t.httpStatus == 422 && t.errorCode ==
                                "WOTPRE422") -> {
                            showSuccess()
                            return
                        }
                        (t.httpStatus == 422 && t.errorCode ==
                                "WERR422") -> {
                            showProgress()
                            return
                        }
                    }
                }

                // Catch unknown error
                handleError(t)
            }
        }
    }

    override fun showError(challengeToken: String, type: Int) {
        attachedView?.hideProgress()
        // Type 1 uses authApiHelper.updateName; every other value, including 0 or a negative
        // number, uses publicApiHelper.fetchCatalog.
        when (type) {
            1 ->
                compositeDisposable.add(
                    authApiHelper.updateName(
                        challengeToken,
                        resendOtpCallback
                    )
                )
            else ->
                compositeDisposable.add(
                    publicApiHelper.fetchCatalog(challengeToken, resendOtpCallback)
                )
        }
    }
}
