/*
 * Shows a bottom-sheet dialog for paying a finished ride. It displays the ride id, the fare, any
 * promo saving and a list of payment methods, and sends the pay-button tap to a MelraLioView
 * listener according to the selected method's type. The host sets the ride info, the methods and
 * the listener before showing it. When the dialog appears, setupBottomSheet runs bindRideInfo,
 * which applies per-type discounts, picks a starting method and renders the fare. The host later
 * reports results through onPaymentSuccess, updateMethodResult, applyAutoPay and similar calls,
 * which change the shared selectedMethod, paymentMethods and paid state.
 */
package app.rides.payment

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
import com.ixdenix.user.entities.pay.AutoPay
import com.ixdenix.user.entities.ridesentities.onride.ActiveRideInfo
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import food.paymentsheet.createCashPaymentMethod
import com.ixdenix.user.ui.core.payment.view.PaymentSheetHeader
import com.ixdenix.user.ui.rides.uicomponents.paymentmethod.RidesPaymentMethodWidget
import analytics.AnalyticsTracker
import app.city.AppSettings
import app.extensions.centsToAmount
import app.extensions.formatPrice
import app.extensions.getDrawableCompat
import app.order.bidding.RidesUtils
import app.brabevik.FareReceiptSheet
import app.ui.binding.DialogRideReceiptBinding
import app.ui.payment.MelraLioView
import app.ui.payment.PaymentMethodSelector
import app.util2.AndroidUtils
import app.util2.DebouncedClickListener
import app.util2.PaymentHelper
import app.util2.ServiceAnalytics

/**
 * Taps on the pay button arrive through the debounced single-click callback. Header and list taps
 * arrive through onClick, and the method widget and sheet header report back through their own
 * callback interfaces.
 */
