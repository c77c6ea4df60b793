/*
 * Declares the presenter contract for OTP verification, bound to an OtpView2.
 */
package app.sendmoney.contract

import app.mvp.base.MvpPresenter

interface OtpPresenter : MvpPresenter<OtpView2> {
    fun verifyOtp(challengeToken: String, otp: String, otpReference: String)
}
