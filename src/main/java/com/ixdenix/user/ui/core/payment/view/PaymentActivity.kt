package com.ixdenix.user.ui.core.payment.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.api.error.ApiError
import app.callback2.PaymentListener
import app.request2.ConfirmFoodPayment
import app.rides.payment.CancellationFeeSheet
import app.ui.payment.InvoicePaymentView
import app.ui.payment.MelraLioView
import app.ui.payment.ParcelPaymentView
import app.ui.payment.PaymentAmountView
import app.ui.payment.PaymentView
import app.ui.payment.ProceedPaymentView
import app.ui.payment.RefundView
import app.ui.util.centsToAmount
import app.ui.util.formatPrice
import app.order.bidding.RidesUtils
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.OrderDetailsEntity
import com.ixdenix.user.entities.parcel.OnTransitInfo
import com.ixdenix.user.entities.pay.AutoPay
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import com.ixdenix.user.ui.core.payment.model.RidesCancellationFeePaymentData
import com.ixdenix.user.ui.parcels.payment.model.ParcelPaymentChargeModel
import food.model.Injector
import food.paymentsheet.FoodPaymentSheet
import pay.analytics.WalletManager
import wallet.model.ChallengeToken
import wallet.model.WalletLock

/**
 * The payment screen: the amount due, the method the payment-methods presenter offers for the
 * service (payment_for: 1 rides, 2 food, 3 pay-later, 4 parcel, 5 ride cancellation fees) and
 * pay. Rides pay through RidePaymentPresenter's invoice: the wallet asks for the PIN, digital
 * payment opens the wallet's cash-in page; either ends in the payment's acknowledgement. A food
 * order shows its FoodPaymentSheet and pays through the food's invoice and confirm-payment.
 */
class PaymentActivity : BaseActivity(), PaymentView, MelraLioView {

    override var orderDetails: OrderDetailsEntity? = null
    override var cancellationFees: ArrayList<RidesCancellationFeePaymentData>? = null
    override val promoCode: String? = null
    override var tipAmount: Int? = null
    override val isPayLaterEnabled = false
    override var dueAmount = 0.0

