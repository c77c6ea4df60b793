/*
 * Declares how a payment authorisation starts from an id, a bank-withdraw OTP request and OTP
 * data, and how payment errors are passed on.
 */
package app.paymentauth

import atomdata.OtpData
import app.mvp.base.MvpPresenter
import bankwithdraw.VerifyBankWithdrawOtpRequest

/**
 * Presenter contract bound to SubscriptionActionsView.
 */
interface PaymentAuthView : MvpPresenter<SubscriptionActionsView> {
    fun startPaymentAuth(uuid: String, requestModel: VerifyBankWithdrawOtpRequest, otpData: OtpData)
    fun showPaymentError(body: String, message: String)
}
