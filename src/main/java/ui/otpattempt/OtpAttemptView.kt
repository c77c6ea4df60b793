/*
 * Callbacks an OtpAttemptView receives: a NidParseResponse result, an optional message, an
 * ImageUploadResponse with an Int mode, and a retry signal.
 */
package ui.otpattempt

import app.mvp.base.MvpView
import app.nid.model.ImageUploadResponse
import app.nid.model.NidParseResponse

interface OtpAttemptView : MvpView {
    fun showResult(attemptResponse: NidParseResponse)
    fun showMessage(message: String?)
    fun showItem(attemptItem: ImageUploadResponse, siMode: Int)
    fun showRetry()
}
