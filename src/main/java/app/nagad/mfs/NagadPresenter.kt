/*
 * Presenter contract for the Nagad screen: back presses and attaching with an invoice request.
 */
package app.nagad.mfs

import app.mvp.base.MvpPresenter
import valvovio.ValvoVioInvoiceRequest

interface NagadPresenter : MvpPresenter<NagadView> {
    fun onBackPressed()
    fun attachRouter(valvoVioInvoiceRequest: ValvoVioInvoiceRequest)
}
