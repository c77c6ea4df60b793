package com.ixdenix.user.ui.rides.uicomponents.paymentmethod

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RadioButton
import app.ui.payment.PaymentMethodSelector
import com.ixdenix.user.R
import com.ixdenix.user.ui.core.payment.model.PaymentMethod

/**
 * The rides' payment methods (written from its callers, the ride's receipt and the methods sheet):
 * one row a method, its name and description, the picked one checked; a method that can't pay the
 * fare (in cents) is greyed out. Picking a row tells the callback.
 */
class RidesPaymentMethodWidget(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface PaymentCallback {
        fun onPaymentMethodSelected(paymentMethod: PaymentMethod)
        fun onPaymentMethodInfoRequested(paymentType: String)
        fun onConnectClicked()
        fun onAutoPayClicked()
        fun onManagePaymentMethods()
        fun onLearnMore()
        fun onPayLaterSubscribe()
        fun onPayLaterCancel()
    }

    private val methods = ArrayList<PaymentMethod>()
    private var callback: PaymentCallback? = null
    private var fareCent = 0

    init {
        orientation = VERTICAL
    }

    fun setWidgetCallback(callback: PaymentCallback) {
        this.callback = callback
    }

    fun setPaymentMethods(paymentMethods: ArrayList<PaymentMethod>, fareCent: Int) {
        methods.clear()
        methods.addAll(paymentMethods)
        this.fareCent = fareCent
        notifyDataChanged()
    }

    fun onMethodPositionChanged(position: Int) {
        methods.forEachIndexed { i, method -> method.isSelected = i == position }
        notifyDataChanged()
        callback?.onPaymentMethodSelected(methods[position])
    }

    /** Picks the first usable method from [start] on, then from the top. */
    fun chooseAvailable(start: Int) {
        val order = (start until methods.size) + (0 until minOf(start, methods.size))
        order.firstOrNull { isUsable(methods[it]) }?.let { onMethodPositionChanged(it) } ?: notifyDataChanged()
    }

    fun notifyDataChanged() {
        removeAllViews()
        methods.forEachIndexed { i, method ->
            addView(RadioButton(context).apply {
                text = listOfNotNull(method.name, method.description ?: method.resultMessage).joinToString("\n")
                isChecked = method.isSelected
                isEnabled = isUsable(method)
                setOnClickListener { onMethodPositionChanged(i) }
            })
        }
    }

    fun refreshMelraLio() = notifyDataChanged()

    /** The pay-later row tells of its subscription (the message), or of none. */
    fun setPayLaterSubscription(subscribed: Boolean, message: String?) {
        methods.filter { it.type == "PAY_LATER" }.forEach { it.description = if (subscribed) message else null }
        notifyDataChanged()
    }

    fun clearPayLaterSubscription() = setPayLaterSubscription(false, null)

    fun showPayLaterError() = setPayLaterSubscription(true, context.getString(R.string.paylater_subscription_error_message))

    private fun isUsable(method: PaymentMethod) =
        method.isValid && PaymentMethodSelector.isMethodUsable(method, fareCent / 100.0)
}
