/*
 * Presenter contract for a VerifyView, handling resend, code submission and retry events.
 */
package app.verify.view

import app.mvp.base.MvpPresenter

interface VerifyPresenter : MvpPresenter<VerifyView> {

    fun onResendClicked()

    fun onCodeSubmitted(code: String)

    fun onRetry()
}
