/*
 * Presenter contract tied to MfsView for showing a message, submitting an amount, sending an
 * invoice and resetting.
 */
package contracts

import app.mvp.base.MvpPresenter

interface MfsPresenter : MvpPresenter<MfsView> {

    fun showMessage(token: String)

    fun submitAmount(
        fundSourceId: String,
        amount: Long,
        isChecked: Boolean,
        cardPayment: Boolean?
    )

    fun sendInvoice(amount: Long, sourceId: String, accountNumberMasked: String)

    fun reset()
}
