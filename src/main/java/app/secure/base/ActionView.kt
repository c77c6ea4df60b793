/*
 * Declares the screen callbacks that secure-flow views implement: loading, failures, retry, OTP
 * messages and confirmation dialogs.
 */
package app.secure.base

import app.mvp.base.MvpView
import atomdata.OtpData

interface ActionView : MvpView {

    fun showLoading(loading: Boolean)

    fun showFailure(reason: String)

    override fun showGenericError()

    fun showRetryDialog()

    fun showMessage(message: String, otpData: OtpData)

    fun dismissDialog()

    fun showConfirmDialog()
}
