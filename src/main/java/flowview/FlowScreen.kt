/*
 * View contract on top of OtpVerifyView: loading and error display, resend-OTP results, and a
 * payment method step shown after OTP verification.
 */
package flowview

import otp.model.ResendOtpResponse
import otp.model.VerifyOtpResponse
import app.otp3.OtpVerifyView

interface FlowScreen: OtpVerifyView {
    fun showLoading()
    fun showError(title: String, message: String)
    fun showResult(response: ResendOtpResponse)
    fun hideLoading()
    fun showPaymentMethod(response: VerifyOtpResponse)

}
