/*
 * Presenter contract over PaymentView that shows a payment method and success or failure with an
 * amount, and reports the selected method id, which may be null.
 */
package app.ui.payment

import app.common.callback.MvpPresenter
import app.request2.ConfirmFoodPayment

interface ParcelPaymentView : MvpPresenter<PaymentView> {
    fun showPaymentMethod(paymentMethod: ConfirmFoodPayment)
    fun showPaymentSuccess(title: String, message: String, amount: Double)
    fun showPaymentFailure(title: String, message: String, payableAmount: Double)
    fun getSelectedMethodId(): String?
}
