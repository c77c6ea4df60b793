package app.rides.address

import android.app.Activity
import android.content.Intent
import app.api.error.ApiError
import app.callback2.PaymentListener
import app.common.callback.MvpView
import app.rides.payment.RidesPaymentSheet
import app.ui.payment.InvoicePaymentView
import app.ui.payment.MelraLioView
import app.ui.payment.PaymentView
import app.ui.payment.RefundView
import app.ui.util.centsToAmount
import app.ui.util.centsToAmountLong
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.OrderDetailsEntity
import com.ixdenix.user.entities.parcel.OnTransitInfo
import com.ixdenix.user.entities.pay.AutoPay
import com.ixdenix.user.entities.ridesentities.onride.ActiveRideInfo
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import com.ixdenix.user.ui.core.payment.model.RidesCancellationFeePaymentData
import food.model.Injector
import pay.analytics.WalletManager
import wallet.model.ChallengeToken
import wallet.model.WalletLock

/**
 * The page's receipt step (written: the page's trip side, as RidesHomeActivity's receipt): a
 * completed ride shows its RidesPaymentSheet with the methods the payment-methods presenter offers
 * for rides (payment_for 1). Cash (and pay later) tell the ride its method (PATCH v1/me/rides/{id});
 * the wallet and digital payment pay the ride's invoice through RidePaymentPresenter (the wallet's
 * PIN, then the acknowledgement). A paid ride ends: [onRideDone] gives the page back.
 */
