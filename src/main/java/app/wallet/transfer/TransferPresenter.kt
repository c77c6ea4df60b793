/*
 * Presenter contract that shows an alert and submits an invoice request to a requestee email.
 */
package app.wallet.transfer

import app.mvp.base.MvpPresenter
import transactiondata.Invoice

interface TransferPresenter : MvpPresenter<TransferView> {
    fun showAlert(title: String, message: String)
    fun submitRequest(invoice: Invoice, requesteeEmail: String)

}
