/*
 * Presents an order's tracking id, total and payment options in a non-hideable bottom sheet, and
 * routes the pay button to a MelraLioView listener by the chosen method type. The host supplies
 * data through setData and setListener. When the dialog shows, onSheetShown records the sheet
 * container and bindOrderDetails fills the views and preselects a method in the widget. The widget
 * reports choices through onPaymentMethodChanged, which stores selectedPaymentMethod and restyles
 * the pay button that onSingleClick reads. Only the order details are written to saved state, and
 * the host pushes later changes through updateAutoPay, updatePaymentStatus and refreshButtonLabel.
 */
package food.paymentsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.food.OrderDetailsEntity
import com.ixdenix.user.entities.pay.AutoPay
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import com.ixdenix.user.ui.core.payment.view.PaymentSheetHeader
import com.ixdenix.user.ui.food.common.paymentmethod.FoodPaymentMethodWidget
import app.ui.binding.FoodPaymentSheetBinding
import app.food.orderdetails.FoodOrderDetailsSheet
import app.ui.payment.MelraLioView
import app.ui.payment.PaymentMethodSelector
import app.city.AppSettings
import app.util2.AndroidUtils
import app.util2.DebouncedClickListener
import app.util2.PaymentHelper
import app.util2.ServiceAnalytics
import app.extensions.getDrawableCompat
import app.ui.util.formatPrice

/**
 * bottom sheet to order details with payment options
 * user can select among payment options
 */
