/*
 * View contract that displays an invoice request and its success.
 */
package app.wallet.transfer

import app.mvp.base.MvpView
import transactiondata.Invoice

interface TransferView : MvpView {
    fun showRequest(invoice: Invoice)
    fun showSuccess()
}
