/*
 * Builds the parcel estimate panel from one inflated binding and a view model that wraps the
 * delivery details passed in. Construction trims the receiver name, picks the payer, binds the
 * view model and wires the clicks. Later public calls push estimates and payment methods into the
 * view model and the widgets. showLoadingEstimate starts a shimmer that hideProgress stops, and
 * hideProgress is reached through bindCostEstimation or showCashPayment. Category and price edits
 * go through two bottom sheets that write into the shared details object and then redraw the
 * category row. Events the panel does not handle itself go to the listener set with setListener.
 */
package app.parcel

import app.ui.util.formatPrice
import app.ui.util.getColorCompat
import app.ui.util.ignoreException
import app.ui.util.makeLinks
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import analytics.AnalyticsTracker
import app.city.AppSettings
import app.parcel.model2.ParcelDeliveryDetailsViewModel
import app.parcel.ui2.PriceInputSheet
import app.tooltip.ui.showAutoPayTooltip
import app.ui.binding.ViewParcelEstimationBinding
import app.ui.util.boldSpecificText
import app.ui.util.changeColorSpecificText
import app.ui.util.setBackgroundTintRes
import app.ui.util.setCompoundDrawablesTint
import app.ui.util.styleUnderlineAndBold
import app.util2.AppUtils
import app.util2.PaymentHelper
import app.util2.loadImage
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.parcels.home.model.Category
import com.ixdenix.user.entities.parcel.ParcelCostEstimation
import com.ixdenix.user.entities.parcel.ParcelPaymentDiscount
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import com.ixdenix.user.ui.parcels.details.model.ParcelDeliveryDetailsInfo
import com.ixdenix.user.ui.parcels.fareinfo.view.ParcelFareInfoActivity
import com.ixdenix.user.ui.parcels.ontransit.view.faresheet.ParcelWillPayView
import parcel.category.CategoryPickerSheet

/**
 * The instance is its own click listener: several rows register it, and onClick branches on the id
 * of the clicked view.
 */
