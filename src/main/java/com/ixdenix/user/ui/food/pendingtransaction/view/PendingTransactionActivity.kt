/*
 * Shows a food order that is still waiting for payment and lets the user settle it by cash on
 * delivery or Ixdenix Pay. onCreate reads the order id from the intent, attaches a
 * PaymentPresenter and asks it to initialize. The presenter then calls back through the
 * PaymentView methods (showOrderDetails, onPaymentMethodsLoaded, setInvoiceId and the error
 * callbacks), and these fill the screen and turn the pay button on or off. The
 * PaymentMethodSwitcher reports each selection to onSelectedMethodChanged, and onPayClicked later
 * routes on that stored selection. Cash posts a request and closes at once, while an invoice
 * arriving through setInvoiceId starts an external flow whose result returns to onActivityResult
 * and is shown in a bottom sheet. orderDetails and invoiceNumber are also written to the
 * saved-state bundle so they survive recreation.
 */
package com.ixdenix.user.ui.food.pendingtransaction.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.ixdenix.lib.uikit.cell.TotalFareView
import com.ixdenix.sdk.wallet.customer.model.db.WalletInfo
import com.ixdenix.user.R
import com.ixdenix.user.ViewIds
import com.ixdenix.user.analytics.tracking.food.Analytics
import com.ixdenix.user.data.food.model.PaymentRequest
import com.ixdenix.user.di.AppComponent
import com.ixdenix.user.entities.food.FoodPaymentMethodEntity
import com.ixdenix.user.entities.food.OrderDetailsEntity
import com.ixdenix.user.events.wallet.WalletPinChangedEvent
import com.ixdenix.user.formatting.CurrencyFormatter
import com.ixdenix.user.settings.IxdenixAppSettings
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.food.common.FoodPriceBreakDownWidget
import com.ixdenix.user.ui.food.common.PriceBreakdownFactory
import com.ixdenix.user.ui.food.custom.PaymentBottomSheet
import com.ixdenix.user.ui.food.orderdetails.view.adapter.OrderItemsAdapter
import com.ixdenix.user.ui.food.payment.PaymentPresenter
import com.ixdenix.user.ui.food.payment.PaymentView
import com.ixdenix.user.ui.widgets.paymentwidget.PaymentMethodSwitcher
import com.ixdenix.user.utils.AddressResultUtils
import com.ixdenix.user.workmanager.SyncScheduler
import org.greenrobot.eventbus.Subscribe
import pay.gateway.sdk.checkout.core.PaymentCheckout

/**
 * Serves as the presenter's PaymentView, the pay button's click listener, the switcher's selection
 * listener and the success sheet's PaymentSheetListener, whose onPaymentFinished and onCanceled
 * both schedule a sync and finish.
 */
class PendingTransactionActivity : BaseActivity(), PaymentView, View.OnClickListener, PaymentMethodSwitcher.OnPaymentMethodSelectedListener, PaymentBottomSheet.PaymentSheetListener {
    /**
     * Empty until setInvoiceId supplies one. buildSelectedPaymentRequest sends it as invoiceId
     * after a successful external payment.
     */
    private var invoiceNumber = ""

    private var paymentPresenter: PaymentPresenter? = null

    /**
     * Set only by onSelectedMethodChanged. While it is null, onPayClicked and
     * showPaymentMethodState return without doing anything.
     */
    private var selectedPaymentMethod: FoodPaymentMethodEntity? = null

    /**
     * Null until showOrderDetails runs or state is restored. onPaymentMethodsLoaded does nothing
     * while it is null or has no orderedDriver.
     */
    private var orderDetails: OrderDetailsEntity? = null

    /**
     * Written only by onWalletError, and read by showRecoverAccountSnackbar to decide whether to
     * show anything.
     */
    private var walletInfo: WalletInfo? = null

    /**
     * Stays empty when the launching intent has no order id extra.
     */
    private var orderId = ""

