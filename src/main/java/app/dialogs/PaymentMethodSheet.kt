/*
 * Shows a bottom sheet where a parcel's payment method is chosen and confirmed, and hands every
 * payment action to a MelraLioView listener. Callers set the transit info and listener before
 * showing the sheet, then push the method list through setPaymentMethods. That call picks a
 * default method in the widget, and the widget's onPaymentMethodSelected callback sets
 * selectedMethod and restyles the continue button. A continue click is routed by selectedMethod's
 * type, or by the awaitingPayment flag that showMelraLioButton sets, while later status and
 * autoPay updates rewrite entries in the shared paymentMethods list. Every view access goes
 * through the nullable binding, so calls made while no view exists do nothing.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.ui.binding.ParcelPaymentDialogBinding
import app.ui.payment.MelraLioView
import app.ui.payment.PaymentMethodSelector
import app.ui.util.getDrawableCompat
import app.util2.AndroidUtils
import app.util2.DebouncedClickListener
import app.util2.PaymentHelper
import analytics.AnalyticsTracker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.parcel.OnTransitInfo
import com.ixdenix.user.entities.pay.AutoPay
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import food.paymentsheet.createCashPaymentMethod
import com.ixdenix.user.ui.core.payment.view.PaymentSheetHeader
import com.ixdenix.user.ui.parcels.component.parcelpayment.ParcelPaymentMethodWidget

/**
 * This is a bottom sheet for choosing how to pay for a parcel. It forwards payment actions to the
 * MelraLioView listener.
 */
