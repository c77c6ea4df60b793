/*
 * Screen contract on top of ActionView that receives the invoice address data, text messages,
 * transaction limits with an optional balance, and a balance on its own.
 */
package app.address.contract

import app.pay.status.PayBalanceEntity
import app.secure.base.ActionView
import payment5.TransactionLimit
import withdraw.model.WithdrawBankInvoiceData

interface AddressSelectionView : ActionView {
    fun showAddressList(data: WithdrawBankInvoiceData)
    fun showMessage(message: String)
    fun showSettings(limitData: TransactionLimit, payBalanceEntity: PayBalanceEntity?)
    fun showPayBalance(payBalanceEntity: PayBalanceEntity)
}
