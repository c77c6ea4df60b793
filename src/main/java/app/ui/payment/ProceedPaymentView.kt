/*
 * Presenter contract over PaymentView that proceeds with a parcel payment and shows progress,
 * errors and results.
 */
package app.ui.payment

import app.common.callback.MvpPresenter

interface ProceedPaymentView : MvpPresenter<PaymentView> {
    fun showProgress(message: String)
    fun showPaymentError(message: String)
    fun proceedParcelPayment(orderId: String, methodId: String, message: String? = null)
    fun showProceedResult(title: String, message: String)
}
