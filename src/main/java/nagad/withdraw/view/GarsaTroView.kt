/*
 * Declares the callbacks a presenter uses to drive the withdrawal screen: a confirmation with
 * balance and limit, an invoice, or an amount error.
 */
package nagad.withdraw.view

import app.pay.status.PayBalanceEntity
import app.secure.base.ActionView
import com.melralio.usersdk.ui.withdraw.mfs.nagad.amount.model.GarsaTroInvoiceData
import payment5.TransactionLimit

interface GarsaTroView : ActionView {

    fun showConfirmation(balance: PayBalanceEntity, limit: TransactionLimit)

    fun showInvoice(invoice: GarsaTroInvoiceData)

    fun showAmountError(message: String)
}
