/*
 * Lists the callbacks a ChatView must provide beyond ActionView: progress and refresh control,
 * retry, button enabling, and rendering of balances, invoice items, errors and transaction limits.
 */
package app.chat.view

import app.invoice.InvoiceData
import app.pay.status.PayBalanceEntity
import app.secure.base.ActionView
import payment5.TransactionLimit

interface ChatView : ActionView {
    fun showPaymentMethod(balance: PayBalanceEntity)
    fun hideProgress()
    fun showMerchantNotFound()
    fun setRefreshing(isRefreshing: Boolean)
    fun onRetry()
    fun showMessageItem(invoiceDetails: InvoiceData)
    fun showErrorItem(invoiceDetails: InvoiceData)
    fun showResult(pay: TransactionLimit, balance: PayBalanceEntity?)
    fun setButtonEnabled(enabled: Boolean)
}
