/*
 * Shows a vertical list of payment methods through PaymentMethodAdapter and moves the isSelected
 * flag between its rows. setPaymentMethods has to run first: it copies the list, records which
 * index starts out flagged and installs an adapter that reports row events back to this widget.
 * Selection changes from the adapter or from selectFrom go through onMethodPositionChanged, which
 * refreshes both rows and reports the chosen method to the callback. The other public methods
 * change matching PaymentMethod entries in place and redraw their rows.
 */
package com.ixdenix.user.ui.parcels.component.parcelpayment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PaymentMethodsBinding2
import com.ixdenix.user.R
import com.ixdenix.user.entities.bnpl.BnplSubscription
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import app.payment.adapter.PaymentMethodAdapter
import app.util2.PaymentHelper

class ParcelPaymentMethodWidget : LinearLayout, PaymentMethodAdapter.PaymentMethodListener {

    private lateinit var binding: PaymentMethodsBinding2
    private var adapter: PaymentMethodAdapter? = null
    private var paymentMethods = ArrayList<PaymentMethod>()
    private var callback: PaymentMethodWidgetCallback? = null
    /**
     * Row that is flagged now. onMethodPositionChanged unflags this index first, so it must lie
     * inside paymentMethods; on an empty list that access throws.
     */
    private var selectedIndex: Int = 0

    /**
     * If no item is flagged selected, selectedIndex falls back to 0. If several are
     * flagged, the first one wins.
     */
    private fun updateSelectedIndex(list: ArrayList<PaymentMethod>) {
        selectedIndex = 0
        for (i in list.indices) {
            if (list[i].isSelected) {
                selectedIndex = i
                break
            }
        }
    }
    fun selectFrom(i: Int) {
        selectFirstEnabledFrom(i)
    }
    // Selects the first enabled method at or after [start], wrapping around to the beginning once.
    private fun selectFirstEnabledFrom(start: Int) {
        var found = false
        for (i in start until paymentMethods.size) {
            if (paymentMethods[i].isEnabled) {
                onMethodPositionChanged(i)
                found = true
                break
            }
        }
        // The wrap happens only once, because the recursive call has start 0. Example: four
        // methods with only index 1 enabled and start 2 scan indexes 2 and 3, then restart at 0
        // and select 1. If no method is enabled, nothing changes.
        if (!found && start > 0) selectFirstEnabledFrom(0)
    }

    interface PaymentMethodWidgetCallback {
        fun onConnectClicked()
        fun onAutoPayClicked()
        fun onCancelled()
        fun onRetry()
        fun onDismissed()
        fun onCompleted()
        fun onPaymentMethodSelected(method: PaymentMethod)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupViews()
    }

    private fun setupViews() {
        binding = PaymentMethodsBinding2.inflate(LayoutInflater.from(context), this, true)

        binding.rvPaymentMethods.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Turns off nested scrolling so the list does not take part in nested scrolls with an
        // enclosing scrolling parent.
        binding.rvPaymentMethods.isNestedScrollingEnabled = false
    }

    /**
     * The old row is unflagged before the new row is flagged, so picking the already selected
     * position still leaves it flagged.
     */
    override fun onMethodPositionChanged(position: Int) {
        paymentMethods[selectedIndex].isSelected = false
        notifyItemAt(selectedIndex)
        paymentMethods[position].isSelected = true
        notifyItemAt(position)
        selectedIndex = position
        callback?.onPaymentMethodSelected(paymentMethods[position])
    }
    override fun onMethodSelected(method: PaymentMethod) {

    }
    /**
     * Each adapter action is passed on to one callback method; while no callback is set, it is
     * dropped.
     */
    override fun onAddCardClicked() { callback?.onConnectClicked() }
    override fun onAddWalletClicked() { callback?.onAutoPayClicked() }
    override fun onAddBankClicked() { callback?.onCancelled() }
    override fun onLinkClicked() { callback?.onRetry() }
    override fun onRemoveClicked() { callback?.onDismissed() }
    override fun onDetailsClicked() { callback?.onCompleted() }
    fun notifyDataChanged() { adapter?.notifyDataSetChanged() }
    fun setWidgetCallback(callback: PaymentMethodWidgetCallback) { this.callback = callback }

    /**
     * Runs PaymentHelper's availability update first, then sets every IXDENIX_PAY entry to no
     * token and connected, and redraws the whole list.
     */
    fun clearMelraLioState() {
        PaymentHelper.updateMelraLioAvailability(paymentMethods)
        for (method in paymentMethods) {
            if (method.type == "IXDENIX_PAY") {
                method.melraLioToken = null
                method.isMelraLioConnected = true
            }
        }
        notifyDataChanged()
    }

    fun setPayLaterSubscription(subscribed: Boolean, providerName: String?) {
        // Only the first PAY_LATER entry changes, because return inside the inline forEachIndexed
        // leaves the whole function. The same rule holds in the next two methods, and with no such
        // entry nothing happens.
        paymentMethods.forEachIndexed { index, method ->
            if (method.type == "PAY_LATER") {
                method.bnplSubscription = BnplSubscription(subscribed, providerName)
                adapter?.notifyItemChanged(index)
                return
            }
        }
    }

    fun showPayLaterError() {
        paymentMethods.forEachIndexed { index, method ->
            if (method.type == "PAY_LATER") {
                method.errorMessage = context.getString(R.string.paylater_subscription_error_message)
                adapter?.notifyItemChanged(index)
                return
            }
        }
    }

    fun clearPayLaterSubscription() {
        paymentMethods.forEachIndexed { index, method ->
            if (method.type == "PAY_LATER") {
                method.bnplSubscription = BnplSubscription(false)
                adapter?.notifyItemChanged(index)
                return
            }
        }
    }

    fun setPaymentMethods(paymentMethods: ArrayList<PaymentMethod>, totalAmount: Double) {
        // The index is taken from the incoming list before the copy, so it matches the copy's
        // order.
        this@ParcelPaymentMethodWidget.updateSelectedIndex(paymentMethods)
        this@ParcelPaymentMethodWidget.paymentMethods.clear()
        this@ParcelPaymentMethodWidget.paymentMethods.addAll(paymentMethods)
        // Each call builds a new adapter that replaces the earlier one; totalAmount goes only to
        // the adapter.
        this@ParcelPaymentMethodWidget.adapter = PaymentMethodAdapter(paymentMethods, totalAmount, this@ParcelPaymentMethodWidget)
        binding.rvPaymentMethods.adapter = adapter

    }

    private fun notifyItemAt(position: Int) {
        // Posting moves notifyItemChanged onto the view's message queue, so it runs after the
        // current click or layout work instead of during it.
        binding.rvPaymentMethods.post(object : Runnable {
            override fun run() {
                adapter?.notifyItemChanged(position)
            }
        })
    }
}
