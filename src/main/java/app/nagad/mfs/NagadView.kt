/*
 * View contract driven by the Nagad presenter: submit state, loading, a transaction-limit error
 * and invoice display.
 */
package app.nagad.mfs

import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectmfs.nagad.nagadamount.model.ValvoVioInvoiceData
import payment5.TransactionLimit
import app.mvp.base.MvpView

interface NagadView : MvpView {

    fun setSubmitEnabled(isEnabled: Boolean)

    fun showLoading()

    fun hideLoading()

    fun showError(transactionLimit: TransactionLimit)

    fun showInvoice(valvoVioInvoiceData: ValvoVioInvoiceData)

}
