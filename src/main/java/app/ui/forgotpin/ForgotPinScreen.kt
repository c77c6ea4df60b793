/*
 * Forgot-PIN screen contract that extends OTP verification with progress, PIN entry, success and
 * resend-state display.
 */
package app.ui.forgotpin

import app.otp3.OtpVerifyView
import otp.model.ResendOtpResponse

interface ForgotPinScreen: OtpVerifyView{
    fun showProgress()
    fun showPinScreen()
    fun showSuccess()
    fun showState(resendState: ResendOtpResponse)
}