class ParcelDeliveryDetailsView(
    private val context: Context,
    private val deliveryDetailsInfo: ParcelDeliveryDetailsInfo
) : View.OnClickListener {

    /**
     * Callbacks to the host. Every call goes through the nullable listener, so events that happen
     * before setListener are dropped.
     */
    interface PrireToListener {
        fun onPaymentMethodClick()
        fun onConnectPayClick()
        fun onReceiverNameClick()
        fun onConfirmClick()
        fun onPayerChanged(isSenderPaying: Boolean)
    }

    /**
     * Inflated without a parent; the host reaches the layout through getRootView.
     */
    private val binding = ViewParcelEstimationBinding.inflate(LayoutInflater.from(context))
    /**
     * Used both for analytics events and for logging exceptions that are otherwise swallowed.
     */
    private val tracker: AnalyticsTracker = IxdenixApplication.getInstance().errorLogger
    private val viewModel: ParcelDeliveryDetailsViewModel
    private var listener: PrireToListener? = null

    /**
     * The view model must exist before setViewModel and setUpListeners run, because both read it.
     */
    init {
        viewModel = createViewModel()
        binding.setViewModel(viewModel)
        setUpListeners()
    }

    // -----------------------------------------------------------------------
    // Setup
    // -----------------------------------------------------------------------

    fun setUpListeners() {
        // Draws the terms phrase in bold black inside the acceptance sentence.
        AppUtils.highlightTextBold(
            binding.tvValue13,
            context.getString(R.string.txt_term_condition_accept),
            context.getString(R.string.txt_terms_condition),
            ContextCompat.getColor(context, R.color.colorBlack)
        )
        // Sets the payer highlight from the view model before the change listener below is
        // attached.
        updateSwitchState()
        binding.parcelWillPayView.setOnCheckedChangeListener(object : ParcelWillPayView.CheckedChangeListener {
            override fun onChecked(isSenderPaying: Boolean) {
                // Keeps three things in step: the view model flag, the willPay string that
                // createViewModel reads, and the payment section. For example, picking the
                // receiver stores "receiver" and hides llSection4.
                viewModel.setPaymentVisible(isSenderPaying)
                val info = viewModel.parcelDeliveryDetailsInfo
                if (info != null) {
                    info.willPay = if (isSenderPaying) "sender" else "receiver"
                }
                binding.llSection4.visibility = if (isSenderPaying) View.VISIBLE else View.GONE
                listener?.onPayerChanged(isSenderPaying)
            }
        })

        // All of these views route to onClick, which then dispatches on the view id.
        binding.rlRow1.setOnClickListener(this)
        binding.rlRow3.setOnClickListener(this)
        binding.rlRow4.setOnClickListener(this)
        binding.tvValue13.setOnClickListener(this)
        binding.btnConfirm.setOnClickListener(this)
        binding.rlRow6.setOnClickListener(this)
        binding.tvValue11.setOnClickListener(this)

        // Requires non-null details and a non-null deliveryAddress, because updatePickupAddress
        // dereferences both with !!.
        updatePickupAddress()

        // Redraws a category that was chosen before this view was created.
        viewModel.parcelDeliveryDetailsInfo?.category?.let { updateCategory(it) }
    }

    private fun createViewModel(): ParcelDeliveryDetailsViewModel {
        val info = deliveryDetailsInfo
        // Strips leading and trailing control characters and spaces
        info.receiverName = info.receiverName?.trim { it <= ' ' }
        info.flatAddress = info.flatAddress
        // A missing payer counts as the sender. Null or "sender" gives true, and "receiver" gives
        // false.
        val isSenderPaying = info.willPay == null || "sender" == info.willPay

        // The payment-visible flag doubles as the sender-is-paying state that isSenderPaying
        // returns.
        return ParcelDeliveryDetailsViewModel().apply {
            parcelDeliveryDetailsInfo = info
            setPaymentVisible(isSenderPaying)
        }
    }

    private fun updateSwitchState() {
        if (viewModel.getPaymentVisible()) {
            binding.parcelWillPayView.highlightSender()
        } else {
            binding.parcelWillPayView.highlightReceiver()
        }
    }

    /**
     * Shows the payment section only when the sender pays, hides the payment row and starts the
     * shimmer. The shimmer runs until hideProgress.
     */
    fun showLoadingEstimate() {
        binding.llSection4.visibility = if (viewModel.getPaymentVisible()) View.VISIBLE else View.GONE
        binding.rlRow5.visibility = View.GONE
        binding.shimmerFirst.visibility = View.VISIBLE
        binding.shimmerFirst.startShimmer()
    }

    private fun hideProgress() {
        binding.shimmerFirst.stopShimmer()
        binding.shimmerFirst.visibility = View.GONE
    }

    /**
     * Uses INVISIBLE rather than GONE for llSection5, so that section keeps its space while the
     * loader shows.
     */
    private fun showLoadingState() {
        binding.llSection1.visibility = View.VISIBLE
        binding.flLoader.visibility = View.VISIBLE
        binding.llSection5.visibility = View.INVISIBLE
        binding.shimmerSecond.stopShimmer()
    }

    // -----------------------------------------------------------------------
    // Click handler
    // -----------------------------------------------------------------------

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches no branch, so the click does nothing.
        val id = view?.id

        when (id) {
            R.id.rlFareContainer -> openFareInfo()

            R.id.tvTermsCondition ->
                AppUtils.openExternalUri(context, "https://company.example/terms-of-service-parcel/")

            R.id.btnConfirmDeliver -> {
                // The event is logged before the host is told, even when no listener is set.
                tracker.logEvent("PV2_ParcelConfirmParcelRequest")
                listener?.onConfirmClick()
            }

            // Both the add row and the edit row go through the same category/price decision.
            R.id.rlAddDetails, R.id.rlEditDetails -> onCategoryTap()

            R.id.rlPaymentMethod -> listener?.onPaymentMethodClick()

            R.id.tvReceiverName -> listener?.onReceiverNameClick()
        }
    }

    /**
     * Opens the fare info screen with the disclaimer, or an empty string when there is none. The
     * context must be an Activity, because the transition call casts it.
     */
    private fun openFareInfo() {
        context.startActivity(
            ParcelFareInfoActivity.createIntent(
                context,
                viewModel.parcelDeliveryDetailsInfo?.disclaimerText ?: ""
            )
        )
        AppUtils.applySlideInRightTransition(context as Activity)
    }

    /**
     * A category with limit 0 takes no declared price, so it reopens the category list. Any other
     * limit opens the price sheet prefilled with the current price. For example, limit 500 with
     * price "150" opens the price sheet showing 150.
     */
    private fun onCategoryTap() {
        val category = viewModel.parcelDeliveryDetailsInfo?.category
        if (category != null) {
            if (category.limit == 0) {
                showCategoryPicker()
            } else {
                showPricePicker(viewModel.parcelDeliveryDetailsInfo?.price, category)
            }
        } else {
            showCategoryPicker()
        }
    }

    /**
     * After a pick, the price sheet follows only when the category takes a price and none is
     * stored yet. For example, limit 500 with no price opens the sheet, while limit 0 stops here.
     * The context must be an AppCompatActivity.
     */
    private fun showCategoryPicker() {
        try {
            val sheet = CategoryPickerSheet.newInstance().apply {
                listener = (object : CategoryPickerSheet.OnCategorySelectedListener {
                    override fun onCategorySelected(category: Category) {
                        updateCategory(category)
                        val needsPrice = category.limit > 0 &&
                                viewModel.parcelDeliveryDetailsInfo?.price.isNullOrEmpty()
                        if (needsPrice) showPricePicker(null, category)
                    }
                })
            }
            (context as AppCompatActivity).supportFragmentManager
                .beginTransaction()
                .add(sheet, "category_bottom_sheet")
                .commit()
        } catch (e: IllegalStateException) {
            // A fragment commit can throw IllegalStateException, for example after the activity
            // state has been saved. The error is logged and the sheet is simply not shown.
            e.ignoreException()
            tracker.logException(e)
        }
    }

    /**
     * The callback holds the sheet so it can dismiss it, and holds this view so it can write the
     * price and redraw.
     */
    private fun showPricePicker(existingPrice: String?, category: Category) {
        try {
            val sheet = PriceInputSheet.newInstance(existingPrice, category)
            sheet.setCallback(PriceSheetCallback(sheet, this, category))
            (context as AppCompatActivity).supportFragmentManager
                .beginTransaction()
                .add(sheet, "price_bottom_sheet")
                .commit()
        } catch (e: IllegalStateException) {
            e.ignoreException()
            tracker.logException(e)
        }
    }

    // -----------------------------------------------------------------------
    // UI updates
    // -----------------------------------------------------------------------

    private fun updatePickupAddress() {
        // Joins the flat and the address name. For example, "12B" and "Main St" give "12B, Main
        // St", and an empty flat gives only "Main St".
        val info = viewModel.parcelDeliveryDetailsInfo!!
        if (TextUtils.isEmpty(info.flatAddress)) {
            binding.tvValue10.text = info.deliveryAddress!!.addressName
        } else {
            binding.tvValue10.text = "${info.flatAddress}, ${info.deliveryAddress!!.addressName}"
        }
    }

    /**
     * Swaps the add row for the edit row, and clears any stored price when the category takes none
     * (limit 0).
     */
    private fun updateCategory(category: Category) {
        viewModel.parcelDeliveryDetailsInfo?.category = category

        binding.rlRow1.visibility = View.GONE
        binding.rlRow3.visibility = View.VISIBLE

        if (category.limit == 0) {
            viewModel.parcelDeliveryDetailsInfo?.price = null
        }

        val priceStr = viewModel.parcelDeliveryDetailsInfo?.price
        // The price is shown in brackets after the name only when one is stored. For example,
        // "Books" with price "150" and "$" gives "Books ($150)".
        if (priceStr.isNullOrEmpty()) {
            binding.tvValue1.text = category.name
        } else {
            val currency = AppSettings.getInstance(context).currencySymbol
            binding.tvValue1.text = "${category.name} ($currency$priceStr)"
        }

        loadImage(category.icon, binding.ivIcon5)
    }

    /**
     * Equal amounts show only the final price. Otherwise the first amount is struck through beside
     * the second, for example 120 struck beside 100. Assigning paintFlags replaces every other
     * paint flag on tvValue2.
     */
    private fun updatePriceDisplay(actualCharge: Double, discountedCharge: Double, currencySymbol: String) {
        if (actualCharge == discountedCharge) {
            binding.tvValue2.visibility = View.GONE
            binding.tvValue3.text = formatPrice(discountedCharge, context, currencySymbol, false)
        } else {
            binding.tvValue2.visibility = View.VISIBLE
            binding.tvValue2.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvValue2.text = formatPrice(actualCharge, context, currencySymbol, false)
            binding.tvValue3.text = formatPrice(discountedCharge, context, currencySymbol, false)
        }
    }

    fun setBnplBadgeVisible(visible: Boolean) {
        binding.ivIcon11.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // -----------------------------------------------------------------------
    // Data bindings
    // -----------------------------------------------------------------------

    fun showUnavailableEstimate(info: ParcelDeliveryDetailsInfo?) {
        // The details are stored even when null, so later reads of parcelDeliveryDetailsInfo can
        // see null.
        viewModel.parcelDeliveryDetailsInfo = info
        binding.tvValue5.text = "N/A"
        binding.tvValue3.text = "N/A"
        binding.tvValue2.visibility = View.GONE
        // With no estimate, confirming is blocked until updateEstimate enables the button again.
        binding.btnConfirm.isEnabled = false
        showLoadingState()
    }

    fun updateEstimate(costEstimation: ParcelCostEstimation, info: ParcelDeliveryDetailsInfo?) {
        // The payable charge is the fare before discount and the delivery charge is the fare after
        // it, so updatePriceDisplay strikes through the first whenever the two differ.
        viewModel.setDeliveryCharge(costEstimation.chargeAfterDiscount)
        viewModel.setPayableCharge(costEstimation.charge)
        viewModel.setDistance(costEstimation.distance)
        viewModel.parcelDeliveryDetailsInfo = info
        binding.btnConfirm.isEnabled = true
        updatePriceDisplay(
            viewModel.getPayableCharge().toDouble(),
            viewModel.getDeliveryCharge().toDouble(),
            costEstimation.currencySymbol
        )
        // Runs again because the info object may have been replaced by the one passed in; the same
        // non-null rules apply.
        updatePickupAddress()
        showLoadingState()
    }

    fun showCashPayment() {
        // Ends the shimmer that showLoadingEstimate started, then shows a fixed cash label.
        hideProgress()
        binding.tvValue8.text = "Cash Payment"
        binding.ivIcon9.setImageResource(R.drawable.ic_cash_payment)
        binding.rlRow5.visibility = View.VISIBLE
    }

    fun bindCostEstimation(
        costEstimation: ParcelCostEstimation,
        currentPaymentMethod: PaymentMethod,
        discount: ParcelPaymentDiscount?
    ) {
        // Sets the method's icon and name first; the branches below may add a label or a link to
        // that name.
        hideProgress()
        loadImage(currentPaymentMethod.imageUrl, binding.ivIcon9)
        binding.tvValue8.text = currentPaymentMethod.name

        // An auto-pay entry shows its masked number. For the other method type handled here, a
        // missing stored token turns "connect now" into a link that calls onConnectPayClick, and a
        // stored token is appended as a label.
        if (currentPaymentMethod.autoPay != null) {
            showPaymentMethodLabel(currentPaymentMethod.autoPay!!.maskedNumber)
        } else if (currentPaymentMethod.type == "IXDENIX_PAY") {
            val autoPayToken = PaymentHelper.getAutoPayToken()
            if (autoPayToken.isNullOrEmpty()) {
                val connectNow = context.getString(R.string.new_pay_connect_now)
                binding.tvValue8.text = currentPaymentMethod.name + " (" + connectNow + ")"
                binding.tvValue8.makeLinks(*arrayOf(Pair(connectNow, View.OnClickListener { listener?.onConnectPayClick() })),
                    color = context.getColorCompat(R.color.newPayThemeColor)
                )
            } else {
                showPaymentMethodLabel(autoPayToken)
            }
        }

        // Bolding comes after any suffix was appended, so only the method name is bold.
        binding.tvValue8.boldSpecificText(currentPaymentMethod.name)
        // The badge shows only for a method with a BNPL subscription that is active.
        binding.ivIcon11.visibility =
            if (currentPaymentMethod.bnplSubscription != null && currentPaymentMethod.bnplSubscription!!.isSubscribed)
                View.VISIBLE else View.GONE
        binding.rlRow5.visibility = View.VISIBLE
        binding.ivIcon4.visibility =
            if (currentPaymentMethod.autoPay != null) View.VISIBLE else View.GONE
        // The tooltip handler is registered even when the icon is hidden.
        binding.ivIcon4.setOnClickListener {
            binding.ivIcon4.showAutoPayTooltip(context)
        }

        if (discount != null) {
            // The discount applies when the selected method's code equals discount.paymentType. Its
            // message then shows without the arrow. Otherwise the promotional message shows with
            // the arrow and the before/after fares.
            val isDiscounted = currentPaymentMethod.type == discount.paymentType
            if (isDiscounted) {
                binding.tvValue9.text = discount.message
                binding.ivIcon10.visibility = View.GONE
                showPaymentMessage(discount.message, false)
            } else {
                binding.ivIcon10.visibility = View.VISIBLE
                binding.tvValue9.text = discount.promotionalMessage
                showPaymentMessage(discount.promotionalMessage, true)
                val undiscountedPrice = formatPrice(discount.unDiscountedFare, context, costEstimation.currencySymbol, false)
                val discountedPrice = formatPrice(discount.discountedFare, context, costEstimation.currencySymbol, false)
                binding.tvValue7.text = StringBuilder(undiscountedPrice).append(" ").append(discountedPrice)
                binding.tvValue7.styleUnderlineAndBold(binding.tvValue7.text.toString(),
                    undiscountedPrice,
                    discountedPrice,
                    context.getColorCompat(R.color.text_color_normal)
                )
            }

            // Colours are keyed by discount.paymentType, and unknown types fall back to the cash colours.
            val textColor = when (discount.paymentType) {
                "PAY_LATER" -> R.color.themeColorBnpl
                "DIGITAL_PAYMENT" -> R.color.colorDigitalPayment
                else -> R.color.cashPaymentColor
            }
            val backgroundColor = when (discount.paymentType) {
                "PAY_LATER" -> R.color.colorBnplPaymentBackground
                "DIGITAL_PAYMENT" -> R.color.colorDigitalPaymentBackground
                else -> R.color.colorCashPaymentBackground
            }
            applyPaymentColors(textColor, backgroundColor)
        } else {
            // Without discount data, the whole message row is hidden.
            binding.rlRow7.visibility = View.GONE
        }

        // A sender-paid fare uses the method's own amount when it has one, and otherwise the
        // discounted charge. A receiver-paid fare always uses the full charge. For example, charge
        // 120 and after-discount 100 with no method amount show 120 struck beside 100, while the
        // receiver sees 120 alone.
        if (viewModel.getPaymentVisible()) {
            val amt = currentPaymentMethod.amount
            if (amt != null) {
                // Converting through Double normalises the text, so an amount of 95 is stored as
                // "95.0".
                viewModel.setDeliveryCharge(amt.toDouble().toString())
            } else {
                viewModel.setDeliveryCharge(costEstimation.chargeAfterDiscount)
            }
        } else {
            viewModel.setDeliveryCharge(costEstimation.charge)
        }

        // The struck-through reference here is the raw charge from the estimate, not the view
        // model's payable charge.
        updatePriceDisplay(
            costEstimation.charge.toDouble(),
            viewModel.getDeliveryCharge().toDouble(),
            costEstimation.currencySymbol
        )
        binding.llSection4.visibility = if (viewModel.getPaymentVisible()) View.VISIBLE else View.GONE
    }

    /**
     * Appends the label after two spaces and greys only the label. For example, "Card" with
     * "****1234" becomes "Card  (****1234)". Because it appends, each call adds another label, and
     * the whole text then opens the payment method picker.
     */
    private fun showPaymentMethodLabel(number: String?) {
        val label = "($number)"
        binding.tvValue8.text = "${binding.tvValue8.text}  $label"
        binding.tvValue8.changeColorSpecificText(label, context.getColorCompat(R.color.sub_text_color))
        binding.tvValue8.setOnClickListener { listener?.onPaymentMethodClick() }
    }

    /**
     * Hides the message when it is empty. The fare comparison in tvValue7 is shown only in
     * promotional mode, and only when the message itself is visible.
     */
    private fun showPaymentMessage(message: String?, isMessageVisible: Boolean) {
        binding.rlRow7.visibility = View.VISIBLE
        binding.tvValue9.text = message
        binding.tvValue9.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvValue7.visibility =
            if (isMessageVisible) binding.tvValue9.visibility else View.GONE
    }

    /**
     * The text colour and drawable tint take the theme colour; the arrow and the section
     * background take the lighter background colour.
     */
    private fun applyPaymentColors(themeColorRes: Int, backgroundColorRes: Int) {
        binding.tvValue9.setTextColor(context.getColorCompat(themeColorRes))
        binding.tvValue9.setCompoundDrawablesTint(themeColorRes)
        binding.ivIcon10.setBackgroundTintRes(backgroundColorRes)
        binding.llSection2.setBackgroundTintRes(backgroundColorRes)
    }

    // -----------------------------------------------------------------------
    // Data accessors
    // -----------------------------------------------------------------------

    fun showSelectedPaymentMethod(paymentMethod: PaymentMethod?) {
        // The stored auto-pay token is appended whatever the method type is, and then the name is
        // bolded.
        binding.tvValue8.text = paymentMethod?.name ?: null
        val autoPayToken = PaymentHelper.getAutoPayToken()
        if (!autoPayToken.isNullOrEmpty()) showPaymentMethodLabel(autoPayToken)
        binding.tvValue8.boldSpecificText(paymentMethod?.name)
    }

    fun getRootView(): View = binding.root

    fun isSenderPaying(): Boolean = viewModel.getPaymentVisible()

    fun getReceiverName(): String? = viewModel.parcelDeliveryDetailsInfo?.receiverName

    /**
     * A null method or a null type falls back to cash on delivery.
     */
    fun getPaymentMethodCode(method: PaymentMethod?): String = method?.type ?: "CASH_ON_DELIVERY"

    /**
     * Stops rlRow6 from calling back into this instance and hides ivIcon1.
     */
    fun detach() {
        binding.rlRow6.setOnClickListener(null)
        binding.ivIcon1.visibility = View.GONE
    }

    fun setListener(callback: PrireToListener) {
        this.listener = callback
    }

    // -----------------------------------------------------------------------
    // Inner listener for price sheet
    // -----------------------------------------------------------------------

    private class PriceSheetCallback(
        private val dialog: PriceInputSheet,
        private val detailsView: ParcelDeliveryDetailsView,
        private val category: Category
    ) : PriceInputSheet.Callback {

        /**
         * The sheet is dismissed first, so it closes even if parsing fails. An empty input is
         * stored as empty. Digits are normalised, so "0150" becomes "150". "0" leaves the old
         * price, and input such as "12.5" makes toInt throw; the error is logged and the price is
         * left unchanged. The category row is redrawn in every case.
         */
        override fun onSubmit(price: String) {
            dialog.dismiss()
            try {
                if (price.isEmpty()) {
                    detailsView.viewModel.parcelDeliveryDetailsInfo?.price = price
                } else {
                    val priceValue = price.toInt()
                    if (priceValue != 0) {
                        detailsView.viewModel.parcelDeliveryDetailsInfo?.price = priceValue.toString()
                    }
                }
            } catch (e: Exception) {
                IxdenixApplication.getInstance().errorLogger.logException(e)
            }
            detailsView.updateCategory(category)
        }

        /**
         * Cancelling the price step returns to the category list instead of keeping the
         * half-finished choice.
         */
        override fun onCancel() {
            dialog.dismiss()
            detailsView.showCategoryPicker()
        }
    }
}
