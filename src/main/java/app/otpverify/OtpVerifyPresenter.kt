/*
 * Presenter contract for OTP screens: submits an entered OTP with a uid.
 */
package app.otpverify

import app.mvp.base.MvpPresenter

interface OtpVerifyPresenter : MvpPresenter<OtpVerifyView> {
    fun submitOtp(otp: String, uid: Int)
}