    /**
     * Only restyles the payment card and relabels the button as done. The switcher's selection is
     * left as it is.
     */
    private fun showCashPaymentState() {
        val paymentCardSection = findViewById<LinearLayout>(ViewIds.llPaymentContainer)
        paymentCardSection.setBackgroundResource(R.drawable.food_cash_payment_background)
        val payButtonText = findViewById<TextView>(ViewIds.tvMakePayment)
        payButtonText.text = getString(R.string.done)
    }

    private fun showDigitalPaymentState() {
        val paymentCardSection = findViewById<LinearLayout>(ViewIds.llPaymentContainer)
        paymentCardSection.setBackgroundResource(R.drawable.food_digital_payment_background)
        val payButtonText = findViewById<TextView>(ViewIds.tvMakePayment)
        payButtonText.text = getString(R.string.text_make_payment)
    }

    /**
     * Maps the order's stored payment method onto a switcher selection. Any other value, or null
     * order details, leaves the switcher unchanged.
     */
    private fun restorePaymentSelection() {
        val paymentMethod = orderDetails?.paymentMethod
        when (paymentMethod) {
            "IXDENIX_PAY" -> selectMelraLioMethod()
            "CASH_ON_DELIVERY" -> selectCashOnDeliveryMethod()
        }
    }

