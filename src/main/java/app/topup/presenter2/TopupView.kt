/*
 * Screen contract a top-up presenter drives through progress, outcome and confirmation states,
 * extending ErrorView.
 */
package app.topup.presenter2

import app.error2.ErrorView

interface TopupView : ErrorView {
    fun showProgress()
    fun showError()
    fun showSuccess()
    fun showMessage(message: String)

    fun clearInput()

    fun showConfirmation()
    fun showRetry()
    fun dismiss()
}
