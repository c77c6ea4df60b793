/*
 * View contract an OTP presenter drives: loading state, verification result, field errors keyed by
 * string, and resend or expiry prompts.
 */
package app.otpverify

import app.auth.verify.VerifyResponse
import app.mvp.base.MvpView
import java.util.HashMap

interface OtpVerifyView : MvpView {
    fun showPinStatus(status : VerifyResponse)
    fun showErrors(message: HashMap<String, String>)
    fun showLoading()
    fun hideLoading()
    fun showResendOption()
    fun showExpiredMessage()
}
