package app.login.otp

import app.auth.model.AuthInfo
import login2.UserLoginInfo

/**
 * Implemented by the host activity. PhoneLoginFragment picks it up in onAttach and clears it in
 * onDetach.
 */
interface LoginView {
    fun onLoginCompleted()
    fun onLoginFailed()
    fun onRetryRequested()
    fun onBackPressed()
    fun isFacebookLoginEnabled(): Boolean
    fun onStartupComplete()
    fun isPhoneVerified(): Boolean
    fun getLoginInfo(): UserLoginInfo?
    fun setLoginInfo(loginInfo: UserLoginInfo)
    val savedPhoneNumber: String?
    val lastOtpTime: Long
    fun setPhoneNumberState(phoneNumberValid: Boolean, message: String?)
    val countryConfig: AuthInfo?
    val isNumberSaved: Boolean
    fun setLoading(loading: Boolean)
    fun clearSession()
    fun setFacebookEnabled(enabled: Boolean)
}
