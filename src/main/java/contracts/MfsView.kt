/*
 * View contract, extending ActionView, through which a presenter shows invalid, empty, success,
 * progress and error states, invoice details and fund-source limits.
 */
package contracts

import app.secure.base.ActionView
import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectmfs.nagad.nagadamount.model.ValvoVioInvoiceData
import payment2.InvoiceData
import payment2.PerTransactionLimitRequest
import payment5.AddMoneyLimits

interface MfsView : ActionView {

    fun showInvalid(url: String)

    fun showEmpty()

    fun showSuccess()

    fun showPriroVan(invoiceData: ValvoVioInvoiceData, accountNumberMasked: String)

    fun showFundSource(limits: AddMoneyLimits)

    fun showDetails(invoice: InvoiceData)

    fun showProgress()

    /**
     * This overloads showFundSource by parameter type, so a caller picks the version by passing
     * either AddMoneyLimits or PerTransactionLimitRequest.
     */
    fun showFundSource(limit: PerTransactionLimitRequest)

    fun showGenericError2()

}
