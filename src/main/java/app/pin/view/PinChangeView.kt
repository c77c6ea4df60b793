/*
 * Declares the PIN change screen's view: progress toggling, back navigation, a success state and a
 * dialog built from an OTP resend response.
 */
package app.pin.view

import app.mvp.base.MvpView
import otp.model.ResendOtpResponse

interface PinChangeView : MvpView {
    fun showProgress()
    fun hideProgress()
    fun navigateBack()
    fun showSuccess()
    fun showDialog(response: ResendOtpResponse)
}
