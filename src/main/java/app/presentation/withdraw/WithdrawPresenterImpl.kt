/*
 * Runs two bank-withdrawal requests for an attached SubscriptionActionsView: checking an OTP with
 * a challenge token, and confirming an invoice with a PIN. Each method updates the view, starts
 * one SupportService call and adds its Disposable to the compositeDisposable handed to
 * BasePresenter, so disposing that composite cancels both together. In each Callback, success and
 * error both hide the loader first.
 */
package app.presentation.withdraw

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.paymentauth.PaymentAuthView
import app.paymentauth.SubscriptionActionsView
import app.network.api.SupportService
import bankwithdraw.ConfirmBankWithdrawResponse
import bankwithdraw.ConfirmWithdrawRequest
import bankwithdraw.VerifyBankWithdrawOtpRequest
import bankwithdraw.VerifyBankWithdrawOtpResponse
import atomdata.OtpData
import errors.ErrorMapper
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Presenter for Withdraw operations.
 */
class WithdrawPresenterImpl(
    compositeDisposable: CompositeDisposable,
    private val withdrawApiHelper: SupportService
) : BasePresenter<SubscriptionActionsView>(compositeDisposable),
    PaymentAuthView {

    override fun startPaymentAuth(
        ppayChallengeToken: String,
        verifyBankWithdrawOtpRequest: VerifyBankWithdrawOtpRequest,
        otpVerifyData: OtpData
    ) {
        // This view call runs before the request starts and is skipped when no view is attached,
        // but the request is sent either way.
        attachedView?.showPaymentSuccess()
        compositeDisposable.add(
            withdrawApiHelper.sendChatMessage(ppayChallengeToken, verifyBankWithdrawOtpRequest,
                object : Callback<VerifyBankWithdrawOtpResponse> {
                    override fun onSuccess(bankWithdrawOtpResponse: VerifyBankWithdrawOtpResponse) {
                        attachedView?.apply {
                            hideLoader()
                            showPaymentFailure()
                        }
                    }

                    override fun onError(t: Throwable) {
                        attachedView?.apply {
                            hideLoader()
                            // apply is inline, so this return leaves onError itself, and when
                            // ErrorMapper reports the error handled, handleError is skipped. With
                            // no view attached the block never runs and the error goes straight to
                            // handleError.
                            if (ErrorMapper.handleError(t, this)) return
                        }
                        handleError(t)
                    }
                }
            )
        )
    }

    override fun showPaymentError(invoiceId: String, pin: String) {
        attachedView?.showPaymentSuccess()
        // invoiceId and pin travel together in one ConfirmWithdrawRequest, and unlike the OTP
        // step, no challenge token is sent.
        val request = ConfirmWithdrawRequest(invoiceId, pin)
        compositeDisposable.add(
            withdrawApiHelper.fetchChatHistory(request,
                object : Callback<ConfirmBankWithdrawResponse> {
                    override fun onSuccess(t: ConfirmBankWithdrawResponse) {
                        attachedView?.apply {
                            hideLoader()
                            showPaymentFailure()
                        }
                    }

                    override fun onError(t: Throwable) {
                        attachedView?.apply {
                            hideLoader()
                            if (ErrorMapper.handleError(t, this)) return
                        }
                        handleError(t)
                    }
                }
            )
        )
    }
}
