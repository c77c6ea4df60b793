package ui.otpattempt

import app.otpbase.OtpBaseView
import ui.otpattempt.model.OtpAttemptItem
import ui.otpattempt.model.OtpAttemptResponse

/**
 * Adds result, message and item callbacks to the base OTP view.
 */
interface OtpAttemptView : OtpBaseView {
    fun showResult(attemptResponse: OtpAttemptResponse)
    fun showMessage(message: String)
    fun showItem(attemptItem: OtpAttemptItem, siMode: Int)
}
