package ui.otpattempt

import app.mvp.base.MvpView as OtpBaseView
import app.nid.model.ImageUploadResponse as OtpAttemptItem
import app.nid.model.NidParseResponse as OtpAttemptResponse

/**
 * Adds result, message and item callbacks to the base OTP view.
 */
interface OtpAttemptView : OtpBaseView {
    fun showResult(attemptResponse: OtpAttemptResponse)
    fun showMessage(message: String?)
    fun showItem(attemptItem: OtpAttemptItem, siMode: Int)
    fun showRetry()
}
