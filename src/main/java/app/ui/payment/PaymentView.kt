/*
 * View contract that every payment presenter here binds to as MvpPresenter<PaymentView>. Its
 * read-only properties give presenters the order details, cancellation fees, promo code, tip,
 * pay-later flag and a non-null due amount. The rest are display callbacks: methods split into
 * wallet, payment, pay-later and saved lists; loading, empty, retry and no-internet states; the
 * payment sheet's show, hide and close; the selected method and result; and the invoice, timer,
 * tip selector and coupon errors.
 */
package app.ui.payment

import app.common.callback.MvpView
import com.ixdenix.user.entities.food.OrderDetailsEntity
import com.ixdenix.user.entities.parcel.OnTransitInfo
import com.ixdenix.user.entities.pay.AutoPay
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import com.ixdenix.user.ui.core.payment.model.RidesCancellationFeePaymentData
import wallet.model.WalletLock

interface PaymentView : MvpView {

    val orderDetails: OrderDetailsEntity?

    val cancellationFees: ArrayList<RidesCancellationFeePaymentData>?

    val promoCode: String?

    val tipAmount: Int?

    val isPayLaterEnabled: Boolean

    val dueAmount: Double

    override fun showMessage(msg: String)

    fun showWalletMethods(methods: ArrayList<PaymentMethod>)

    fun showPaymentMethods(methods: ArrayList<PaymentMethod>)

    fun showPayLaterMethods(methods: ArrayList<PaymentMethod>)

    fun showSavedMethods(methods: ArrayList<PaymentMethod>)

    fun showEmptyState()

    fun showRetryState()

    fun showLoadingState()

    fun showNoInternet()

    fun hideLoadingState()

    fun showTransitInfo(transitInfo: OnTransitInfo)

    fun showPaymentSheet()

    fun hidePaymentSheet()

    fun closePaymentSheet()

    fun showAutoPay(autoPay: AutoPay?)

    fun showSelectedMethod(paymentMethod: PaymentMethod)

    fun showPaymentResult(result: WalletLock?)

    fun showPaymentDone()

    fun showTotal()

    fun showInvoice(id: String, name: String, amount: String, type: Int)

    fun showPaymentTimer(title: String, amount: Long)

    fun showTipSelector()

    fun showCouponError(code: String)
}
