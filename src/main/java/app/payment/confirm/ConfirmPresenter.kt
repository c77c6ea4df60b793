/*
 * Presenter contract for payment confirmation: checking a PIN and submitting with PIN, device
 * token and OTP data.
 */
package app.payment.confirm

import atomdata.OtpData
import app.mvp.base.MvpPresenter

interface ConfirmPresenter : MvpPresenter<ConfirmView> {

    fun checkPin(paymentReferenceToken: String, pin : String)
    fun submitPayment(paymentReferenceToken: String, pin: String, deviceToken : String, otpData: OtpData)

}
