package app.presentation.withdraw2

import app.mvp.base.MvpView
import app.payments2.PaymentRequestDetailsData as PaymentRequestDetails

/**
 * It only receives show calls, and every method returns nothing to the caller.
 */
interface WithdrawPresenter : MvpView {
    fun showPaymentRequestDetails(details: PaymentRequestDetails)
    fun showLoading()
    fun saveContacts(details: PaymentRequestDetails)
    fun hideLoading()
    fun onRetry()
}
