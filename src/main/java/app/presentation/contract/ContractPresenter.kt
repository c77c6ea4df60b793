package app.presentation.contract

import app.pay.status.PayBalanceEntity
import app.secure.base.ActionView
import payment5.TransactionLimit
import sendmoney.model.InvoiceInfo

interface ContractPresenter : ActionView {
    fun reportRalError()
    fun reportRtleError()
    fun reportRequestMoneyError()
    fun showGenericError2()
    fun onCancel()
    fun showBalance(payBalanceEntity: PayBalanceEntity)
    fun onTransactionSuccess(responseData: InvoiceInfo)
    /**
     * The balance is null when the balance request failed; the limit is the send-money limit.
     */
    fun showSendMoneyDetails(payBalanceEntity: PayBalanceEntity?, sendMoney: TransactionLimit)
    fun setAddMoneyEnabled(enabled: Boolean)
}
