/*
 * Presenter contract for OtpAttemptView that adds a showDialog call taking a title, a message and
 * an Int status.
 */
package ui.otpattempt

import app.mvp.base.MvpPresenter

interface OtpAttemptPresenter:MvpPresenter<OtpAttemptView> {
    fun showDialog(title: String, message: String, status: Int)
}
