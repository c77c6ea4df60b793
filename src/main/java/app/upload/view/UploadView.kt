/*
 * Presenter for UploadScreen that takes result ids or an error message.
 */
package app.upload.view

import app.mvp.base.MvpPresenter

interface UploadView : MvpPresenter<UploadScreen> {

    fun showResult(
        userId: String, challengeId: String, fileId: String
    )


    fun showError(message: String)
}