    private var methodsPresenter: RefundView? = null
    private var invoicePresenter: InvoicePaymentView? = null
    private var parcelPresenter: ProceedPaymentView? = null
    private var foodPresenter: ParcelPaymentView? = null
    private var billPresenter: PaymentAmountView? = null
    private var parcelId: String? = null
    private var selectedMethod: PaymentMethod? = null
    private var walletLock: WalletLock? = null
    /** A food payment's confirmation is awaited: its answer shows the payment done, its error the failure. */
    private var confirming = false
    private lateinit var tvAmount: TextView
    private lateinit var tvMethod: TextView
    private lateinit var tvStatus: TextView
    private lateinit var btnPay: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        setupToolbar()
        setToolbarTitle(getString(R.string.txt_payment))
        tvAmount = findViewById(R.id.tvPaymentAmount)
        tvMethod = findViewById(R.id.tvPaymentMethod)
        tvStatus = findViewById(R.id.tvPaymentStatus)
        btnPay = findViewById(R.id.btnPay)
        readExtras()
        val currency = cancellationFees?.firstOrNull()?.currencySymbol
        tvAmount.text = formatPrice(dueAmount, this, currency)
        btnPay.setOnClickListener { pay() }
        methodsPresenter = Injector.component().getDeviceApi().also { it.attachView(this) }
        invoicePresenter = Injector.component().getSessionApi().also { it.attachView(this) }
        if (tipAmount == 4) parcelPresenter = Injector.component().getConfigApi().also { it.attachView(this) }
        if (tipAmount == 2) foodPresenter = Injector.component().getLocationApi().also { it.attachView(this) }
        if (tipAmount == 3) billPresenter = Injector.component().getLanguageApi().also { it.attachView(this) }
        loadMethods()
    }

    override fun onDestroy() {
        methodsPresenter?.detachView()
        invoicePresenter?.detachView()
        parcelPresenter?.detachView()
        foodPresenter?.detachView()
        billPresenter?.detachView()
        super.onDestroy()
    }

    private fun readExtras() {
        tipAmount = intent.getIntExtra("payment_for", 0)
        orderDetails = intent.getParcelableExtra("order_details")
        cancellationFees = intent.getParcelableArrayListExtra("cancellation_fees")
        dueAmount = if (cancellationFees != null) centsToAmount(RidesUtils.totalCancellationFee(cancellationFees))
        else intent.getDoubleExtra("paid_amount", orderDetails?.totalBill ?: 0.0)
        // A parcel: the one on transit (its charge) or the order of the history's ongoing page.
        val transit = intent.getParcelableExtra<OnTransitInfo>("transit_info")
        parcelId = transit?.hashedId ?: intent.getStringExtra("order_id")
        transit?.charge?.toDoubleOrNull()?.let { dueAmount = it }
    }

    private fun loadMethods() {
        if (!checkInternet()) return
        methodsPresenter?.showRefundStatus(WalletManager.getInstance().walletPhone ?: "")
    }

    private fun pay() {
        val method = selectedMethod ?: return
        if (!checkInternet()) return
        // Rides (their fare and cancellation fees) pay through the ride invoice.
        if (tipAmount == 1 || tipAmount == 5) invoicePresenter?.getPaymentInvoice(method.type)
        // The pay-later bill pays its amount through the bill's payment (its id came as "url").
        if (tipAmount == 3) billPresenter?.showPayableAmount(dueAmount, intent.getStringExtra("url"), method.type)
        // A parcel pays through its own invoice (wallet, digital payment) or its payment status (cash).
        val parcel = parcelId
        if (tipAmount == 4 && parcel != null) parcelPresenter?.proceedParcelPayment(method.type, parcel)
        // A food order: cash confirms the method, the wallet checks its lock first, digital payment takes an invoice.
        val order = orderDetails
        if (tipAmount == 2 && order != null) when (method.type) {
            "CASH_ON_DELIVERY" -> foodPresenter?.showPaymentMethod(ConfirmFoodPayment(null, order.id, method.type, null))
            "IXDENIX_PAY" -> foodPresenter?.showPaymentSuccess(order.id, method.type, order.totalBill)
            else -> foodPresenter?.showPaymentFailure(order.id, method.type, order.totalBill)
        }
    }

    /** The food order's sheet, with the methods offered for it; its pay button pays with the method picked. */
    private fun showFoodPaymentSheet(methods: ArrayList<PaymentMethod>) {
        val order = orderDetails ?: return
        (supportFragmentManager.findFragmentByTag(FOOD_SHEET) as? FoodPaymentSheet)?.dismissAllowingStateLoss()
        FoodPaymentSheet().apply {
            setData(order, methods)
            setListener(this@PaymentActivity)
        }.show(supportFragmentManager, FOOD_SHEET)
    }

    /** The food order's method picked in its sheet: the sheet goes and the order is paid with it. */
    private fun payFoodWith(method: PaymentMethod?) {
        (supportFragmentManager.findFragmentByTag(FOOD_SHEET) as? FoodPaymentSheet)?.dismissAllowingStateLoss()
        if (method != null) showSelectedMethod(method)
        pay()
    }

    private fun showMethods(methods: ArrayList<PaymentMethod>) {
        val method = methods.firstOrNull { it.isSelected } ?: methods.firstOrNull()
        if (method == null) showEmptyState() else showSelectedMethod(method)
    }

    private fun showPaid() {
        confirming = false
        setResult(Activity.RESULT_OK)
        tvStatus.text = getString(R.string.txt_payment_successful)
        btnPay.text = getString(R.string.done)
        btnPay.isEnabled = true
        btnPay.setOnClickListener { finish() }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != CASH_IN_REQUEST_CODE) return
        if (resultCode == Activity.RESULT_OK) {
            if (tipAmount == 4) parcelPresenter?.showProceedResult("DIGITAL_PAYMENT", parcelId ?: "")
            else if (tipAmount == 2) return confirmFoodPayment("DIGITAL_PAYMENT")
            else invoicePresenter?.sendPaymentAck("DIGITAL_PAYMENT", null, WalletManager.getInstance().getReactivePayment(data))
            showPaid()
        } else {
            showCouponError(data?.getStringExtra("reason") ?: "CANCELLED")
        }
    }

    override fun showWalletMethods(methods: ArrayList<PaymentMethod>) = showMethods(methods)

    override fun showPaymentMethods(methods: ArrayList<PaymentMethod>) = showMethods(methods)

    override fun showPayLaterMethods(methods: ArrayList<PaymentMethod>) = showMethods(methods)

    override fun showSavedMethods(methods: ArrayList<PaymentMethod>) {
        showMethods(methods)
        if (tipAmount == 2 && methods.isNotEmpty()) showFoodPaymentSheet(methods)
    }

    /** The food order's paid invoice, acknowledged through the food's confirm-payment; its answer shows the payment done. */
    private fun confirmFoodPayment(type: String) {
        val order = orderDetails ?: return
        confirming = true
        foodPresenter?.showPaymentMethod(ConfirmFoodPayment(foodPresenter?.getSelectedMethodId(), order.id, type, null))
    }

    /**
     * The confirmation's answer hides the progress; on an error its message follows at once, and a
     * 401 ends the session (this screen finishes), so the payment shows done only once that turn
     * has passed with neither.
     */
    override fun hideProgress() {
        super.hideProgress()
        if (confirming) tvStatus.post { if (confirming && !isFinishing) showPaid() }
    }

    override fun showMessage(message: String) {
        if (confirming) {
            confirming = false
            showCouponError("FAILED")
        }
        super.showMessage(message)
    }

    override fun showSelectedMethod(paymentMethod: PaymentMethod) {
        selectedMethod = paymentMethod
        tvMethod.text = paymentMethod.name
        btnPay.isEnabled = true
        // The fees and their method in the fee sheet, whose pay pays them.
        val fees = cancellationFees
        if (fees != null && supportFragmentManager.findFragmentByTag(FEE_SHEET) == null) {
            CancellationFeeSheet().apply {
                setCancellationData(ArrayList(fees), paymentMethod)
                setListener(this@PaymentActivity)
            }.show(supportFragmentManager, FEE_SHEET)
        }
    }

    /** The fee sheet's pay: the sheet goes and the fees are paid with its method. */
    override fun showMelraLioOffer(walletMethod: PaymentMethod?) {
        if (tipAmount == 2) return payFoodWith(walletMethod)
        (supportFragmentManager.findFragmentByTag(FEE_SHEET) as? CancellationFeeSheet)?.dismissAllowingStateLoss()
        pay()
    }

    override fun showMelraLioLink(deepLink: String?) {}

    override fun showMelraLioDisconnected() {}

    override fun showMelraLioBalance(walletMethod: PaymentMethod?) {
        if (tipAmount == 2) payFoodWith(walletMethod)
    }

    override fun showMelraLioNotice() {}

    override fun showMelraLioConnected() {}

    override fun showMelraLioCard(walletMethod: PaymentMethod?) {}

    override fun showMelraLioPrompt() {}

    override fun showMelraLioError() {}

    override fun showMelraLioLimit(walletMethod: PaymentMethod?) {
        if (tipAmount == 2) payFoodWith(walletMethod)
    }

    override fun showMelraLioLinked() {}

    override fun onClickMelraLioConnectNow(teen: Boolean) {}

    /** The food sheet's connect and changed methods: the methods are asked again. */
    override fun refreshState() = loadMethods()

    override fun onPaymentOptionsChanged() = loadMethods()

    override fun showEmptyState() {
        selectedMethod = null
        tvMethod.text = getString(R.string.txt_no_payment_method)
        btnPay.isEnabled = false
    }

    override fun showRetryState() = showPaid()

    override fun showLoadingState() = showProgress()

    override fun hideLoadingState() = hideProgress()

    override fun showNoInternet() = showMessage(getString(R.string.no_internet_connection))

    override fun showTransitInfo(transitInfo: OnTransitInfo) {}

    /** The invoice was answered 208: the methods are offered again. */
    override fun showPaymentSheet() = loadMethods()

    override fun hidePaymentSheet() = hideProgress()

    override fun closePaymentSheet() = finish()

    override fun showAutoPay(autoPay: AutoPay?) = showMessage(getString(R.string.txt_payment_failed))

    override fun showPaymentResult(result: WalletLock?) {
        walletLock = result
    }

    override fun showPaymentDone() = finish()

    override fun showTotal() = showPaid()

    override fun showInvoice(id: String, name: String, amount: String, type: Int) {
        tvAmount.text = amount
    }

    /** The wallet's invoice: its PIN gives the payment's token, which the acknowledgement follows. */
    override fun showPaymentTimer(title: String, amount: Long) {
        WalletManager.getInstance().showPinDialog(this, title, amount, object : PaymentListener {
            override fun onData(challengeToken: ChallengeToken) {
                if (tipAmount == 4) parcelPresenter?.showProceedResult("IXDENIX_PAY", parcelId ?: "")
                else if (tipAmount == 2) return confirmFoodPayment("IXDENIX_PAY")
                else invoicePresenter?.sendPaymentAck("IXDENIX_PAY")
                showPaid()
            }

            override fun onStart() {}

            override fun onRetry() {}

            override fun onError(message: ApiError) = showCouponError("FAILED")

            override fun onStop() {}

            override fun onClose() {}
        })
    }

    override fun showTipSelector() {}

    override fun showCouponError(code: String) {
        tvStatus.text = getString(R.string.txt_payment_failed)
    }

    interface ContinueCallback {
        fun onConfirmed()
    }

    companion object helper {
        private const val CASH_IN_REQUEST_CODE = 121
        private const val FEE_SHEET = "cancellation_fees"
        private const val FOOD_SHEET = "foodPayment"

        fun createIntent(context: Context, paymentFor: Int, orderDetails: Parcelable? = null): Intent =
            Intent(context, PaymentActivity::class.java).apply {
                putExtra("payment_for", paymentFor)
                putExtra("order_details", orderDetails)
            }

        /** The cancellation fees of rides; the trip details' and the fee list's pay opens it. */
        fun createIntent(context: Context, cancellationFees: ArrayList<out Parcelable?>): Intent =
            createIntent(context, 5).putParcelableArrayListExtra("cancellation_fees", cancellationFees)

        /** The parcel payment; the history's ongoing page opens it for a completed parcel order. */
        fun createParcelIntent(context: Context, fromTracking: Boolean, orderId: String? = null): Intent =
            createIntent(context, 4).apply {
                putExtra("from_tracking", fromTracking)
                putExtra("order_id", orderId)
            }

        fun createParcelIntent(context: Context, fromTracking: Boolean, info: Parcelable?): Intent =
            createIntent(context, 4).apply {
                putExtra("from_tracking", fromTracking)
                putExtra("transit_info", info)
            }

        /** The pay-later bill's payment (its amount and page). */
        fun buildIntent(context: Context, paidAmount: Double?, url: String?): Intent =
            createIntent(context, 3).apply {
                putExtra("paid_amount", paidAmount ?: 0.0)
                putExtra("url", url)
            }

        /** The parcel's charge; continue goes on with the payment. */
        fun showParcelChargeDialog(context: Context, model: Parcelable, callback: ContinueCallback) {
            AlertDialog.Builder(context)
                .setTitle(R.string.txt_parcel_charge)
                .setMessage((model as? ParcelPaymentChargeModel)?.chargeWithCurrency)
                .setPositiveButton(R.string.txt_continue) { _, _ -> callback.onConfirmed() }
                .show()
        }
    }
}