class FoodPaymentSheet : AppCompatDialogFragment(), View.OnClickListener,
    DebouncedClickListener.OnSingleClickListener, FoodPaymentMethodWidget.WidgetCallback,
    PaymentSheetHeader.PaymentSheetListener {

    /**
     * Non-null only between onCreateView and onDestroyView; view-touching methods return early or
     * use safe calls when it is null.
     */
    private var binding: FoodPaymentSheetBinding? = null
    private var orderDetails: OrderDetailsEntity? = null
    private val paymentMethods = ArrayList<PaymentMethod>()
    /**
     * Receives the pay-button routing and every event forwarded from the widget and header; while
     * it is null, nothing happens.
     */
    private var listener: MelraLioView? = null
    /**
     * The bottom sheet container captured in onSheetShown. The expand and collapse transitions
     * dereference it with !!, so they must run only after the sheet has been shown.
     */
    private var container: ViewGroup? = null
    private val logger = IxdenixApplication.getInstance().errorLogger

    /**
     * Set by the widget through onPaymentMethodChanged, and cleared when dismissAllowingStateLoss
     * is called.
     */
    private var selectedPaymentMethod: PaymentMethod? = null
    /**
     * Picks the showMelraLioLinked branch in onSingleClick, and is reset to false after each
     * handled click.
     */
    private var awaitingResult: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)

        savedInstanceState?.let { bundle ->
            try {
                // From API 33 the typed getParcelable overload is used; older releases read an
                // untyped Parcelable and safe-cast it, which yields null on a type mismatch.
                orderDetails = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("orderDetails", OrderDetailsEntity::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("orderDetails") as? OrderDetailsEntity
                }
            } catch (ignored: Exception) {
                // keep the order details set through setData
            }
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FoodPaymentSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the order details are saved; the payment method list and the current selection are
        // not written to the bundle.
        outState.putParcelable("orderDetails", orderDetails)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindListeners()
        // The show listener is set here rather than in onCreateDialog, so the binding already
        // exists when onSheetShown calls bindOrderDetails.
        dialog?.setOnShowListener {
            onSheetShown(it)
        }
    }

    private fun onSheetShown(dialogInterface: DialogInterface) {
        val dialog = dialogInterface as BottomSheetDialog
        val bottomSheet = dialog.findViewById<ViewGroup>(R.id.design_bottom_sheet)
        container = bottomSheet

        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        // A peek height far above the content height makes the collapsed state show the full
        // sheet; with hiding disabled it cannot be swiped away.
        behavior.setPeekHeight(5000)
        behavior.setHideable(false)

        // Starts with the list hidden, but bindOrderDetails immediately re-decides its visibility
        // from the order's payment type.
        binding?.llPaymentMethodList?.visibility = View.GONE

        bindOrderDetails()
    }

    /**
     * set click listeners and the widget callback
     */
    private fun bindListeners() {
        binding?.widgetPaymentMethod?.setWidgetCallback(this)
        binding?.tvMakePayment?.setOnClickListener(DebouncedClickListener(this))
        binding?.rlHeaderInfo?.setOnClickListener(this)
        binding?.rlPaymentMethodHeader?.setOnClickListener(this)
        binding?.tvPaymentMethodList?.setOnClickListener(this)
        binding?.rlPaymentMethodHeader?.setListener(this)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commit()
        } catch (ignored: IllegalStateException) {
            logger.logException(ignored)
        }
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        selectedPaymentMethod = null
    }

    /**
     * check if payment options are available
     * bind order details
     * set price details
     */
    fun bindOrderDetails() {
        val binding = binding ?: return
        // Does nothing until both the view and the order details are present.
        val details = orderDetails ?: return
        binding.tvOrderId.text = details.trackingId

        if (paymentMethods.isNotEmpty()) {
            binding.llPaymentOption.visibility = View.VISIBLE
            updatePaymentMethods(details)
        } else {
            binding.llPaymentOption.visibility = View.GONE
        }

        setTotalAmount(details.totalBill)

        // For IXDENIX_PAY orders, the list starts collapsed behind the header row and its bottom
        // border; for any other type the full list is shown and the header is hidden.
        val isMelraLio = details.paymentInfo?.type == "IXDENIX_PAY"
        binding.llPaymentMethodList.visibility = if (isMelraLio) View.GONE else View.VISIBLE
        binding.rlPaymentMethodHeader.visibility = if (isMelraLio) View.VISIBLE else View.GONE
        binding.vBottomBorder.visibility = if (isMelraLio) View.VISIBLE else View.GONE

        // An exact 0.0 promo hides the saved-amount view; any other value, including a negative
        // one, is formatted and shown.
        if (details.promo == 0.0) {
            binding.viewPromoSaved.visibility = View.GONE
        } else {
            binding.viewPromoSaved.visibility = View.VISIBLE
            binding.viewPromoSaved.setText(String.format(
                getString(R.string.promo_saved_value),
                formatPrice(details.promo, context),
            ))
        }
    }

    private fun updatePaymentMethods(details: OrderDetailsEntity) {
        val binding = binding ?: return
        binding.widgetPaymentMethod.setPaymentMethods(paymentMethods, details.totalBill)

        // Keeps a previous choice across rebinds. The first method with the same type that is
        // still usable for the total wins. For example, if DIGITAL_PAYMENT was selected and index
        // 1 is a usable DIGITAL_PAYMENT, position 1 is selected and the rest is skipped.
        val selected = selectedPaymentMethod
        if (selected != null) {
            val targetIndex = paymentMethods.indexOfFirst { method ->
                method.type == selected.type && PaymentMethodSelector.isMethodUsable(
                    method,
                    details.totalBill
                )
            }
            if (targetIndex != -1) {
                binding.widgetPaymentMethod.onMethodPositionChanged(targetIndex)
                return
            }
        }

        // Otherwise, the method that matches the order's payment type and auto-pay slug and is
        // enabled is preferred. If there is none, the first available method is used, and after
        // that the first eligible one; if all three fail, no position is set.
        val orderPaymentInfo = details.paymentInfo
        val matchIndex = paymentMethods.indexOfFirst { method ->
            method.type == orderPaymentInfo?.type &&
                method.autoPay?.slug == details.autoPay?.slug &&
                method.isEnabled
        }

        when {
            matchIndex != -1 -> {
                binding.widgetPaymentMethod.onMethodPositionChanged(matchIndex)
            }
            else -> {
                val firstAvailable = PaymentMethodSelector.firstAvailableMethod(paymentMethods, details.totalBill)
                when {
                    firstAvailable != null -> binding.widgetPaymentMethod.onMethodPositionChanged(paymentMethods.indexOf(firstAvailable))
                    else -> {
                        val firstEligible = PaymentMethodSelector.firstEligibleMethod(paymentMethods, details.totalBill)
                        if (firstEligible != null) binding.widgetPaymentMethod.onMethodPositionChanged(paymentMethods.indexOf(firstEligible))
                    }
                }
            }
        }

        // The header shows whatever selectedPaymentMethod holds at this point, which may still be
        // null if the widget has not reported a choice.
        binding.rlPaymentMethodHeader.setPaymentMethodData(selectedPaymentMethod)
    }

    private fun setTotalAmount(price: Double) {
        val binding = binding ?: return
        val currencySymbol = orderDetails?.currencySymbol
        // An order currency symbol that is null or empty falls back to the app-wide symbol from
        // AppSettings.
        val currency = if (currencySymbol.isNullOrEmpty()) {
            AppSettings.getInstance(context).currencySymbol
        } else {
            currencySymbol
        }

        binding.tvBillCurrency.text = currency
        binding.tvTotalBill.text = String.format(
            requireContext().getString(R.string.food_double_decimal_point),
            price,
        )
    }

    /**
     * show payment method list containing all available payment options
     */
    override fun onPaymentMethodClicked() {
        // Expands the list and hides the header and border with a 150 ms automatic transition;
        // container must already be set by onSheetShown.
        TransitionManager.beginDelayedTransition(container!!, AutoTransition().setDuration(150))
        binding?.llPaymentMethodList?.visibility = View.VISIBLE
        binding?.rlPaymentMethodHeader?.visibility = View.GONE
        binding?.vBottomBorder?.visibility = View.GONE
    }

    override fun onAddPaymentClicked() {
        listener?.showMelraLioError()
    }

    override fun onSingleClick(v: View) {
        // This listener also receives clicks from other views, so only the pay button continues.
        if (v.id != binding?.tvMakePayment?.id) return

        // When offline, a snackbar is shown on the dialog window and neither the listener is
        // called nor awaitingResult reset.
        if (!AndroidUtils.isConnected(activity)) {
            Snackbar.make(dialog!!.window!!.decorView, R.string.no_internet_connection, Snackbar.LENGTH_SHORT).show()
            return
        }

        if (awaitingResult) {
            listener?.showMelraLioLinked()
        } else {
            val method = selectedPaymentMethod
            // PAY_LATER, DIGITAL_PAYMENT and IXDENIX_PAY each call a dedicated listener method.
            // Any other non-null type, such as cash, goes to showMelraLioBalance, and a null
            // selection does nothing.
            when (method?.type) {
                "PAY_LATER" -> listener?.showMelraLioCard(method!!)
                "DIGITAL_PAYMENT" -> listener?.showMelraLioOffer(method!!)
                "IXDENIX_PAY" -> {
                    // A stored auto-pay token or an autoPay object on the method counts as
                    // connected; in that case the limit view opens, otherwise connect-now is
                    // requested.
                    val hasAutoPay = !PaymentHelper.getAutoPayToken().isNullOrEmpty() || method?.autoPay != null
                    if (hasAutoPay) listener?.showMelraLioLimit(method!!) else listener?.onClickMelraLioConnectNow(true)
                }
                else -> if (method != null) listener?.showMelraLioBalance(method)
            }
        }

        awaitingResult = false
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.rlHeaderInfo -> showOrderDetails()
            R.id.rlPaymentMethodHeader -> onPaymentMethodClicked()
            R.id.tvPaymentMethodList -> showPaymentMethodList()
        }
    }

    private fun showOrderDetails() {
        val details = orderDetails ?: return
        // Opened with the child fragment manager so the details sheet is nested under this sheet.
        FoodOrderDetailsSheet().apply {
            setOrderDetails(details)
            isCancelable = true
            show(this@FoodPaymentSheet.childFragmentManager, "orderDetails")
        }
    }

    /**
     * get selected payment method
     * according to method type update view types and button text
     */
    override fun onPaymentMethodChanged(paymentMethod: PaymentMethod) {
        // The selection is stored before the button is restyled, because updateActionButton reads
        // its auto-pay balance. A type with no branch below leaves the button unchanged.
        selectedPaymentMethod = paymentMethod
        binding?.rlPaymentMethodHeader?.setPaymentMethodData(paymentMethod)

        when (selectedPaymentMethod?.type) {
            "PAY_LATER" -> {
                updateActionButton(R.string.pay_with_pay_later, R.drawable.bg_pay_later_button_4dp)
            }
            "CASH_ON_DELIVERY" -> {
                updateActionButton(R.string.continue_with_cash, R.drawable.bg_cash_payment)
            }
            "DIGITAL_PAYMENT" -> {
                updateActionButton(R.string.continue_with_digital_payment, R.drawable.wallet_button_background_round)
            }
            "IXDENIX_PAY" -> {
                ServiceAnalytics.trackServiceEvent("PV2_MelraLioClicked", 2)
                updateActionButton(PaymentHelper.getPayButtonLabel(selectedPaymentMethod), R.drawable.bg_make_ixdenix_pay_payment)
            }
        }
    }

    private fun updateActionButton(textRes: Int, backgroundRes: Int) {
        val binding = binding ?: return
        binding.tvMakePayment.text = getString(textRes)
        binding.tvMakePayment.background = getDrawableCompat(requireContext(), backgroundRes)

        // Only an explicit false disables the button; a method with no autoPay, or a null balance
        // flag, counts as sufficient.
        val sufficientBalance = selectedPaymentMethod?.autoPay?.isHaveSufficientBalance != false
        if (!sufficientBalance) {
            binding.tvMakePayment.alpha = 0.6f
            // Removing the listener, and not just dimming the button, stops taps from reaching
            // onSingleClick.
            binding.tvMakePayment.setOnClickListener(null)
        } else {
            binding.tvMakePayment.alpha = 1f
            binding.tvMakePayment.setOnClickListener(DebouncedClickListener(this))
        }
    }

    override fun onAutoPayClicked() {
        listener?.hideProgress()
    }

    override fun onConnectClicked() {
        listener?.refreshState()
    }

    override fun onPromoClicked() {
        listener?.showMelraLioDisconnected()
    }

    override fun onRefreshClicked() {
        listener?.showMelraLioConnected()
    }

    override fun onPaymentMethodsChanged() {
        listener?.onPaymentOptionsChanged()
    }

    fun setData(foodOrderDetails: OrderDetailsEntity, paymentMethod: ArrayList<PaymentMethod>) {
        orderDetails = foodOrderDetails
        paymentMethods.clear()
        paymentMethods.addAll(paymentMethod)
    }

    /**
     *  set listener of melraLio view
     */
    fun setListener(listener: MelraLioView) {
        this.listener = listener
    }

    /**
     * Applies the new value to the selection and to every method that already had an autoPay;
     * methods without one stay without one.
     */
    fun updateAutoPay(autoPay: AutoPay?) {
        selectedPaymentMethod?.autoPay = autoPay
        paymentMethods.forEach { method ->
            if (method.autoPay != null) {
                method.autoPay = autoPay
            }
        }
        binding?.widgetPaymentMethod?.refreshAdapter()
    }

    fun updatePaymentStatus(status: Int?, message: String? = null) {
        var updatePosition = false
        var position = 0

        // Matches the selection by equality and stops at the first hit. If nothing matches,
        // position stays 0 and only the adapter is refreshed.
        for ((index, paymentMethod) in paymentMethods.withIndex()) {
            if (paymentMethod == selectedPaymentMethod) {
                paymentMethod.statusCode = status
                paymentMethod.statusMessage = message

                // statuses 10001 and 5 leave the method enabled
                if (status != 10001 && status != 5) {
                    paymentMethod.isEnabled = false
                    updatePosition = true
                }

                position = index
                break
            }
        }

        binding?.let { binding ->
            if (updatePosition) {
                // The widget searches from the slot after the disabled method. For example, a
                // method at index 2 that gets status 3 is disabled, and the search starts at 3.
                binding.widgetPaymentMethod.selectFirstAvailable(position + 1)
            } else {
                binding.widgetPaymentMethod.refreshAdapter()
            }
        }

        // Always expands the list afterwards, so the user sees the updated status; this needs the
        // sheet to have been shown.
        onPaymentMethodClicked()
    }

    override fun onMethodSelected(paymentMethod: PaymentMethod) {
        listener?.showMelraLioLink(paymentMethod.type)
    }

    fun refreshButtonLabel() {
        val binding = binding ?: return
        // The widget state is cleared for every method type, but the button label and header are
        // redrawn only for IXDENIX_PAY.
        binding.widgetPaymentMethod.clearMelraLioState()
        val method = selectedPaymentMethod
        if (method?.type == "IXDENIX_PAY") {
            binding.tvMakePayment.text = getString(PaymentHelper.getPayButtonLabel(selectedPaymentMethod))
            binding.rlPaymentMethodHeader.setPaymentMethodData(selectedPaymentMethod)
        }
    }

    private fun showPaymentMethodList() {

        // Collapses the list back to the header row and border, the inverse of
        // onPaymentMethodClicked, and likewise needs container to be set.
        TransitionManager.beginDelayedTransition(container!!, AutoTransition().setDuration(150))
        binding?.llPaymentMethodList?.visibility = View.GONE

        binding?.rlPaymentMethodHeader?.visibility = View.VISIBLE
        binding?.vBottomBorder?.visibility = View.VISIBLE
    }

    companion object
}