class RidesPaymentSheet : AppCompatDialogFragment(), View.OnClickListener, DebouncedClickListener.OnSingleClickListener,
    RidesPaymentMethodWidget.PaymentCallback, PaymentSheetHeader.PaymentSheetListener {
    /**
     * Only this field is written to the saved-state bundle. The method list and the listener start
     * empty after the fragment is recreated.
     */
    private var rideInfo: ActiveRideInfo? = null
    /**
     * Set when the widget reports a selection or when selectPaymentMethod picks one.
     * updateMethodResult finds it in the list by equality. dismissAllowingStateLoss clears it.
     */
    private var selectedMethod: PaymentMethod? = null
    /**
     * Holds a copy of the host's list. Its elements are changed in place by applyDiscounts,
     * updateMethodResult and applyAutoPay.
     */
    private val paymentMethods = ArrayList<PaymentMethod>()
    private var binding: DialogRideReceiptBinding? = null
    private val tracker: AnalyticsTracker = IxdenixApplication.getInstance().errorLogger
    private var bottomSheet: ViewGroup? = null
    private var listener: MelraLioView? = null
    /**
     * Set true by onPaymentSuccess. The next pay tap reads it and then resets it to false,
     * whichever branch runs.
     */
    private var paid: Boolean = false
    /**
     * Captured from the selected method on each pay tap so the host can read it through getAmount.
     * It is cleared every time the sheet is shown.
     */
    private var amount: Double? = null

    /**
     * Restores rideInfo from the bundle, using the typed getParcelable on API 33 and later and a
     * cast on older releases. Any exception is swallowed, and rideInfo keeps its earlier value.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        if (savedInstanceState != null) {
            try {
                rideInfo =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) savedInstanceState.getParcelable(
                        ARG_RIDE_INFO,
                        ActiveRideInfo::class.java
                    )
                    else savedInstanceState.getParcelable<Parcelable>(ARG_RIDE_INFO) as? ActiveRideInfo
            } catch (ignored: Exception) {
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding exists only between onCreateView and onDestroyView. getBinding throws if it
        // is called outside that window.
        binding = DialogRideReceiptBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARG_RIDE_INFO, rideInfo)
    }

    /**
     * Only the pay button is handled here. Other views use onClick.
     */
    override fun onSingleClick(view: View) {
        if (view.id == getBinding().tvMakePayment.id) {
            // When offline, the method returns before the paid flag is reset, so a completed
            // payment still counts on the next tap.
            if (AndroidUtils.isConnected(activity).not()) {
                Snackbar
                    .make(dialog!!.window!!.decorView, R.string.no_internet_connection, Snackbar.LENGTH_SHORT)
                    .show()
                return
            }
            // After a successful payment the button acts as "continue" and opens the linked view
            // instead of starting another payment.
            if (paid) {
                listener?.showMelraLioLinked()
            } else {
                amount = selectedMethod?.amount
                // If no method is selected, the else branch runs with a newly created cash method.
                when (selectedMethod?.paymentType) {
                    "IXDENIX_PAY" -> {
                        val autoPayToken = PaymentHelper.getAutoPayToken()
                        // The connect flow opens only when there is no stored auto-pay token and
                        // the method carries no auto-pay. Otherwise the limit view is shown.
                        if (autoPayToken.isNullOrEmpty() && (selectedMethod?.autoPay == null)) {
                            listener?.onClickMelraLioConnectNow(true)
                        } else {
                            listener?.showMelraLioLimit(selectedMethod!!)
                        }
                    }

                    "DIGITAL_PAYMENT" -> listener?.showMelraLioOffer(selectedMethod!!)

                    "PAY_LATER" -> listener?.showMelraLioCard(selectedMethod!!)

                    else -> listener?.showMelraLioBalance(selectedMethod ?: createCashPaymentMethod())
                }
            }
            paid = false
        }
    }

    /**
     * Bottom-sheet setup waits for the show event, because the dialog's design_bottom_sheet
     * container is looked up at that point.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindListeners()
        dialog?.setOnShowListener {
            setupBottomSheet(it)
        }
    }

    /**
     * Adds the fragment with a plain commit. commit throws IllegalStateException after the host's
     * state is saved, and that exception is logged instead of crashing.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (ex: IllegalStateException) {
            tracker.logException(ex)
        }
    }

    /**
     * Only the pay button goes through the debounced listener. The header is also registered as a
     * PaymentSheetListener.
     */
    private fun bindListeners() {
        getBinding().widgetPaymentMethod.setWidgetCallback(this)
        getBinding().tvMakePayment.setOnClickListener(DebouncedClickListener(this))
        getBinding().rlHeaderInfo.setOnClickListener(this)
        getBinding().rlPaymentMethodHeader.setOnClickListener(this)
        getBinding().tvPaymentMethodList.setOnClickListener(this)
        getBinding().rlPaymentMethodHeader.setListener(this)
    }

    private fun setupBottomSheet(dialog: DialogInterface) {
        val bottomSheetDialog = dialog as BottomSheetDialog
        // design_bottom_sheet is the Material container that holds the content. Its behaviour
        // controls dragging.
        bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        // A fixed 5000 px peek height and a non-hideable behaviour stop the user from swiping the
        // sheet away.
        behavior.peekHeight = 5000
        behavior.isHideable = false
        // The list starts hidden here. bindRideInfo then sets its final visibility from the ride's
        // recorded method.
        getBinding().llPaymentMethodList.visibility = View.GONE
        amount = null
        bindRideInfo()
    }

    private fun getBinding() = binding!!

    fun setListener2(listener: MelraLioView) {
        this.listener = listener
    }

    fun setRideInfo(activeRideInfo: ActiveRideInfo) {
        this.rideInfo = activeRideInfo
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the sheet.
     */
    fun setPaymentMethods(paymentMethods: ArrayList<PaymentMethod>) {
        this.paymentMethods.clear()
        this.paymentMethods.addAll(paymentMethods)
    }

    /**
     * Only methods whose type is a key in the ride's discount map get new description and fare
     * values. Other methods keep whatever values they already had. The widget then receives the
     * list together with the fare in cents.
     */
    private fun applyDiscounts(rideInfo: ActiveRideInfo) {
        for (paymentMethod in paymentMethods) {
            val discount = rideInfo.paymentTypeDiscountMap[paymentMethod.paymentType] ?: continue

            paymentMethod.description = discount.description
            paymentMethod.undiscountedFare = discount.unDiscountedFareInCent.centsToAmount()
            paymentMethod.discountedFare = discount.discountedFareInCent.centsToAmount()
        }
        getBinding().widgetPaymentMethod.setPaymentMethods(paymentMethods, rideInfo.fareCent)
    }

    /**
     * Does nothing when rideInfo is null. It can be called again by the host to re-render the
     * sheet.
     */
    fun bindRideInfo() {
        rideInfo?.run {
            // Ride type 6 is titled tuktuk or CNG depending on the session value
            val subtitle = when {
                rideType == 6 -> if (AndroidUtils.getSessionManager().countryId == "2") {
                    R.string.title_tuktuk
                } else {
                    R.string.title_cng
                }

                RidesUtils.isActiveStatus(rideType) -> R.string.title_cars
                else -> R.string.title_rides
            }
            getBinding().tvRideId.text =
                getString(R.string.text_ride_id, requireContext().getString(subtitle), hashedId)

            // With no methods the whole option section is hidden, and no method is selected.
            if (paymentMethods.isNotEmpty()) {
                getBinding().llPaymentOption.visibility = View.VISIBLE
                selectPaymentMethod(this)
            } else {
                getBinding().llPaymentOption.visibility = View.GONE
            }

            showFare(fareCent.centsToAmount())
            // When the ride's recorded method is IXDENIX_PAY, the list starts collapsed behind the
            // header; otherwise the list is open and the header hidden.
            getBinding().llPaymentMethodList.visibility =
                if (paymentMethod == "IXDENIX_PAY") View.GONE else View.VISIBLE
            getBinding().rlPaymentMethodHeader.visibility =
                if (paymentMethod == "IXDENIX_PAY") View.VISIBLE else View.GONE
            getBinding().vBottomBorder.visibility =
                if (paymentMethod == "IXDENIX_PAY") View.VISIBLE else View.GONE

            // A null or non-positive discount hides the promo row. A positive one shows it
            // formatted as a price.
            discountCent?.let { discount ->
                if (discount > 0) {
                    getBinding().viewPromoSaved.visibility = View.VISIBLE
                    getBinding().viewPromoSaved.setText(String.format(
                        getString(R.string.promo_saved_value),
                        discount.centsToAmount().formatPrice(context)
                    ))
                } else {
                    getBinding().viewPromoSaved.visibility = View.GONE
                }
            } ?: run {
                getBinding().viewPromoSaved.visibility = View.GONE
            }
        }
    }

    /**
     * Chooses the starting method in three stages. First it keeps the previous choice, then it
     * restores the ride's recorded method, and finally it falls back to the selector's first
     * available or first eligible method. The first stage that finds an index wins.
     */
    private fun selectPaymentMethod(rideInfo: ActiveRideInfo) {
        applyDiscounts(rideInfo)
        // Preserve previous selectedMethod
        selectedMethod?.let { prev ->
            val prevIndex = paymentMethods.indexOfFirst {
                // A match needs the same payment type and must be usable for the fare. On a match,
                // selectedMethod stays the earlier object and the header update at the end of the
                // method is skipped.
                prev.paymentType == it.paymentType &&
                        PaymentMethodSelector.isMethodUsable(it, rideInfo.fareCent.centsToAmount())
            }
            if (prevIndex >= 0) {
                getBinding().widgetPaymentMethod.onMethodPositionChanged(prevIndex)
                return
            }
        }

        // Restore by paymentType + autoPay slug
        val restoredIndex = paymentMethods.indexOfFirst {
            // Both slugs being null counts as a match, so a ride without auto-pay restores a
            // method without auto-pay.
            it.paymentType == rideInfo.paymentMethod
                    && it.autoPay?.slug == rideInfo.autoPay?.slug
                    && it.isAvailable
        }
        if (restoredIndex >= 0) {
            selectedMethod = paymentMethods[restoredIndex]
            getBinding().widgetPaymentMethod.onMethodPositionChanged(restoredIndex)
            return
        }

        // Default to first available method, then to first eligible one
        val bestIndex = PaymentMethodSelector.firstAvailableMethod(paymentMethods, rideInfo.fareCent.centsToAmount())?.let {
            selectedMethod = it
            paymentMethods.indexOf(it)
        } ?: PaymentMethodSelector.firstEligibleMethod(paymentMethods, rideInfo.fareCent.centsToAmount())?.let {
            selectedMethod = it
            paymentMethods.indexOf(it)
        }
        bestIndex?.let { getBinding().widgetPaymentMethod.onMethodPositionChanged(it) }
        getBinding().rlPaymentMethodHeader.setPaymentMethodData(selectedMethod)
    }

    /**
     * Collapses the list back to the header with a 150 ms animation. onPaymentMethodClicked is its
     * mirror image.
     */
    private fun showPaymentMethodList() {
        TransitionManager.beginDelayedTransition(bottomSheet!!, AutoTransition().setDuration(150))
        getBinding().llPaymentMethodList.visibility = View.GONE
        getBinding().rlPaymentMethodHeader.visibility = View.VISIBLE
        getBinding().vBottomBorder.visibility = View.VISIBLE
    }

    private fun showFareDetails() {
        tracker.logEvent("RV2_FarebrakedownClicked")
        // Opens the fare breakdown as a child sheet only when the ride has receipt data. The click
        // event is logged either way.
        rideInfo?.fareReceipt?.let { fareReceipts ->
            val fareReceiptSheet = FareReceiptSheet()
            fareReceiptSheet.setFareReceipt(fareReceipts)
            fareReceiptSheet.isCancelable = true
            fareReceiptSheet.show(childFragmentManager, "fareDetails")
        }
    }

    /**
     * Clearing the selection here means the next bind restores or defaults a method instead of
     * keeping the old one.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        selectedMethod = null
    }

    /**
     * Replaces the option area with the success panel and turns the button into "continue".
     * Setting paid makes the next tap open the linked view instead of paying again.
     */
    fun onPaymentSuccess(amount: Double, paymentMethod: String) {
        showFare(amount)

        getBinding().tvMakePayment.isEnabled = true
        getBinding().llPaymentOption.visibility = View.GONE
        getBinding().rlDigitalPaymentSuccess.visibility = View.VISIBLE
        getBinding().tvPaidType.text = getString(
            when (paymentMethod) {
                "IXDENIX_PAY" -> R.string.txt_paid_with_ixdenix_pay
                else -> R.string.txt_paid_with_digital
            }
        )
        getBinding().tvMakePayment.background = getDrawableCompat(
            requireContext(),
            when (paymentMethod) {
                "IXDENIX_PAY" -> R.drawable.bg_make_ixdenix_pay_payment
                else -> R.drawable.wallet_button_background_round
            }
        )
        getBinding().tvMakePayment.text = getString(R.string.continue_)
        // The auto-pay widget appears only for a IXDENIX_PAY payment with no auto-pay set up yet
        // and isAutoPayAllowed true.
        if ((selectedMethod?.paymentType == "IXDENIX_PAY") &&
            selectedMethod?.autoPay == null && selectedMethod?.isAutoPayAllowed == true
        ) {
            getBinding().rlAutoPayWidget.visibility = View.VISIBLE
            // Taps on the auto-pay widget are forwarded to the listener's error view.
            getBinding().rlAutoPayWidget.setOnClickListener() {
                onPayButtonClick(it)
            }
        } else {
            getBinding().rlAutoPayWidget.visibility = View.GONE
        }

        paid = true
    }


    private fun onPayButtonClick(it: View) {
        listener?.showMelraLioError()
    }

    /**
     * The ride's currency symbol is used when it is present. When it is null or empty, the app
     * setting's symbol is used. The fare is formatted with the app's two-decimal format string.
     */
    private fun showFare(fare: Double) {
        getBinding().tvFareCurrency.text =
            if (rideInfo?.currencySymbol.isNullOrEmpty()) AppSettings.getInstance(context).currencySymbol else rideInfo?.currencySymbol
        getBinding().tvTotalFare.text =
            String.format(requireContext().getString(R.string.food_double_decimal_point), fare)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.rlHeaderInfo -> showFareDetails()
            R.id.tvPaymentMethodList -> showPaymentMethodList()
            R.id.rlPaymentMethodHeader -> onPaymentMethodClicked()
        }
    }

    /**
     * This and the callbacks below each forward to a single listener method. With no listener set
     * they do nothing.
     */
    override fun onConnectClicked() {
        listener?.onClickMelraLioConnectNow()
    }

    override fun onAutoPayClicked() {
        listener?.hideProgress()
    }

    override fun onManagePaymentMethods() {
        listener?.showMelraLioError()
    }

    override fun onLearnMore() {
        listener?.showMelraLioConnected()
    }

    override fun onPayLaterSubscribe() {
        listener?.showMelraLioDisconnected()
    }

    override fun onPayLaterCancel() {
        listener?.showMelraLioNotice()
    }

    override fun onPaymentMethodInfoRequested(paymentType: String) {
        listener?.showMelraLioLink(paymentType)
    }

    /**
     * Only an auto-pay that explicitly reports insufficient balance dims the button to 0.6 alpha
     * and removes its click listener. A method without auto-pay stays fully enabled. A null event
     * name skips logging.
     */
    private fun setContinueButton(
        eventName: String?, textResourceId: Int,
        backgroundResourceId: Int
    ) {
        getBinding().tvMakePayment.run {
            text = getString(textResourceId)
            background = getDrawableCompat(requireContext(), backgroundResourceId)
            if (selectedMethod?.autoPay?.isHaveSufficientBalance == false) {
                alpha = 0.6f
                setOnClickListener(null)
            } else {
                alpha = 1.0f
                setOnClickListener(DebouncedClickListener(this@RidesPaymentSheet))
            }
        }
        if (eventName != null) {
            tracker.logEvent(eventName)
        }
    }

    /**
     * Logs the choice, stores it and refreshes the header, then styles the button for the type.
     * Unknown types leave the button as it was.
     */
    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
        val bundle = Bundle()
        bundle.putString("Selected Payment Method", paymentMethod.paymentType)
        IxdenixApplication.getInstance().errorLogger
            .logEvent("RV2_RidesEndSelection", bundle)
        selectedMethod = paymentMethod
        getBinding().rlPaymentMethodHeader.setPaymentMethodData(selectedMethod)

        when (paymentMethod.paymentType) {
            "IXDENIX_PAY" -> {
                // The IXDENIX_PAY branch passes a null event to setContinueButton, so only this
                // service event is recorded for it.
                ServiceAnalytics.trackServiceEvent("PV2_MelraLioClicked", 1)
                setContinueButton(
                    null,
                    PaymentHelper.getPayButtonLabel(paymentMethod),
                    R.drawable.bg_make_ixdenix_pay_payment
                )
            }

            "DIGITAL_PAYMENT" -> setContinueButton(
                "Pay User Rides Pay Selected",
                R.string.continue_with_digital_payment,
                R.drawable.wallet_button_background_round
            )

            "CASH_ON_DELIVERY" -> setContinueButton(
                "Pay User Rides Cash Selected",
                R.string.continue_with_cash,
                R.drawable.bg_cash_payment
            )

            "PAY_LATER" -> setContinueButton(
                "Pay User Rides Pay Selected",
                R.string.pay_with_pay_later,
                R.drawable.bg_pay_later_button_4dp
            )

            else -> { //do nothing
            }
        }
    }

    /**
     * Opens the full method list and hides the collapsed header, with a 150 ms animation.
     */
    override fun onPaymentMethodClicked() {
        TransitionManager.beginDelayedTransition(bottomSheet!!, AutoTransition().setDuration(150))
        getBinding().llPaymentMethodList.visibility = View.VISIBLE
        getBinding().rlPaymentMethodHeader.visibility = View.GONE
        getBinding().vBottomBorder.visibility = View.GONE
    }

    fun getAmount(): Double? {
        return amount
    }

    /**
     * Records the result on the selected method. Any code other than 10001 or 5, including null,
     * marks the method invalid and asks the widget to choose from the next position. For example,
     * a failure on position 2 calls chooseAvailable(3). If the selection is not in the list, the
     * list is only refreshed. The list is then expanded.
     */
    fun updateMethodResult(code: Int?, message: String? = null) {
        var updatePosition = 0
        var index = 0
        for ((position, method) in paymentMethods.withIndex()) {
            if (selectedMethod == method) {
                method.apply {
                    resultCode = code
                    resultMessage = message
                    if (code != 10001 && code != 5) {
                        method.isValid = false
                        updatePosition = 1
                    }
                }
                index = position
                break
            }
        }
        if (updatePosition != 0) {
            getBinding().widgetPaymentMethod.chooseAvailable(index + 1)
        } else {
            getBinding().widgetPaymentMethod.notifyDataChanged()
        }
        onPaymentMethodClicked()
    }

    /**
     * Refreshes the widget. For IXDENIX_PAY it also updates the pay label and the header, because
     * the label depends on the method's current state.
     */
    fun resetPayment() {
        getBinding().widgetPaymentMethod.refreshMelraLio()
        // If the selected payment method is IXDENIX_PAY, update the pay button label
        if (selectedMethod?.paymentType == "IXDENIX_PAY") {
            getBinding().tvMakePayment.text = getString(PaymentHelper.getPayButtonLabel(selectedMethod))
            getBinding().rlPaymentMethodHeader.setPaymentMethodData(selectedMethod)
        }
    }

    fun hideWalletButton() {
        getBinding().rlAutoPayWidget.visibility = View.GONE
    }

    fun setMethodWarning(message: String?) {
        getBinding().widgetPaymentMethod.setPayLaterSubscription(true, message)
    }

    /**
     * Clears the pay-later subscription state before showing the message on the dialog's window.
     */
    fun showError(message: String) {
        getBinding().widgetPaymentMethod.clearPayLaterSubscription()
        Snackbar.make(dialog!!.window!!.decorView, message, Snackbar.LENGTH_SHORT)
            .show()
    }

    fun hideLoading() {
        getBinding().widgetPaymentMethod.showPayLaterError()
    }

    /**
     * Only methods that already carry an auto-pay get the new value. Methods without one stay
     * null, and passing null clears auto-pay from all of them.
     */
    fun applyAutoPay(autoPay: AutoPay?) {
        selectedMethod?.autoPay = autoPay
        paymentMethods.forEach { method ->
            if (method.autoPay != null) {
                method.autoPay = autoPay
            }
        }
        getBinding().widgetPaymentMethod.notifyDataChanged()
    }

    companion object {
        /**
         * Bundle key used both to save and to restore rideInfo.
         */
        private const val ARG_RIDE_INFO = "activeRidesInfo"
    }
}
