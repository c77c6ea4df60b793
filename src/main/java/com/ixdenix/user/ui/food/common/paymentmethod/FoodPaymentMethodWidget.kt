/*
 * Shows payment methods in a vertical list, tracks the selected entry and relays row events from
 * PaymentMethodAdapter to one WidgetCallback, each under a differently named callback method.
 * setPaymentMethods has to run first, because it fills the list and builds the adapter. After
 * that, selection changes, BNPL status updates and the IXDENIX_PAY reset edit those entries in
 * place and redraw the affected rows.
 */
package com.ixdenix.user.ui.food.common.paymentmethod

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.payment.adapter.PaymentMethodAdapter
import app.ui.binding.PaymentMethodsBinding
import app.util2.PaymentHelper
import com.ixdenix.user.entities.bnpl.BnplSubscription
import com.ixdenix.user.ui.core.payment.model.PaymentMethod

class FoodPaymentMethodWidget : LinearLayout, PaymentMethodAdapter.PaymentMethodListener {

    private val paymentMethods = ArrayList<PaymentMethod>()
    private var adapter: PaymentMethodAdapter? = null
    /**
     * Index of the entry marked selected, or 0 when no entry was marked.
     */
    private var selectedPosition: Int = 0
    private lateinit var binding: PaymentMethodsBinding

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        setupViews()
    }

    private fun setupViews() {
        binding = PaymentMethodsBinding.inflate(LayoutInflater.from(context), this, true)
        binding.rvPaymentMethods.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvPaymentMethods.isNestedScrollingEnabled = false
    }

    /**
     * The old flag is cleared before the new one is set, so choosing the current row again leaves
     * it selected. Both indices must be in range, so the list cannot be empty.
     */
    override fun onMethodPositionChanged(position: Int) {
        paymentMethods[selectedPosition].isSelected = false
        notifyItemAt(selectedPosition)
        paymentMethods[position].isSelected = true
        notifyItemAt(position)
        selectedPosition = position
        callback?.onPaymentMethodChanged(paymentMethods[position])
    }
    /**
     * Every IXDENIX_PAY entry loses its token and is re-enabled. The whole list is then redrawn.
     */
    fun clearMelraLioState() {
        // The helper runs before the reset below, so it sees each entry's previous token and
        // connection flag.
        PaymentHelper.updateMelraLioAvailability(paymentMethods)
        paymentMethods.forEach {
            if (it.type == "IXDENIX_PAY") {
                it.melraLioToken = null
                it.isMelraLioConnected = true
            }
        }
        refreshAdapter()
    }

    /**
     * Example with four entries where only index 1 is available and start is 2: indices 2 and 3
     * fail, then the wrapped call selects 1. If no entry is available, nothing is selected and no
     * callback fires.
     */
    fun selectFirstAvailable(start: Int) {
        var selected = false
        for (i in start until paymentMethods.size) {
            if (paymentMethods[i].isAvailable) {
                onMethodPositionChanged(i)
                selected = true
                break
            }
        }

        // Wrap around once; a search that already began at 0 has nothing left to try
        if (!selected && start != 0)
            selectFirstAvailable(0)

    }

    /**
     * Only the first PAY_LATER entry changes, and its row is redrawn at once rather than posted.
     * If there is no such entry, nothing happens.
     */
    fun unsubscribeBnpl() {
        for ((i, method) in paymentMethods.withIndex()) {
            if (method.type == "PAY_LATER") {
                method.bnplSubscription = BnplSubscription(false)
                adapter?.notifyItemChanged(i)
                break
            }
        }
    }
    interface WidgetCallback {
        fun onConnectClicked()

        fun onAutoPayClicked()

        fun onAddPaymentClicked()

        fun onPromoClicked()

        fun onRefreshClicked()

        fun onPaymentMethodsChanged()

        fun onMethodSelected(paymentMethod: PaymentMethod)

        fun onPaymentMethodChanged(paymentMethod: PaymentMethod)

    }

    private var callback: WidgetCallback? = null

    fun setWidgetCallback(callback: WidgetCallback) {
        this.callback = callback
    }

    fun setPaymentMethods(paymentMethods: ArrayList<PaymentMethod>,
                          amountToPay: Double,
                          serviceCharge: Double? = null,
                          paylaterMessage: String? = null) {
        // Only PAY_LATER entries receive the amount, service charge and message.
        for (method in paymentMethods) {
            if (method.type == "PAY_LATER") {
                method.billAmount = amountToPay
                method.payLaterLimit = serviceCharge
                method.description = paylaterMessage
            }
            method.iconUrl = method.iconUrl
        }
        this.paymentMethods.clear()
        this.paymentMethods.addAll(paymentMethods)
        // indexOfFirst gives -1 when no entry is flagged, and that is coerced to 0 without setting
        // the first entry's flag.
        selectedPosition = this.paymentMethods.indexOfFirst { it.isSelected }.coerceAtLeast(0)
        adapter = PaymentMethodAdapter(paymentMethods, amountToPay,this)
        binding.rvPaymentMethods.adapter = adapter
    }


    fun setBnplSubscribedStatus(phoneNumber: String?) {
        for ((i, method) in paymentMethods.withIndex()) {
            if (method.type == "PAY_LATER") {
                method.bnplSubscription = BnplSubscription(true,phoneNumber)
                adapter?.notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * Posting runs the notification on a later pass of the UI thread's queue instead of inside the
     * current call.
     */
    private fun notifyItemAt(position: Int) {
        binding.rvPaymentMethods.post {
            adapter?.notifyItemChanged(position)
        }
    }

    override fun onAddCardClicked() {
        callback?.onConnectClicked()
    }

    override fun onAddWalletClicked() {
        callback?.onAutoPayClicked()
    }

    override fun onAddBankClicked() {
        callback?.onAddPaymentClicked()
    }

    override fun onLinkClicked() {
        callback?.onPromoClicked()
    }



    override fun onRemoveClicked() {
        callback?.onRefreshClicked()
    }

    override fun onDetailsClicked() {
        callback?.onPaymentMethodsChanged()
    }

    /**
     * Rebinds every row, and does nothing until setPaymentMethods has created an adapter.
     */
    fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Forwards the entry as it is, unlike onMethodPositionChanged, which first moves the selection
     * flags.
     */
    override fun onMethodSelected(paymentMethod: PaymentMethod) {
        callback?.onMethodSelected(paymentMethod)
    }

}
