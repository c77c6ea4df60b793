/*
 * Login view contract: field errors, a second loader pair, success, a terms dialog carrying
 * OtpData, and navigation to home or forgot password.
 */
package app.mvp.login

import app.mvp.base.MvpView
import atomdata.OtpData

interface LoginView : MvpView {
    fun showPasswordError()
    fun showEmailError()
    fun showLoader2()
    fun hideLoader2()
    fun showLoginSuccess()
    fun clearErrors()
    fun showTermsDialog(message: String, url: String, data: OtpData)
    fun navigateToHome()
    fun showForgotPassword()
}
