/*
 * Presenter contract that checks an OTP input and submits it with a request group id.
 */
package app.wallet.otp

import app.mvp.base.MvpPresenter

interface OtpPresenter : MvpPresenter<OtpView2> {
    fun validateInput(otp: String)
    fun submitDetails(otp: String, requestGroupId: String)
}
