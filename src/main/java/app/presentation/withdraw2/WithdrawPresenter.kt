package app.presentation.withdraw2

import app.mvp.base.MvpView
import app.payments2.PaymentRequestDetails

/**
 * It only receives show calls, and every method returns nothing to the caller.
 */
interface WithdrawPresenter : MvpView {
    fun showWithdrawDetails(details: PaymentRequestDetails)
    fun showWithdrawForm()
    fun showPaymentRequest(details: PaymentRequestDetails)
    fun showWithdrawSuccess()
    fun showPinPrompt()
}
