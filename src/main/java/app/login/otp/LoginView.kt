/*
 * Declares the callbacks a hosting context gives the login screen. PhoneLoginFragment picks it up
 * in onAttach, reports login, retry, back and loading changes through it, and reads the saved
 * number and its saved flag.
 */
package app.login.otp

import app.auth.model.AuthInfo
import login2.UserLoginInfo

interface LoginView {
    fun onLoginCompleted()
    fun onLoginFailed()
    fun onRetryRequested()
    fun onBackPressed()
    fun isFacebookLoginEnabled(): Boolean
    fun onStartupComplete()
    fun isPhoneVerified(): Boolean
    fun getLoginInfo(): UserLoginInfo?
    fun onLoginInfo(loginInfo: UserLoginInfo)
    fun getSavedPhoneNumber(): String?
    fun getLastOtpTime(): Long
    fun setPhoneNumberState(phoneNumberValid: Boolean, message: String?)
    fun getCountryConfig(): AuthInfo?
    fun isNumberSaved(): Boolean
    fun setLoading(loading: Boolean)
    fun clearSession()
    fun setFacebookEnabled(enabled: Boolean)
}
