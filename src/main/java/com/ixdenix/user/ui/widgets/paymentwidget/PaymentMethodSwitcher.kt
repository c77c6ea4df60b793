/*
 * Builds a vertical list of payment-method rows from a list of entities, keeps exactly one row as
 * the current selection, and reports changes to a single outside listener. setPaymentMethods
 * rebuilds every row, checks the one each entity marks as default (with special rules for the
 * PAY_LATER row when an order summary is given), and falls back to selectDefaultMethod when
 * nothing ends up checked. Rows report user choices back through onMethodSelected, which unchecks
 * the previous row. The widgetsByKey map, selectedWidget and balanceInsufficient are shared by all
 * these paths and are refreshed on each setPaymentMethods call.
 */
package com.ixdenix.user.ui.widgets.paymentwidget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.FoodOrderSummary
import com.ixdenix.user.entities.food.FoodPaymentMethodEntity
import kotlinx.android.synthetic.main.payment_method_switcher.view.*

class PaymentMethodSwitcher @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), PaymentMethodWidget.OnMethodSelectedListener {

    private var listener: OnPaymentMethodSelectedListener? = null

    /*
    mapped to lookup a widget by the payment code
     */
    private val widgetsByKey: HashMap<String, PaymentMethodWidget> = HashMap()
    // The row currently treated as selected; it survives between setPaymentMethods calls until the
    // loop below re-points or clears it.
    private var selectedWidget: PaymentMethodWidget? = null

    // Set only while handling the PAY_LATER row; it also decides whether selectDefaultMethod may
    // pick PAY_LATER.
    private var balanceInsufficient = false

