package presenter.atom

import app.secure.base.ActionView
import atomdata.OtpData
import confirmpayment.ConfirmPaymentResponse

/**
 * The atom payment steps (biometric, PIN or card code). The shared error mapper's calls reach
 * them under the names these steps give them.
 */
interface AtomPaymentView : ActionView {
    fun showProcessing()
    fun showErrorDialog()
    fun showFailure(success: Boolean)
    fun showExitDialog()
    fun navigateToHome()
    fun onOtpSent()
    fun onOtpVerified(challengeToken: String, otpVerifyData: OtpData)
    fun onError(reason: String)
    fun onPaymentConfirmed(confirmPaymentResponse: ConfirmPaymentResponse)
    fun onCancelCallback()
    fun onTimeoutCallback()

    override fun showFailure(reason: String) = onError(reason)
    override fun showMessage(message: String, otpData: OtpData) = onOtpVerified(message, otpData)
    override fun showLoading(loading: Boolean) = showFailure(loading)
    override fun showConfirmDialog() = navigateToHome()
    override fun dismissDialog() = showErrorDialog()
}