    private fun showPaymentFailedDialog(reason: String) {
        // Only the exact reason "CANCELLED" picks the cancelled title. Any other reason, including
        // an empty one, gets the generic failure title.
        @StringRes val paymentFailedMessageRes: Int = if (reason == "CANCELLED") {
            R.string.text_payment_canceled
        } else {
            R.string.text_payment_failed
        }
        // The inflated views are looked up inside the show listener, through the dialog's
        // design_bottom_sheet container.
        val paymentFailedView = layoutInflater.inflate(R.layout.food_payment_failed, null)
        val paymentBottomSheet = PaymentBottomSheet(this)
        paymentBottomSheet.setContentView(paymentFailedView)
        // Not cancelable, so the sheet closes only through its acknowledge button or the state
        // callback below.
        paymentBottomSheet.setCancelable(false)
        paymentBottomSheet.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val paymentFailedDialog = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            checkNotNull(paymentFailedDialog)
            paymentFailedDialog.setBackgroundResource(R.color.colorTransparent)
            val tvPaymentFailureTitle = paymentFailedDialog.findViewById<TextView>(R.id.tvPaymentFailureTitle)
            val tvPaymentFailureSubtitle = paymentFailedDialog.findViewById<TextView>(R.id.tvPaymentFailureSubtitle)
            val tvDigitalPaymentAck = paymentFailedDialog.findViewById<TextView>(R.id.tvDigitalPaymentAck)
            tvPaymentFailureTitle.text = this.getString(paymentFailedMessageRes)
            var message = this.getString(R.string.text_digital_payment_failure_message)
            val currency = this.getString(R.string.food_currency_symbol)
            // The failure template gets two arguments, in this order: the currency symbol, then
            // the order's total fare.
            message = String.format(message, currency, orderDetails?.totalFare)
            tvPaymentFailureSubtitle.text = AddressResultUtils.formatText(message, baseActivity)
            // Acknowledging a failure falls back to cash on delivery, so the user can still
            // complete the order.
            tvDigitalPaymentAck.setOnClickListener {
                paymentBottomSheet.dismiss()
                resetToCashOnDelivery()
            }
            val behavior = com.google.android.material.bottomsheet.BottomSheetBehavior.from(paymentFailedDialog)
            behavior.Q(true)
            behavior.W(3)
            behavior.o(object : com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(view: View, newState: Int) {
                    // Reaching state 4 or 5 is handled like the acknowledge button: cash is
                    // reselected, then the sheet is dismissed.
                    if (newState == 4 || newState == 5) {
                        resetToCashOnDelivery()
                        paymentBottomSheet.dismiss()
                    }
                }

                override fun onSlide(view: View, slideOffset: Float) {}
            })
        }
        paymentBottomSheet.show()
    }

    /**
     * The amount is either the gateway's reported amount or the order's total fare, as chosen in
     * onActivityResult.
     */
    private fun showPaymentSuccessDialog(amount: Double) {
        val paymentSuccessDialogView = layoutInflater.inflate(R.layout.food_payment_successful, null)
        val paymentBottomSheet = PaymentBottomSheet(this)
        paymentBottomSheet.setContentView(paymentSuccessDialogView)
        // Registers this activity so the sheet can report through onPaymentFinished and
        // onCanceled. Both of those schedule a sync and finish.
        paymentBottomSheet.setPaymentSheetListener(this)
        paymentBottomSheet.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val paymentSuccessDialog = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            checkNotNull(paymentSuccessDialog)
            paymentSuccessDialog.setBackgroundResource(R.color.colorTransparent)
            val tvDigitalPaymentAck = paymentSuccessDialog.findViewById<TextView>(R.id.tvDigitalPaymentAck)
            val tvPaymentSuccessSubtitle = paymentSuccessDialog.findViewById<TextView>(R.id.tvPaymentSuccessSubtitle)
            var message = this.getString(R.string.text_digital_payment_success_message)
            val currency = this.getString(R.string.food_currency_symbol)
            message = String.format(message, currency, amount)
            tvPaymentSuccessSubtitle.text = AddressResultUtils.formatText(message, baseActivity)
            // Acknowledging a success closes the screen through finishAndSync instead of returning
            // to the payment form.
            tvDigitalPaymentAck.setOnClickListener {
                paymentBottomSheet.dismiss()
                finishAndSync()
            }
            val behavior = com.google.android.material.bottomsheet.BottomSheetBehavior.from(paymentSuccessDialog)
            behavior.Q(true)
            behavior.W(3)
            behavior.o(object : com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(view: View, newState: Int) {
                    // On the same states as the failure sheet, success closes the screen before
                    // dismissing the sheet.
                    if (newState == 4 || newState == 5) {
                        finishAndSync()
                        paymentBottomSheet.dismiss()
                    }
                }

                override fun onSlide(view: View, slideOffset: Float) {}
            })
        }
        paymentBottomSheet.show()
    }

    private fun showRecoverAccountSnackbar() {
        // Does nothing until onWalletError has stored wallet info that needs recovery, so tapping
        // a disabled Ixdenix Pay before then shows no snackbar.
        if (walletInfo != null && walletInfo!!.needsRecovery()) {
            val mainLayout = findViewById<LinearLayout>(ViewIds.llPendingTransaction)
            // Created with empty text. The custom recovery layout is inserted at index 0 of the
            // snackbar's own layout and supplies the visible content.
            val snackbar = Snackbar.make(mainLayout, "", Snackbar.LENGTH_INDEFINITE)
            val snackbarLayout = snackbar.D() as Snackbar.SnackbarLayout
            val digitalAccountSnackbar = LayoutInflater.from(this)
                    .inflate(R.layout.digital_account_recovery_snakbar, null)
            val tvRecoverAccount = digitalAccountSnackbar.findViewById<TextView>(R.id.tv_recover_account)
            // The recover link hands control to the presenter and leaves the snackbar itself
            // untouched.
            tvRecoverAccount.setOnClickListener { paymentPresenter?.onRecoverAccountClicked() }
            snackbarLayout.setBackgroundResource(R.color.colorTransparent)
            // The button height is read when this runs. For example, a 144 px button gives a
            // bottom padding of 152, and an unmeasured button of height 0 gives just 8.
            val payButton = findViewById<TextView>(ViewIds.tvMakePayment)
            // Keep the snackbar above the pay button
            snackbarLayout.setPadding(8, 8, 8, payButton.height + 8)
            snackbarLayout.addView(digitalAccountSnackbar, 0)
            snackbar.L(Snackbar.LENGTH_SHORT)
            snackbar.P()
        }
    }

    /**
     * Reading this property stores the intent's order id in orderId and returns Unit. onCreate
     * evaluates it only for that effect, and a missing extra leaves orderId empty.
     */
    private val orderIdFromIntent: Unit
        get() {
            val intent = intent
            orderId = intent.getStringExtra(KEY_ORDER_ID) ?: EMPTY_STRING
        }

    /**
     * Asks the presenter for the wallet balance at the order's coordinates. This is a no-op if the
     * presenter is not yet created.
     */
    private fun refreshWalletBalance(latitude: Double, longitude: Double) {
        paymentPresenter?.fetchWalletBalance(latitude, longitude)
    }

    /**
     * Routes on methodType. Ixdenix Pay only starts the invoice request here, while cash completes
     * and closes immediately; a null selection or any other type does nothing.
     */
    private fun onPayClicked() {
        val paymentMethod = selectedPaymentMethod ?: return
        when (paymentMethod.methodType) {
            "IXDENIX_PAY" -> {
                Analytics.logPaymentMethod("Digital Payment")
                payWithMelraLio()
            }
            "CASH_ON_DELIVERY" -> payWithCashOnDelivery(paymentMethod)
        }
    }

    /**
     * Used after a failed or cancelled digital payment so that the switcher falls back to cash.
     */
    private fun resetToCashOnDelivery() {
        selectCashOnDeliveryMethod()
    }

    /**
     * Schedules a sync, then finishes; the same pair of calls ends the cash path,
     * onPaymentFinished and onCanceled.
     */
    private fun finishAndSync() {
        SyncScheduler.scheduleSync(this, 2)
        finish()
    }

    private fun showPaymentMethodState() {
        val paymentMethod = selectedPaymentMethod ?: return
        when (paymentMethod.methodType) {
            "IXDENIX_PAY" -> showDigitalPaymentState()
            "CASH_ON_DELIVERY" -> showCashPaymentState()
        }
    }

    /**
     * Takes the method type from the argument rather than from selectedPaymentMethod; onPayClicked
     * passes the selected method in.
     */
    private fun buildPaymentRequest(paymentMethod: FoodPaymentMethodEntity): PaymentRequest {
        val paymentRequest = PaymentRequest()
        // Cash requests carry no invoice id; only the Ixdenix Pay path uses invoiceNumber.
        paymentRequest.invoiceId = null
        paymentRequest.orderId = orderId
        paymentRequest.paymentMethod = paymentMethod.methodType
        return paymentRequest
    }

    /**
     * Runs only after an OK result from the payment flow. It pairs the stored invoice number with
     * the current selection, so a null selection gives a null paymentMethod.
     */
    private fun buildSelectedPaymentRequest(): PaymentRequest {
        val paymentRequest = PaymentRequest()
        paymentRequest.invoiceId = invoiceNumber
        paymentRequest.orderId = orderId
        paymentRequest.paymentMethod = selectedPaymentMethod?.methodType
        return paymentRequest
    }

    private fun bindListeners() {
        val payButton = findViewById<TextView>(ViewIds.tvMakePayment)
        payButton.setOnClickListener(this)
        val paymentMethodSwitcher = findViewById<PaymentMethodSwitcher>(ViewIds.paymentMethodSwitcher)
        paymentMethodSwitcher.setOnPaymentMethodSelectedListener(this)
    }

    /**
     * Must run before bindListeners and before initialize in onCreate. Until it runs, every
     * presenter call here is a silent no-op through the safe calls.
     */
    private fun initPresenter() {
        paymentPresenter = AppComponent.getInstance().paymentPresenter()
        paymentPresenter?.attachView(this)
    }

    /**
     * Matches on the code field, while the other checks in this class compare methodType. An empty
     * list returns false.
     */
    private fun containsMelraLio(paymentMethods: List<FoodPaymentMethodEntity>): Boolean {
        for (paymentMethod in paymentMethods) {
            if ("IXDENIX_PAY" == paymentMethod.code) {
                return true
            }
        }
        return false
    }

    /**
     * Hands the request to the presenter and closes straight away. No reply from the presenter is
     * awaited here.
     */
    private fun payWithCashOnDelivery(paymentMethod: FoodPaymentMethodEntity) {
        val paymentRequest = buildPaymentRequest(paymentMethod)
        paymentPresenter?.processPayment(paymentRequest)
        Analytics.logPaymentMethod("Cash")
        SyncScheduler.scheduleSync(this, 2)
        finish()
    }

    /**
     * Sends only the order id. The invoice needed for the external flow comes back later through
     * setInvoiceId.
     */
    private fun payWithMelraLio() {
        paymentPresenter?.requestIxdenixPayment(orderId)
    }

    /**
     * Selection is made by code string. The switcher then reports the change to
     * onSelectedMethodChanged when it notifies its listener.
     */
    private fun selectCashOnDeliveryMethod() {
        val methodSwitcher = findViewById<PaymentMethodSwitcher>(ViewIds.paymentMethodSwitcher)
        methodSwitcher.setPaymentMethod("CASH_ON_DELIVERY")
    }

    private fun selectMelraLioMethod() {
        val methodSwitcher = findViewById<PaymentMethodSwitcher>(ViewIds.paymentMethodSwitcher)
        methodSwitcher.setPaymentMethod("IXDENIX_PAY")
    }

    private fun submitPaymentRequest() {
        paymentPresenter?.processPayment(buildSelectedPaymentRequest())
    }

    override fun getOrderId(): String? {
        return orderId
    }

    /**
     * Returns an empty string until order details are loaded or restored.
     */
    override fun getOrderReference(): String {
        return orderDetails?.orderReference ?: ""
    }

    /**
     * The invoice is stored before the flow starts, so that buildSelectedPaymentRequest can send
     * it once onActivityResult receives request code 1001.
     */
    override fun setInvoiceId(invoiceNumber: String) {
        this.invoiceNumber = invoiceNumber
        paymentPresenter?.startPaymentFlow(invoiceNumber, PAYMENT_FLOW_REQUEST_CODE)
    }

    /**
     * The currency symbol falls back to the app settings when the order has none. The method fills
     * the fare, item list and price breakdown (tagged "pendingPayment"), then fetches the wallet
     * balance at the order's coordinates.
     */
    override fun showOrderDetails(orderDetailsEntity: OrderDetailsEntity) {
        orderDetails = orderDetailsEntity
        val currencySymbol = orderDetailsEntity.getCurrencySymbol() ?: IxdenixAppSettings.getInstance(this).currencySymbol
        val totalFareView = findViewById<TotalFareView>(ViewIds.totalFareView)
        totalFareView.setFare(CurrencyFormatter.formatCurrency(orderDetailsEntity.getTotalFare(), this, currencySymbol))
        val orderItemsAdapter = OrderItemsAdapter(currencySymbol, orderDetailsEntity.getItems())
        val itemsRecycler = findViewById<RecyclerView>(ViewIds.rvOrderDetails)
        itemsRecycler.layoutManager = LinearLayoutManager(this)
        itemsRecycler.adapter = orderItemsAdapter
        val priceBreakdownWidget = findViewById<FoodPriceBreakDownWidget>(ViewIds.priceBreakDownWidget)
        val breakdownList = PriceBreakdownFactory.buildBreakdown(orderDetailsEntity, currencySymbol)
        priceBreakdownWidget.bindBreakdown(breakdownList, "pendingPayment")
        refreshWalletBalance(orderDetailsEntity.getLatitude(), orderDetailsEntity.getLongitude())
    }

    override fun onSignupRequired() {
    }

    /**
     * A wallet error forces cash on delivery and re-enables pay, so the order can still be
     * completed without Ixdenix Pay.
     */
    override fun onWalletError(message: String, walletInfo: WalletInfo?) {
        // Stored before showRecoverAccountSnackbar runs, because that method decides from this
        // field whether to show anything.
        this.walletInfo = walletInfo
        val paymentMethodSwitcher = findViewById<PaymentMethodSwitcher>(ViewIds.paymentMethodSwitcher)
        paymentMethodSwitcher.showMelraLioError(message)
        selectCashOnDeliveryMethod()
        showRecoverAccountSnackbar()
        val payButton = findViewById<TextView>(ViewIds.tvMakePayment)
        payButton.isEnabled = true
    }

    /**
     * Handles the error like onWalletError but leaves walletInfo alone and shows no recovery
     * snackbar.
     */
    override fun onPaymentError(message: String) {
        val methodSwitcher = findViewById<PaymentMethodSwitcher>(ViewIds.paymentMethodSwitcher)
        methodSwitcher.showMelraLioError(message)
        selectCashOnDeliveryMethod()
        val payButton = findViewById<TextView>(ViewIds.tvMakePayment)
        payButton.isEnabled = true
    }

    /**
     * Since super is not called, back presses never close this screen; it leaves only through the
     * finish paths.
     */
    override fun onBackPressed() {
        // disable back
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only the request code passed to startPaymentFlow is handled. Results for any other
            // code are ignored after super.
            PAYMENT_FLOW_REQUEST_CODE -> if (resultCode == Activity.RESULT_OK) {
                val paymentResult = PaymentCheckout.getInstance().parseResult(data)
                // The gateway amount is preferred. With no parsed result it falls back to the
                // total fare, and with no order details either it uses 0.0.
                val amount = if (paymentResult != null) paymentResult.amount else orderDetails?.totalFare ?: 0.0
                // The payment is reported to the presenter before the success sheet opens, so it
                // is recorded even if the user leaves the sheet without acknowledging.
                submitPaymentRequest()
                showPaymentSuccessDialog(amount)
            } else if (data != null) {
                val reason = data.getStringExtra("reason") ?: EMPTY_STRING
                showPaymentFailedDialog(reason)
            }
        }
    }

    /**
     * Re-enables the button so the user can try again after the request fails.
     */
    override fun onPaymentRequestFailed() {
        val payButton = findViewById<TextView>(ViewIds.tvMakePayment)
        payButton.isEnabled = true
    }

    override fun enablePayButton() {
        val payButton = findViewById<TextView>(ViewIds.tvMakePayment)
        payButton.isEnabled = true
    }

    override fun onPaymentFinished() {
        SyncScheduler.scheduleSync(this, 2)
        finish()
    }

    override fun onCanceled() {
        SyncScheduler.scheduleSync(this, 2)
        finish()
    }

    /**
     * Called by the switcher on each selection. A null entity clears the selection but keeps the
     * last visual state.
     */
    override fun onSelectedMethodChanged(paymentMethodEntity: FoodPaymentMethodEntity?) {
        selectedPaymentMethod = paymentMethodEntity
        showPaymentMethodState()
    }

    /**
     * Only taps on a disabled Ixdenix Pay can trigger the recovery snackbar; taps on other
     * disabled methods are ignored.
     */
    override fun onDisabledMethodTapped(paymentMethod: FoodPaymentMethodEntity) {
        if ("IXDENIX_PAY" == paymentMethod.methodType) {
            showRecoverAccountSnackbar()
        }
    }

    override fun onClick(view: View) {
        if (view.id == ViewIds.tvMakePayment) {
            onPayClicked()
        }
    }

    /**
     * Order matters: the order id must be read and the presenter attached before initialize
     * receives orderId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pending_transaction)
        orderIdFromIntent
        initPresenter()
        bindListeners()
        paymentPresenter?.initialize(orderId)
    }

    /**
     * The view is detached after the base class has released its resources.
     */
    override fun onDestroy() {
        super.onDestroy()
        releaseResources()
        paymentPresenter?.detachView()
    }

    /**
     * orderId is not part of the bundle; onCreate reads it again from the intent.
     */
    override fun onRestoreInstanceState(outState: Bundle) {
        orderDetails = outState.getParcelable(KEY_ORDER_DETAILS)
        invoiceNumber = outState.getString(KEY_INVOICE_NUMBER) ?: EMPTY_STRING
    }

    /**
     * The fields are written before super, so the bundle holds them when the base class saves its
     * state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(KEY_ORDER_DETAILS, orderDetails)
        outState.putString(KEY_INVOICE_NUMBER, invoiceNumber)
        super.onSaveInstanceState(outState)
    }

    override fun onPaymentMethodsLoaded(paymentMethodEntities: List<FoodPaymentMethodEntity>) {
        // Without order details that name an ordered driver, the method list is never shown and
        // the pay button keeps its current state.
        if (orderDetails != null && orderDetails!!.orderedDriver != null) {
            val appSettings = IxdenixAppSettings.getInstance(this)
            val servicesStatus = appSettings.ixdenixServicesStatus
            val isPayActive = servicesStatus.isMelraLioEnabled

            val paymentMethodSwitcher = findViewById<PaymentMethodSwitcher>(ViewIds.paymentMethodSwitcher)
            paymentMethodSwitcher.setPaymentMethods(paymentMethodEntities)
            // The cash look is applied without changing the switcher's selection; restoring the
            // order's own method only happens while Ixdenix Pay is enabled.
            if (!isPayActive) {
                showCashPaymentState()
            } else {
                restorePaymentSelection()
            }

            // For example, with Ixdenix Pay enabled and a list that lacks IXDENIX_PAY, the button
            // is enabled at once and no presenter calls follow.
            val shouldShowErrorStateForMelraLio = containsMelraLio(paymentMethodEntities)
            val payButton = findViewById<TextView>(ViewIds.tvMakePayment)
            // The pay button stays disabled whenever IXDENIX_PAY is offered, until the presenter
            // calls back through enablePayButton, onWalletError, onPaymentError or
            // onPaymentRequestFailed.
            payButton.isEnabled = !shouldShowErrorStateForMelraLio
            if (shouldShowErrorStateForMelraLio && isPayActive) {
                paymentPresenter?.onMelraLioUnavailable()
                // The !! operators rely on the null checks at the top of this method. The driver
                // id comes from the order's ordered driver.
                paymentPresenter?.loadDriverDetails(orderDetails!!.orderedDriver!!.driverId)
            }
            // With Ixdenix Pay switched off in settings, the button is re-enabled here even if
            // IXDENIX_PAY was in the list, since only cash can be used.
            if (!isPayActive) {
                payButton.isEnabled = true
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Events are received only between onStart and onStop, so PIN changes posted while the
        // screen is stopped are not seen here.
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }

    /**
     * A PIN change refreshes the wallet balance, but only after order details exist, since their
     * coordinates are needed.
     */
    @Subscribe
    fun onWalletPinChanged(walletPinChangedEvent: WalletPinChangedEvent?) {
        orderDetails?.let {
            refreshWalletBalance(it.getLatitude(), it.getLongitude())
        }
    }

    /**
     * The keys name the intent extra and the two saved-state entries. The request code ties
     * startPaymentFlow to onActivityResult.
     */
    companion object {
        private const val KEY_ORDER_ID = "key_order_id"
        private const val KEY_ORDER_DETAILS = "key_order_details"
        private const val KEY_INVOICE_NUMBER = "key_invoice_number"
        private const val EMPTY_STRING = ""
        private const val PAYMENT_FLOW_REQUEST_CODE = 1001
        /**
         * The intent carries only the order id. Everything else is loaded by the presenter once
         * the screen starts.
         */
        fun getIntent(context: Context, orderId: String): Intent {
            val intent = Intent(context,
                    PendingTransactionActivity::class.java)
            intent.putExtra(KEY_ORDER_ID, orderId)
            return intent
        }
    }
}