    interface OnPaymentMethodSelectedListener {
        fun onSelectedMethodChanged(paymentMethodEntity: FoodPaymentMethodEntity)
        fun onSignupRequired()
        fun onDisabledMethodTapped(paymentMethodEntity: FoodPaymentMethodEntity)
    }

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        View.inflate(context, R.layout.payment_method_switcher, this)
    }

    fun setPaymentMethods(paymentMethodEntities: List<FoodPaymentMethodEntity>, orderSummary: FoodOrderSummary? = null) {
        val paymentMethods: List<FoodPaymentMethodEntity> = paymentMethodEntities

        // An empty list returns early, leaving the previous rows, map and visibility as they were.
        if (paymentMethods.isEmpty())
            return

        visibility = VISIBLE
        llPaymentMethod.removeAllViews()

        widgetsByKey.clear()
        // Reset on each call, so it stays false when no PAY_LATER row is present or no order
        // summary was given.
        balanceInsufficient = false

        for (i in paymentMethods.indices) {
            val method = paymentMethods[i]
            val methodWidget = PaymentMethodWidget(context)
            widgetsByKey[method.paymentCode] = methodWidget

            // Example: total 20.0, discountedTotal 15.0 and a promo code give isWalletPayment
            // false and amountToShow 15.0; with a balance of 30.0 the flag becomes true, and the
            // widget shows 20.0 struck through next to 15.0.
            if (method.paymentCode == "PAY_LATER" && orderSummary != null) {
                val total = orderSummary.fare.total
                val discountedTotal = orderSummary.fare.discountedTotal

                // the discounted total only applies with a promo code and when it is lower than the total
                val isWalletPayment = orderSummary.promoCode.isNullOrEmpty()
                        || discountedTotal == null
                        || discountedTotal >= total

                // discountedTotal is non-null whenever isWalletPayment is false, so the assertion
                // holds in that branch.
                val amountToShow = if (!isWalletPayment) discountedTotal!! else total

                val due = orderSummary.fare.discountMessage
                // A missing balance counts as 0.0, so the flag stays false for any non-negative
                // amount.
                balanceInsufficient = amountToShow < (method.balance ?: 0.0)

                methodWidget.bindWithFare(method, amountToShow, total, !isWalletPayment, due)
                val isChosen = balanceInsufficient && method.isDefault
                methodWidget.setChosen(isChosen)

            } else {
                //This just sets the entity and the checkbox state
                methodWidget.bindEntity(method)
                methodWidget.setChosen(method.isDefault)
            }

            // The listener is attached only after setChosen, so checking a row during the rebuild
            // does not fire onMethodSelected.
            methodWidget.setOnMethodSelectedListener(this)

            if (i > 0)
                llPaymentMethod.addView(dividerView)

            llPaymentMethod.addView(methodWidget)

            if (methodWidget.isChosen()) {
                // When several entities are default, each later one unchecks the earlier one, so
                // the last wins and the listener hears each of them in turn.
                if (selectedWidget != null)
                    selectedWidget!!.setChosen(false)

                selectedWidget = methodWidget
                listener?.onSelectedMethodChanged(method)
            }

            // Re-points a selection that refers to an old row at the new row with the same payment
            // code.
            if (selectedWidget != null && method.paymentCode == selectedWidget!!.foodPaymentMethodEntity.paymentCode) {
                selectedWidget = methodWidget
            }
        }


        //selectedWidget doesn't have any method as selected
        if (selectedWidget != null && !selectedWidget!!.isChosen()) {
            selectedWidget = null
        }

        if (selectedWidget == null)
            selectDefaultMethod()
    }

    // This is reached only when no row ended up checked. Fallback order: PAY_LATER when the flag
    // is set, then IXDENIX_PAY, then CASH_ON_DELIVERY. When none of these codes is present, nothing
    // is selected.
    private fun selectDefaultMethod() {
        /*
        if allowed then select pay later
        else select the wallet
        and then finally cash on delivery
        */
        val methodCached: PaymentMethodWidget? = if (widgetsByKey.containsKey("PAY_LATER") && balanceInsufficient) {
            widgetsByKey["PAY_LATER"]!!
        } else if (widgetsByKey.containsKey("IXDENIX_PAY")) {
            widgetsByKey["IXDENIX_PAY"]!!
        } else if (widgetsByKey.containsKey("CASH_ON_DELIVERY")) {
            widgetsByKey["CASH_ON_DELIVERY"]!!
        } else {
            null
        }

        if (methodCached != null) {
            methodCached.setChosen(true)
            if (selectedWidget === methodCached) return

            if (selectedWidget != null)
                selectedWidget!!.foodPaymentMethodEntity.selected = false

            selectedWidget = methodCached
            methodCached.foodPaymentMethodEntity.selected = true
            listener?.onSelectedMethodChanged(methodCached.foodPaymentMethodEntity)
        }
    }

    // A new view is built on each read, because a single view cannot be added to the list more
    // than once.
    private val dividerView: View
        get() {
            val v = View(context)
            // The divider is one pixel high and indented from the left.
            val params: LayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 1)
            params.leftMargin = resources.getDimension(R.dimen.default_16dp).toInt()
            v.setBackgroundResource(R.color.colorBorder)
            v.layoutParams = params
            return v
        }

    override fun onSignupRequired() {
        listener?.onSignupRequired()
    }

    // Unchecking the old row does not call back here, because rows only report a check, not an
    // uncheck.
    override fun onMethodSelected(paymentMethod: PaymentMethodWidget) {
        if (selectedWidget != null)
            selectedWidget!!.setChosen(false)
        if (selectedWidget != null)
            selectedWidget!!.foodPaymentMethodEntity.selected = false
        selectedWidget = paymentMethod
        paymentMethod.foodPaymentMethodEntity.selected = true
        listener?.onSelectedMethodChanged(paymentMethod.foodPaymentMethodEntity)
    }

    override fun onDisabledMethodClicked(paymentMethodEntity: FoodPaymentMethodEntity) {
        listener?.onDisabledMethodTapped(paymentMethodEntity)
    }

    fun setOnPaymentMethodSelectedListener(paymentMethodSelectedListener: OnPaymentMethodSelectedListener) {
        listener = paymentMethodSelectedListener
    }

    // An unknown or null key does nothing; for a known key, checking the radio lets the row report
    // the choice through onMethodSelected.
    fun setPaymentMethod(key: String?) {
        if (widgetsByKey.containsKey(key)) {
            widgetsByKey[key]!!.setChosen(true)
        }
    }

    // Only the IXDENIX_PAY row is disabled and shows the message; the current selection is left as
    // it is.
    fun showWalletError(errorMessage: String?) {
        val key = "IXDENIX_PAY"
        if (widgetsByKey.containsKey(key)) {
            widgetsByKey[key]!!.disableSelection()
            widgetsByKey[key]!!.showError(errorMessage)
        }
    }
}
