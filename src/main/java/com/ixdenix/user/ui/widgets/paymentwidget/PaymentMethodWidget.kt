/*
 * Shows one payment method as a tappable row with a radio button, and for fare-aware rows chooses
 * between a signup prompt, a sufficient-balance view and a disabled insufficient-balance view.
 * Taps on the row check the radio; the radio becoming checked is reported to the listener as a
 * selection, or as a signup request when the account has no active wallet. Disabled rows report
 * taps as disabled-method clicks instead. bindEntity or bindWithFare must run before
 * foodPaymentMethodEntity is read.
 */
package com.ixdenix.user.ui.widgets.paymentwidget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.FoodPaymentMethodEntity
import com.ixdenix.user.formatting.CurrencyFormatter
import com.ixdenix.user.image.ImageLoader
import com.ixdenix.user.settings.AppSettings
import com.ixdenix.user.utils.DimensionUtils
import kotlinx.android.synthetic.main.item_payment_method.view.*

class PaymentMethodWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private var entity: FoodPaymentMethodEntity? = null
    private var methodListener: OnMethodSelectedListener? = null
    // Holds the last value passed to setChosen; a user tap checks the radio directly without
    // changing it.
    private var chosen = false
    // Cleared by disableSelection, and nothing in this class sets it back to true.
    private var enabled = true

    // Throws if read before bindEntity or bindWithFare has run.
    val foodPaymentMethodEntity: FoodPaymentMethodEntity
        get() = entity!!

    interface OnMethodSelectedListener {
        fun onMethodSelected(paymentMethod: PaymentMethodWidget)
        fun onSignupRequired()
        fun onDisabledMethodClicked(paymentMethodEntity: FoodPaymentMethodEntity)
    }

    init {
        setupListeners()
    }

    private fun setupListeners() {
        View.inflate(context, R.layout.item_payment_method, this)
        llPaymentMethod.setOnClickListener(this)
        rbPaymentMethod.setOnCheckedChangeListener(this)
        tvTerms.setOnClickListener(this)
    }

    // True only when isLoggedIn is true, isWalletActive is false, and hasWallet is null or false;
    // a null login or wallet-active value gives false.
    private val isSignupRequired: Boolean
        private get() {
            val method = entity ?: return false
            val isLoggedIn = method.isLoggedIn
            val walletActiveSt = method.isWalletActive
            if (isLoggedIn != null && walletActiveSt != null && isLoggedIn
                    && !walletActiveSt) {
                val haveWallet = method.hasWallet
                return haveWallet == null || !haveWallet
            }
            return false
        }

    private fun showFares(originalFare: Double, fare: Double, currencyCode: String) {
        tvFareOrginal.text = CurrencyFormatter.formatAmount(originalFare, context, currencyCode)
        // The original fare is struck through, so the discounted fare reads as the price.
        tvFareOrginal.paintFlags = tvFareOrginal.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        tvFare.text = CurrencyFormatter.formatAmount(fare, context, currencyCode)
    }

    private fun setFareVisibility(show: Boolean) {
        tvFare.visibility = if (show) VISIBLE else GONE
        tvFareOrginal.visibility = if (show) VISIBLE else GONE
    }

    // A disabled radio cannot be checked by touch, and later taps on the row go to
    // onDisabledMethodClicked.
    fun disableSelection() {
        enabled = false
        rbPaymentMethod.isEnabled = false
        tvPaymentMethodMessage.visibility = GONE
    }

    // A null or empty message hides the error view.
    fun showError(errorMessage: String?) {
        if (errorMessage == null || errorMessage.isEmpty()) {
            tvPaymentMethodError.visibility = GONE
        } else {
            tvPaymentMethodError.text = errorMessage
            tvPaymentMethodError.visibility = VISIBLE
        }
    }

    // Changing isChecked fires onCheckedChanged, so with a listener attached, true reports a
    // selection.
    fun setChosen(chosen: Boolean) {
        this.chosen = chosen
        rbPaymentMethod.isChecked = chosen
    }

    // Clears any error left over from an earlier bind; the message view is hidden when the message
    // is null or empty.
    fun bindEntity(paymentMethod: FoodPaymentMethodEntity) {
        entity = paymentMethod
        tvPaymentMethodName.text = paymentMethod.title
        ImageLoader.with(context).load(paymentMethod.icon).into(ivPaymentMethod)
        tvPaymentMethodMessage.visibility = if (paymentMethod.message.isNullOrEmpty()) GONE else VISIBLE
        tvPaymentMethodMessage.text = paymentMethod.message
        tvPaymentMethodError.visibility = GONE
    }

    /*
    @fare - the amount to pay
    @originalFare - the amount before discount, shown struck through
    @isWalletPayment - true if a discounted fare applies
    * */
    fun bindWithFare(paymentMethod: FoodPaymentMethodEntity, fare: Double, originalFare: Double,
                     isWalletPayment: Boolean, errorMessage: String?) {
        // The signup, sufficient-balance and insufficient-balance cases are exclusive; with a null
        // balance and no signup needed, only the bindEntity changes apply.
        bindEntity(paymentMethod)
        // Falls back to the app-wide currency symbol when the entity has none.
        val currencyCode = paymentMethod.currencySymbol ?: AppSettings.getInstance(context).currencySymbol
        if (isSignupRequired) {
            tvNew.visibility = VISIBLE
            setFareVisibility(false)
            llBalance.visibility = GONE
            llSignup.visibility = VISIBLE
            tvPayLaterDiscount.visibility = GONE
            return
        }

        // Example: balance 30.0 and fare 15.0 take this branch and show the due limit and terms.
        if (paymentMethod.balance != null && paymentMethod.balance!! >= fare) {
            tvNew.visibility = GONE
            llSignup.visibility = GONE

            // Both fares and the discount message appear only when the flag is true.
            if (isWalletPayment)
                showFares(originalFare, fare, currencyCode)
            setFareVisibility(isWalletPayment)

            if (isWalletPayment && !errorMessage.isNullOrEmpty()) {
                tvPayLaterDiscount.visibility = VISIBLE
                tvPayLaterDiscount.text = errorMessage
            } else tvPayLaterDiscount.visibility = GONE

            llBalance.visibility = VISIBLE
            tvBalanceTitle.visibility = VISIBLE
            tvBalance.visibility = VISIBLE

            tvBalanceTitle.text = "Due Limit:"
            tvBalance.text = CurrencyFormatter.formatAmount(paymentMethod.balance!!, context, currencyCode)
            vTermsIndicator.visibility = VISIBLE
            tvTerms.visibility = VISIBLE

            return
        }

        //insufficient balance for this order
        if (paymentMethod.balance != null && paymentMethod.balance!! < fare) {
            tvNew.visibility = GONE
            llSignup.visibility = GONE

            if (isWalletPayment)
                showFares(originalFare, fare, currencyCode)
            setFareVisibility(isWalletPayment)

            if (isWalletPayment && !errorMessage.isNullOrEmpty()) {
                tvPayLaterDiscount.visibility = VISIBLE
                tvPayLaterDiscount.text = errorMessage
            } else tvPayLaterDiscount.visibility = GONE

            llBalance.visibility = VISIBLE
            tvBalanceTitle.text = "Insufficient balance for this order"
            tvBalance.visibility = GONE

            disableSelection()

            llPaymentMethod.alpha = 0.6f

            vTermsIndicator.visibility = GONE
            tvTerms.visibility = GONE
        }
    }

    // Unchecks are ignored, so the switcher unchecking the old row causes no loop; with no
    // listener nothing is reported, which keeps setChosen quiet during setup.
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (methodListener != null  && isChecked) {
            if (isSignupRequired) {
                // Reverts the check so the row stays unselected until signup; the resulting
                // uncheck event is ignored above.
                rbPaymentMethod.isChecked = false
                if (methodListener != null) methodListener!!.onSignupRequired()
            } else {
                if (methodListener != null) methodListener!!.onMethodSelected(this)
            }
        }
    }

    override fun onClick(view: View) {
        // A tap on the terms text is handled before the enabled check.
        if (view.id == R.id.tvTerms) {
            DimensionUtils.openWebPage(context, "Pay Later", "https://company.example/terms-of-service-pay-later/")
        } else if (enabled) {
            if (isSignupRequired) {
                if (methodListener != null) methodListener!!.onSignupRequired()
            } else {
                // Checking the radio fires onCheckedChanged, which reports the selection.
                rbPaymentMethod.isChecked = true
            }
        } else {
            // Needs a bound entity; otherwise the getter throws.
            methodListener?.onDisabledMethodClicked(foodPaymentMethodEntity)
        }
    }

    fun setOnMethodSelectedListener(methodSelectedListener: OnMethodSelectedListener) {
        methodListener = methodSelectedListener
    }

    // May differ from the radio state after a user tap, as that path does not call setChosen.
    fun isChosen(): Boolean {
        return chosen
    }
}