class PaymentMethodSheet :
    AppCompatDialogFragment(),
    View.OnClickListener,
    DebouncedClickListener.OnSingleClickListener,
    ParcelPaymentMethodWidget.PaymentMethodWidgetCallback,
    PaymentSheetHeader.PaymentSheetListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the sheet does not hold views after
     * they are destroyed; helpers bail out or no-op while it is null.
     */
    private var binding: ParcelPaymentDialogBinding? = null

    /**
     * Found only inside the dialog's show listener; until then the layout transitions in
     * toggleMethodList and onPaymentMethodClicked are skipped.
     */
    private var bottomSheet: ViewGroup? = null
    private var transitInfo: OnTransitInfo? = null
    /**
     * Set by the widget's onPaymentMethodSelected callback and cleared on
     * dismissAllowingStateLoss; it drives the button styling, the click routing and the status
     * updates.
     */
    private var selectedMethod: PaymentMethod? = null
    private var listener: MelraLioView? = null

    // view state
    private var isDetailsExpanded = false
    /**
     * When true, the next continue click calls showMelraLioLinked instead of the per-type flow;
     * onSingleClick resets it after any click that passes the connectivity check.
     */
    private var awaitingPayment = false
    private var amount: Double? = null
    /**
     * The same errorLogger object that trackMethodSelected uses for events; here it only records
     * exceptions thrown by show.
     */
    private val analytics: AnalyticsTracker = IxdenixApplication.getInstance().errorLogger

    /**
     * Holds this sheet's own copy of the methods; setPaymentMethods replaces the contents, and
     * status and autoPay updates change the entries in place.
     */
    private val paymentMethods = ArrayList<PaymentMethod>()

    // ───────────────────────────────────────────────────────────────────
    // UI helpers
    // ───────────────────────────────────────────────────────────────────
    private fun updateContinueButton(
        text: Int,
        background: Int,
    ) {
        // The label and background are set even when the method cannot pay, so the button still
        // shows which method is selected.
        val b = binding ?: return
        b.makePaymentText.text = getString(text)
        b.makePaymentText.background = requireContext().getDrawableCompat(background)
        val opt = selectedMethod?.autoPay
        // A null autoPay counts as sufficient, so only an autoPay with too little balance dims the
        // button.
        val insufficient = opt != null && !opt.isHaveSufficientBalance
        if (insufficient) {
            b.makePaymentText.alpha = 0.6f
            // Removing the listener stops clicks rather than disabling the view, so the button
            // keeps its enabled look apart from the alpha.
            b.makePaymentText.setOnClickListener(null)
        } else {
            b.makePaymentText.alpha = 1f
            // A new debounced listener is set each time, replacing whichever listener was there
            // before.
            b.makePaymentText.setOnClickListener(DebouncedClickListener(this))
        }
    }

    private fun toggleMethodList() {
        // Smooth animation when layout changes
        bottomSheet?.let {
            // The transition has to begin before the visibility changes below so that they
            // animate.
            TransitionManager.beginDelayedTransition(
                it,
                AutoTransition().setDuration(150),
            )
        }

        val b = binding ?: return
        val shimmerVisible = b.shimmerInclude.shimmerView.isVisible

        // While the shimmer is still up, the loading placeholder is shown instead of the header,
        // because no method has been picked to display yet.
        if (shimmerVisible) {
            b.loadingShimmer.isVisible = true
        } else {
            b.paymentMethodHeader.visibility = View.VISIBLE
        }

        b.shimmerInclude.shimmerView.visibility = View.GONE
        b.paymentMethodList.visibility = View.GONE
        b.bottomBorder.visibility = View.VISIBLE
    }

    private fun bindListeners() {
        val b = binding ?: return
        b.run {
            paymentMethodWidget.setWidgetCallback(this@PaymentMethodSheet)
            makePaymentText.setOnClickListener(DebouncedClickListener(this@PaymentMethodSheet))
            headerInfo.setOnClickListener(this@PaymentMethodSheet)
            paymentMethodHeader.setOnClickListener(this@PaymentMethodSheet)
            paymentMethodLabel.setOnClickListener(this@PaymentMethodSheet)
            paymentMethodHeader.setListener(this@PaymentMethodSheet)
        }
    }

    // ───────────────────────────────────────────────────────────────────
    // Methods logic
    // ───────────────────────────────────────────────────────────────────
    private fun selectDefaultMethod() {
        // Nothing is selected until transit info is set; a missing charge is treated as a total of
        // 0.0 for the usability checks.
        val info = transitInfo ?: return
        val total = info.parcelBreakdown?.chargeAfterDiscount?.toDouble() ?: 0.0

        // Always hand the full list to the widget first.
        binding?.paymentMethodWidget?.setPaymentMethods(paymentMethods, total)

        // 1a. If the user has already chosen a method, try to keep it.
        selectedMethod?.let { current ->
            val keptIndex =
                paymentMethods.indexOfFirst {
                    // Only the type has to match, so a kept method can be a different entry of
                    // that type, and only if it is still usable for this total.
                    it.type == current.type && PaymentMethodSelector.isMethodUsable(it, total)
                }
            if (keptIndex >= 0) {
                binding?.paymentMethodWidget?.onMethodPositionChanged(keptIndex)
                return
            }
        }

        // 1b. Prefer matching autoPay + type from the order.
        val matchIndex =
            paymentMethods.indexOfFirst {
                // Both slugs being null also counts as a match, so an order without autoPay
                // matches any available method of its payment type that also has no autoPay.
                it.isAvailable &&
                    it.autoPay?.slug == info.autoPay?.slug &&
                    it.type == info.paymentInfo.paymentMethod
            }
        if (matchIndex >= 0) {
            binding?.paymentMethodWidget?.onMethodPositionChanged(matchIndex)
            return
        }

        // 2. Otherwise pick the first method the user can actually use.
        val firstAvailable = PaymentMethodSelector.firstAvailableMethod(paymentMethods, total)
        // If nothing is available, the first eligible method is chosen instead.
        if (firstAvailable != null) {
            val index = paymentMethods.indexOf(firstAvailable)
            binding?.paymentMethodWidget?.onMethodPositionChanged(index)
        } else {
            val eligible = PaymentMethodSelector.firstEligibleMethod(paymentMethods, total)
            binding?.paymentMethodWidget?.onMethodPositionChanged(paymentMethods.indexOf(eligible))
        }
        // Reached only on the fallback path; the two earlier paths return before the header is set
        // here.
        binding?.paymentMethodHeader?.setPaymentMethodData(selectedMethod)
    }

    /**
     * A null type is still logged, under the same key, with a null value.
     */
    private fun trackMethodSelected(type: String?) {
        val bundle =
            Bundle().apply {
                putString("Selected Payment Method", type)
            }
        IxdenixApplication.getInstance().errorLogger.logEvent("PV2_ParcelEndSelection", bundle)
    }

    // ───────────────────────────────────────────────────────────────────
    // Views handler
    // ───────────────────────────────────────────────────────────────────
    private fun showOrderDetails() {
        val info = transitInfo ?: return
        TransitInfoSheet()
            .apply {
                setTransitInfo(info, isDetailsExpanded)
                setCancelable(true)
            }.show(childFragmentManager, "orderDetails")
    }

    private fun updateSummary() {
        val info = transitInfo ?: return
        val b = binding ?: return
        b.orderIdText.text = info.orderId
        b.chargeCurrencyText.text = info.getCurrencySymbol()
        b.totalChargeText.text = info.parcelBreakdown?.chargeAfterDiscount
    }

    private fun showFinalState() {
        toggleMethodList()
        binding?.paymentMethodHeader?.setOnClickListener(null)
        binding?.paymentMethodHeader?.hideBadge()
    }

    fun applyPaymentStatus(
        statusCode: Int?,
        message: String? = null,
    ) {
        // The entry is found through equality with selectedMethod, so a status that arrives when
        // nothing is selected changes no entry and only refreshes the widget.
        val index = paymentMethods.indexOfFirst { it == selectedMethod }
        var hasMoved = false
        if (index >= 0) {
            val method = paymentMethods[index]
            method.resultCode = statusCode
            method.resultMessage = message
            // Status codes 10001 and 5 keep the method enabled; any other code, null included,
            // disables it. For example, with the selection at index 2 and code 7, entry 2 is
            // disabled and the widget moves its selection on from index 3.
            if (statusCode != 10001 && statusCode != 5) {
                method.isEnabled = false
                hasMoved = true
            }
        }
        if (hasMoved) {
            binding?.paymentMethodWidget?.selectFrom(index + 1)
        } else {
            binding?.paymentMethodWidget?.notifyDataChanged()
        }
        // Always reopens the method list so the user sees the updated result or the newly moved
        // selection.
        onPaymentMethodClicked()
    }

    // ───────────────────────────────────────────────────────────────────
    // Public API
    // ───────────────────────────────────────────────────────────────────
    fun refreshPaymentMethod() {
        binding?.paymentMethodWidget?.clearMelraLioState()
        // Only the IXDENIX_PAY button label and header depend on the cleared widget state, so other
        // types are left as they are.
        if (selectedMethod?.type == "IXDENIX_PAY") {
            binding?.makePaymentText?.text = getString(PaymentHelper.getPayButtonLabel(selectedMethod))
            binding?.paymentMethodHeader?.setPaymentMethodData(selectedMethod)
        }
    }

    /**
     * The amount is formatted with the food_double_decimal_point string, and the option list is
     * replaced by the paid-with message.
     */
    fun showMelraLioButton(amount: Double) {
        val b = binding ?: return
        b.chargeCurrencyText.text = transitInfo?.getCurrencySymbol()
        b.totalChargeText.text =
            String.format(
                requireContext().getString(R.string.food_double_decimal_point),
                amount,
            )
        b.makePaymentText.isEnabled = true
        b.paymentOptionList.isGone = true
        b.digitalPaymentSuccess.isVisible = true
        b.paidTypeText.text = getString(R.string.txt_paid_with_ixdenix_pay)
        b.makePaymentText.background =
            requireContext().getDrawableCompat(R.drawable.bg_make_ixdenix_pay_payment)
        b.makePaymentText.text = getString(R.string.continue_)
        // The autoPay prompt appears only when the selected method has no autoPay and allows one;
        // tapping it calls showMelraLioError on the listener.
        if (selectedMethod?.autoPay == null && selectedMethod?.isAutoPayAllowed == true) {
            b.autoPayWidget.visibility = View.VISIBLE
            b.autoPayWidget.setOnClickListener { listener?.showMelraLioError() }
        } else {
            b.autoPayWidget.visibility = View.GONE
        }
        // The next continue click goes to showMelraLioLinked instead of the per-type flow.
        awaitingPayment = true
    }

    /**
     * Expands the list and hides the header and border, which is the reverse of toggleMethodList.
     */
    override fun onPaymentMethodClicked() {
        bottomSheet?.let {
            TransitionManager.beginDelayedTransition(
                it,
                AutoTransition().setDuration(150),
            )
        }

        val b = binding ?: return
        b.paymentMethodList.visibility = View.VISIBLE
        b.paymentMethodHeader.visibility = View.GONE
        b.bottomBorder.visibility = View.GONE
    }

    fun showError(error: String) {
        binding?.paymentMethodWidget?.clearPayLaterSubscription()
        // dialog!! requires the sheet's dialog to exist when this is called.
        Snackbar
            .make(dialog!!.window!!.decorView, error, Snackbar.LENGTH_SHORT)
            .show()
    }

    /**
     * The incoming list is copied, so later changes to the caller's list do not reach the sheet.
     */
    fun setPaymentMethods(paymentMethodList: ArrayList<PaymentMethod>) {
        paymentMethods.clear()
        paymentMethods.addAll(paymentMethodList)

        binding?.apply {
            makePaymentText.isEnabled = true
            loadingShimmer.isGone = true
            shimmerInclude.shimmerView.isGone = true
        }

        if (paymentMethodList.isNotEmpty()) {
            selectDefaultMethod()
            // With a single method there is nothing to choose from, so the header's click listener
            // and badge are removed.
            if (paymentMethodList.size == 1) showFinalState()
            binding?.run {
                paymentMethodHeader.isEnabled = true
                // IXDENIX_PAY shows the header and hides the list; every other type does the
                // reverse. The border follows the header.
                this.paymentMethodList.isGone = selectedMethod?.type == "IXDENIX_PAY"
                paymentMethodHeader.isGone = selectedMethod?.type != "IXDENIX_PAY"
                bottomBorder.isGone = paymentMethodHeader.isGone
            }
        } else {
            binding?.run {
                // With no methods, a placeholder cash method fills the header and the button is
                // styled for cash; selectedMethod stays unchanged here.
                paymentMethodHeader.setPaymentMethodData(PaymentMethod("Cash Payment", "Cash Payment"))
                paymentMethodHeader.hideBadge()
                this.paymentMethodList.isGone = true
            }
            updateContinueButton(R.string.continue_with_cash, R.drawable.bg_cash_payment)
        }
    }

    fun applyAutoPay(autoPay: AutoPay?) {
        // The selected method takes the new value even when it is null.
        selectedMethod?.autoPay = autoPay

        paymentMethods.forEach { method ->
            method.autoPay?.let {
                method.autoPay = autoPay
            }
        }
        binding?.paymentMethodWidget?.notifyDataChanged()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        // Clearing the selection means a later selectDefaultMethod on this instance skips keeping
        // the previous method.
        selectedMethod = null
    }

    // ───────────────────────────────────────────────────────────────────
    // Listeners
    // ───────────────────────────────────────────────────────────────────
    override fun onClick(v: View) {
        // The header info opens the order details, the method header expands the list, and the
        // list label collapses it again.
        when (v.id) {
            R.id.rlHeaderInfo -> showOrderDetails()
            R.id.rlPaymentMethodHeader -> onPaymentMethodClicked()
            R.id.tvPaymentMethodList -> toggleMethodList()
        }
    }

    // ───────────────────────────────────────────────────────────────────
    // Fragment lifecycle
    // ───────────────────────────────────────────────────────────────────
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ParcelPaymentDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onSingleClick(v: View) {
        if (binding?.makePaymentText?.id == v.id) {
            // Without a connection the click ends here and awaitingPayment is left as it was.
            if (!AndroidUtils.isConnected(activity)) {
                Snackbar
                    .make(dialog!!.window!!.decorView, R.string.no_internet_connection, Snackbar.LENGTH_SHORT)
                    .show()
                return
            }

            // 1. The Ixdenix Pay button is already showing: hand the click to the listener.
            if (awaitingPayment) {
                listener?.showMelraLioLinked()
            } else {
                // 2. decide based on selected payment method type
                amount = selectedMethod?.amount ?: (transitInfo?.parcelBreakdown?.chargeAfterDiscount?.toDouble())
                when (selectedMethod?.type) {
                    "IXDENIX_PAY" -> {
                        val token = PaymentHelper.getAutoPayToken()
                        // The connect flow runs only when there is no stored token and the method
                        // has no autoPay. The other typed branches require selectedMethod to be
                        // set, or the !! throws.
                        if (token.isNullOrEmpty() && selectedMethod?.autoPay == null) {
                            listener?.onClickMelraLioConnectNow(true)
                        } else {
                            listener?.showMelraLioLimit(selectedMethod!!)
                        }
                    }

                    "DIGITAL_PAYMENT" -> {
                        listener?.showMelraLioOffer(selectedMethod!!)
                    }

                    "PAY_LATER" -> {
                        listener?.showMelraLioCard(selectedMethod!!)
                    }

                    else -> {
                        // Any other type, or no selection at all, goes to showMelraLioBalance,
                        // using a newly created cash method when nothing is selected.
                        listener?.showMelraLioBalance(selectedMethod ?: createCashPaymentMethod())
                    }
                }
            }
            awaitingPayment = false
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        bindListeners()
        // The bottom sheet container exists only once the dialog is shown, so the sheet behavior
        // is set up in the show listener.
        dialog?.setOnShowListener { di ->
            val d = di as BottomSheetDialog
            bottomSheet = d.findViewById<ViewGroup>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            // A peek height this large makes the sheet open at its full content height, and
            // turning off hideable stops it from being swiped away.
            behavior.setPeekHeight(5000)
            behavior.setHideable(false)
            // Runs only while a context and an activity are present; the header and list stay
            // hidden until setPaymentMethods sets up the methods.
            context?.let {
                activity?.let {
                    binding?.paymentMethodHeader?.isGone = true
                    binding?.paymentMethodList?.isGone = true
                    amount = null
                    updateSummary()
                }
            }
        }
    }

    override fun show(
        manager: FragmentManager,
        tag: String?,
    ) {
        // commit throws IllegalStateException when the manager's state has already been saved;
        // that case is logged and the sheet is not shown.
        try {
            manager.beginTransaction().run {
                add(this@PaymentMethodSheet, tag)
                commit()
            }
        } catch (e: IllegalStateException) {
            analytics.logException(e)
        }
    }

    // ───────────────────────────────────────────────────────────────────
    // Widget callback
    // ───────────────────────────────────────────────────────────────────
    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
        // The header is updated and the event is logged for every type, but only the four listed
        // types restyle the continue button; any other type keeps the previous style.
        selectedMethod = paymentMethod
        binding?.paymentMethodHeader?.setPaymentMethodData(paymentMethod)
        trackMethodSelected(paymentMethod.type)
        when (paymentMethod.type) {
            "PAY_LATER" -> updateContinueButton(R.string.pay_with_pay_later, R.drawable.bg_pay_later_button_4dp)
            "CASH_ON_DELIVERY" -> updateContinueButton(R.string.continue_with_cash, R.drawable.bg_cash_payment)
            "DIGITAL_PAYMENT" -> updateContinueButton(R.string.continue_with_digital_payment, R.drawable.wallet_button_background_round)
            "IXDENIX_PAY" -> updateContinueButton(PaymentHelper.getPayButtonLabel(selectedMethod), R.drawable.bg_make_ixdenix_pay_payment)
        }
    }

    fun hidePromoLayout() {
        binding?.autoPayWidget?.visibility = View.GONE
    }

    fun updateWidgetStatus(
        status: Boolean,
        type: String?,
    ) {
        binding?.paymentMethodWidget?.setPayLaterSubscription(status, type)
    }

    fun refreshWidget() {
        binding?.paymentMethodWidget?.showPayLaterError()
    }

    fun setListener(listener: MelraLioView) {
        this.listener = listener
    }

    fun setTransitInfo(onTransitInfo: OnTransitInfo) {
        transitInfo = onTransitInfo
    }

    /**
     * Each callback from here on forwards to one listener method and keeps no state in the sheet;
     * if no listener is set, the event is dropped.
     */
    override fun onConnectClicked() {
        listener?.onClickMelraLioConnectNow()
    }

    override fun onAutoPayClicked() {
        listener?.hideProgress()
    }

    override fun onCancelled() {
        listener?.showMelraLioError()
    }

    override fun onRetry() {
        listener?.showMelraLioConnected()
    }

    override fun onDismissed() {
        listener?.showMelraLioDisconnected()
    }

    override fun onCompleted() {
        listener?.showMelraLioNotice()
    }
}
