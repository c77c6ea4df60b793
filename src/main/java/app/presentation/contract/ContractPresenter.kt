package app.presentation.contract

import app.pay.status.PayBalanceEntity
import app.secure.base.ActionView
import payment5.TransactionLimit
import sendmoney.model.InvoiceInfo

interface ContractPresenter : ActionView {
    fun showEmpty()
    fun showContent()
    fun showBalance(balance: PayBalanceEntity)
    fun showNoBalance()
    fun showSendSuccess()
    fun showInvoice(invoice: InvoiceInfo)
    /**
     * limit is nullable, so implementations must also handle a balance that has no limit.
     */
    fun showBalanceAndLimit(balance: PayBalanceEntity, limit: TransactionLimit?)
    fun setSendEnabled(enabled: Boolean)
}
