/*
 * Requests a fresh OTP for a challenge token and reports the outcome to the attached view.
 * showError first calls retry on the view, then starts the request through updateName and adds its
 * disposable to the shared CompositeDisposable. Both callbacks call start2 before anything else.
 * If no view is attached when the result arrives, they do nothing.
 */
package resendotp

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.ProfileService
import app.presenter3.Presenter
import app.presenter3.PresenterView
import com.melralio.usersdk.data.network.error.ServerError
import io.reactivex.rxjava3.disposables.CompositeDisposable
import otp.model.ResendOtpResponse

class ResendOtpPresenter(
    compositeDisposable: CompositeDisposable,
    private val authApiHelper: ProfileService
) : BasePresenter<Presenter>(compositeDisposable), PresenterView {

    override fun showError(challengeToken: String) {
        attachedView?.retry()
        compositeDisposable.add(
            authApiHelper.updateName(challengeToken, object : Callback<ResendOtpResponse> {
                override fun onSuccess(resendOtpResponse: ResendOtpResponse) {
                    attachedView?.let {
                        it.start2()
                        // On success, the response object is handed to the view through
                        // attachView.
                        it.attachView(resendOtpResponse)
                    }
                }

                override fun onError(t: Throwable) {
                    attachedView?.let {
                        it.start2()
                        // Known 422 error codes get their own view handling; anything else goes to the generic handler
                        when {
                            // Both status 422 and the exact code string must match; a 422 with any
                            // other code falls through to handleError.
                            t is ServerError && (t.httpStatus == 422 && t.errorCode == "WOTPRE422") -> {
                                it.stop()
                            }
                            t is ServerError && (t.httpStatus == 422 && t.errorCode == "WERR422") -> {
                                it.loadData()
                            }
                            else -> {
                                handleError(t)
                            }
                        }
                    }
                }
            }
            )
        )
    }

}
