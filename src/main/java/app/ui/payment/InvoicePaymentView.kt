/*
 * Presenter contract over PaymentView for invoice payment. It reports the payable amount, fetches
 * an invoice by push id, acknowledges payment and updates status; its optional arguments default
 * to null.
 */
package app.ui.payment

import app.common.callback.MvpPresenter
import app.model.amount.AmountRecord
import com.ixdenix.user.entities.ridesentities.onride.ActiveRideInfo

interface InvoicePaymentView : MvpPresenter<PaymentView> {
    fun getPayableAmount(): Double
    fun sendPaymentAck(status: String, remark: ActiveRideInfo? = null, amount: AmountRecord? = null)
    fun getPaymentInvoice(pushInvoiceId: String, it: ActiveRideInfo? = null)
    fun updatePaymentStatus(paymentName: String, status: String, orderId: String? = null)
}