class RideReceiptStep(private val page: RidesHomeFragment, private val onRideDone: () -> Unit) :
    PaymentView, MvpView by page, MelraLioView {

    private val sheet = RidesPaymentSheet()
    private var ride: ActiveRideInfo? = null
    private var methodsPresenter: RefundView? = null
    private var invoicePresenter: InvoicePaymentView? = null

    override val orderDetails: OrderDetailsEntity? = null
    override val cancellationFees: ArrayList<RidesCancellationFeePaymentData>? = null
    override val promoCode: String? = null
    override val tipAmount: Int = 1
    override val isPayLaterEnabled = false
    override val dueAmount: Double get() = centsToAmount(ride?.fareCent ?: 0)

    /** Shows the ride's receipt once: the methods are asked for, the sheet follows. */
    fun show(info: ActiveRideInfo) {
        if (ride != null) return
        ride = info
        sheet.setRideInfo(info)
        sheet.setListener2(this)
        methodsPresenter = Injector.component().getDeviceApi().also { it.attachView(this) }
        invoicePresenter = Injector.component().getSessionApi().also { it.attachView(this) }
        loadMethods()
    }

    fun stop() {
        methodsPresenter?.detachView()
        invoicePresenter?.detachView()
    }

    private fun loadMethods() {
        methodsPresenter?.showRefundStatus(WalletManager.getInstance().walletPhone ?: "")
    }

    private fun showSheet(methods: ArrayList<PaymentMethod>) {
        sheet.setPaymentMethods(methods)
        if (sheet.isAdded) sheet.bindRideInfo() else {
            sheet.isCancelable = false
            sheet.show(page.childFragmentManager, "receipt")
        }
    }

    /** The ride is paid: the receipt goes and the page asks for a ride again. */
    private fun done() {
        sheet.dismissAllowingStateLoss()
        stop()
        ride = null
        onRideDone()
    }

    private fun payInvoice(method: PaymentMethod?) {
        invoicePresenter?.getPaymentInvoice(method?.type ?: return, ride)
    }

    private fun setMethod(method: PaymentMethod?) {
        val rideId = ride?.rideId ?: return
        invoicePresenter?.updatePaymentStatus(rideId, method?.type ?: return, method.autoPay?.slug)
    }

    override fun hideProgress() = page.hideProgress()

    override fun showMessage(msg: String) = page.showMessage(msg)

    override fun showWalletMethods(methods: ArrayList<PaymentMethod>) = showSheet(methods)

    override fun showPaymentMethods(methods: ArrayList<PaymentMethod>) = showSheet(methods)

    override fun showPayLaterMethods(methods: ArrayList<PaymentMethod>) = showSheet(methods)

    override fun showSavedMethods(methods: ArrayList<PaymentMethod>) = showSheet(methods)

    override fun showEmptyState() = showSheet(ArrayList())

    /** Cash or pay later is the ride's method now: the ride is done. */
    override fun showRetryState() = done()

    override fun showNoInternet() = done()

    override fun showTotal() = done()

    override fun showLoadingState() = page.showProgress()

    override fun hideLoadingState() = page.hideProgress()

    override fun showTransitInfo(transitInfo: OnTransitInfo) {}

    /** The invoice was answered 208: the methods are offered again. */
    override fun showPaymentSheet() = loadMethods()

    override fun hidePaymentSheet() {}

    override fun closePaymentSheet() = done()

    override fun showAutoPay(autoPay: AutoPay?) = sheet.applyAutoPay(autoPay)

    override fun showSelectedMethod(paymentMethod: PaymentMethod) = showSheet(arrayListOf(paymentMethod))

    override fun showPaymentResult(result: WalletLock?) {}

    override fun showPaymentDone() = sheet.showError(page.getString(R.string.txt_payment_failed))

    override fun showInvoice(id: String, name: String, amount: String, type: Int) {}

    /** The wallet's invoice: its PIN pays it, the acknowledgement follows and the receipt says paid. */
    override fun showPaymentTimer(title: String, amount: Long) {
        WalletManager.getInstance().showPinDialog(page.requireActivity(), title, amount, object : PaymentListener {
            override fun onData(challengeToken: ChallengeToken) {
                invoicePresenter?.sendPaymentAck("IXDENIX_PAY", ride)
                sheet.onPaymentSuccess(centsToAmountLong(amount), "IXDENIX_PAY")
            }

            override fun onStart() {}

            override fun onRetry() {}

            override fun onError(message: ApiError) = showCouponError("FAILED")

            override fun onStop() {}

            override fun onClose() {}
        })
    }

    /** The wallet's cash-in (request 121, opened for digital payment) answered: paid is acknowledged. */
    fun onCashInResult(resultCode: Int, data: Intent?) {
        if (ride == null) return
        if (resultCode == Activity.RESULT_OK) {
            invoicePresenter?.sendPaymentAck("DIGITAL_PAYMENT", ride, WalletManager.getInstance().getReactivePayment(data))
            sheet.onPaymentSuccess(dueAmount, "DIGITAL_PAYMENT")
        } else {
            showCouponError(data?.getStringExtra("reason") ?: "FAILED")
        }
    }

    override fun showTipSelector() {}

    override fun showCouponError(code: String) = sheet.showError(page.getString(R.string.txt_payment_failed))

    // The receipt's pay button, by the picked method.
    override fun showMelraLioBalance(walletMethod: PaymentMethod?) = setMethod(walletMethod)

    override fun showMelraLioCard(walletMethod: PaymentMethod?) = setMethod(walletMethod)

    override fun showMelraLioOffer(walletMethod: PaymentMethod?) {
        payInvoice(walletMethod)
    }

    override fun showMelraLioLimit(walletMethod: PaymentMethod?) {
        payInvoice(walletMethod)
    }

    override fun onClickMelraLioConnectNow(teen: Boolean) {
        payInvoice(PaymentMethod(null, "IXDENIX_PAY"))
    }

    /** Paid already: continue ends the ride. */
    override fun showMelraLioLinked() = done()

    override fun showMelraLioLink(deepLink: String?) {}

    override fun showMelraLioDisconnected() {}

    override fun showMelraLioNotice() {}

    override fun showMelraLioConnected() {}

    override fun showMelraLioPrompt() {}

    override fun showMelraLioError() {}

    override fun refreshState() {}

    override fun onPaymentOptionsChanged() {}
}
