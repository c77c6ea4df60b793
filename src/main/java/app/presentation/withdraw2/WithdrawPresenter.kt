/*
 * View side of a payment request screen, which shows details and loading, saves contacts and
 * retries.
 */
package app.presentation.withdraw2

import app.mvp.base.MvpView
import app.payments2.PaymentRequestDetailsData

interface WithdrawPresenter : MvpView {
    fun showPaymentRequestDetails(details: PaymentRequestDetailsData)
    fun showLoading()
    fun saveContacts(details: PaymentRequestDetailsData)
    fun hideLoading()
    fun onRetry()
}
