/*
 * Declares the main courier view contract. It exposes nullable AuthInfo and UserLoginInfo plus a
 * title, and handles calls for empty state, loading, toasts, alerts, button enabling, success,
 * retry and an OTP screen built from UserLoginInfo.
 */
package app.courier.views

import app.auth.model.AuthInfo
import app.common.callback.MvpView
import login2.UserLoginInfo

interface CourierMainView : MvpView {
    val courier: AuthInfo?
    val title: String

    val details: UserLoginInfo?

    fun showEmptyState()
    fun hideLoading()
    fun showToast(str: String)
    fun showAlert(str: String, z: Boolean)
    fun setButtonEnabled(str: String, z: Boolean)
    fun showSuccess()
    fun showRetry()
    fun hideRetry()
    fun showOtpScreen(userLoginInfo: UserLoginInfo)
}
