/*
 * View contract for showing a titled message, hiding progress and enabling or disabling resend.
 */
package app.verify.view

import app.mvp.base.MvpView

interface VerifyView : MvpView {
    fun showMessage(title: String, message: String)

    fun hideProgress()

    fun setResendEnabled(enabled: Boolean)
}
