package contracts

import app.secure.base.ActionView
import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectmfs.nagad.nagadamount.model.ValvoVioInvoiceData
import payment2.InvoiceData
import payment2.PerTransactionLimitRequest
import payment5.AddMoneyLimits

/**
 * Extends ActionView, so ErrorMapper.handleError can route server errors straight to this view.
 */
interface MfsView : ActionView {

    fun showMessage(message: String)

    fun showEmpty()

    fun showSuccess()

    fun showInvoice(invoiceData: ValvoVioInvoiceData, amount: String)

    fun showLimit(limits: AddMoneyLimits?)

    fun showDetails(invoice: InvoiceData)

    fun showProgress()

    fun showTransactionLimit(limit: PerTransactionLimitRequest)

}
