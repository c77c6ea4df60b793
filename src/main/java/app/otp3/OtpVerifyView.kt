/*
 * Callbacks through which the verification flow reports results to the screen.
 */
package app.otp3

import app.mvp.base.MvpView

interface OtpVerifyView : MvpView {
    fun onOtpVerifyFailed()
    fun onResendLimitExceeded()
    fun onOtpExpired()
    fun showOtpSent(resend: Boolean)
    fun hideLoading2()
}
