/*
 * Drives the network calls of the OTP screen: one method asks ProfileService to resend a code, and
 * the other submits the entered code and, on success, stores the login result in the session
 * stores. Each call reports back through an anonymous Callback, and the disposable it returns is
 * added to compositeDisposable. Every result reaches the view only while a view is attached. Each
 * path calls hideLoading2 before its other view updates.
 */
package presenter.otp

import com.melralio.usersdk.data.network.error.ServerError
import app.callback.Callback
import app.extensions.SessionManager
import app.login.LoginResponse
import app.mvp.base.BasePresenter
import app.network.api.ProfileService
import app.sdksession.SdkSession
import app.session.SessionStore
import app.ui.forgotpin.ForgotPinScreen
import app.ui.forgotpin.ForgotPinView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import otp.model.ResendOtpResponse
import app.login.otp.LoginOtpVerificationRequest

class OtpPresenter(
   compositeDisposable: CompositeDisposable,
   private val authApiHelper: ProfileService,
   private val loggedInSession: SessionStore,
   private val sdkSession: SdkSession
) : BasePresenter<ForgotPinScreen>(compositeDisposable), ForgotPinView {

   override fun showError(challengeToken: String) {
      attachedView?.showOtpSent(true)
      val disposable = authApiHelper.updateName(challengeToken, object : Callback<ResendOtpResponse>{
         override fun onSuccess(resendOtpResponse: ResendOtpResponse) {
            attachedView?.let { with(it) {
               hideLoading2()
               showState(resendOtpResponse)
            } }
         }

         override fun onError(t: Throwable) {
            attachedView?.let { with(it) {
               hideLoading2()
               when {
                  t is ServerError -> {
                     // A 422 with code WOTPRE422 means the resend limit was reached. Any other
                     // server error, and any failure that is not a ServerError, falls back to
                     // showProgress.
                     if (t.httpStatus == 422 && t.errorCode == "WOTPRE422") {
                        onResendLimitExceeded()
                     }else {
                        showProgress()
                     }
                  }
                  else -> showProgress()
               }
            } }
         }
      })
      compositeDisposable.add(disposable)
   }

   override fun showDialog(otp: String?, challengeToken: String, otpFlag: Boolean) {
      attachedView?.showOtpSent(false)
      // A null otp becomes an empty string, so the request is still made.
      val otpRequest = LoginOtpVerificationRequest(otp.orEmpty(), otpFlag)
      val subscription = authApiHelper.updateBank(challengeToken, otpRequest, object :
         Callback<LoginResponse> {
         override fun onSuccess(loginResponse: LoginResponse) {
            attachedView?.let { with(it) {
               // This runs inside attachedView?.let, so if no view is attached when the reply
               // arrives, the login response is not written to loggedInSession or sdkSession.
               SessionManager.applyLoginResponse(loginResponse, loggedInSession, sdkSession)
               hideLoading2()
               showPinScreen()
            } }
         }

         override fun onError(t: Throwable) {
            attachedView?.let { with(it) {
               hideLoading2()

               when {
                  t is ServerError -> {
                     // Branch order matters: a 401 reaches showSuccess even if the error also
                     // reports an expired OTP. The WOTPRE422 code that means a resend limit above
                     // means a failed verification here. WICT422 gets only hideLoading2.
                     when {
                        t.httpStatus == 401 -> {
                           showSuccess()
                        }
                        t.getIsOtpExpired() -> {
                           onOtpExpired()
                        }
                        t.httpStatus == 422 && t.errorCode == "WOTPRE422" -> {
                           onOtpVerifyFailed()
                        }
                        t.httpStatus == 422 && t.errorCode == "WICT422" -> {
                           // No action for this error code
                        }
                        else -> {
                           handleError(t)
                        }
                     }
                  }
                  else -> {
                     handleError(t)
                  }

               }
            } }
         }
      })
      // Keeping the disposable in compositeDisposable lets it be cleared together with the
      // presenter's other subscriptions.
      compositeDisposable.add(subscription)
   }

}
