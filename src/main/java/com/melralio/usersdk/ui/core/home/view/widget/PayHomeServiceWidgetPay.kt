package com.melralio.usersdk.ui.core.home.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home2.ServiceAdapter
import app.pay.status.PayService
import com.ixdenix.user.R

/**
 * The wallet home's top card: the balance chip (PayBalanceWidgetPay), the add-money button and the
 * service row. A tap on the chip that reveals the balance asks for a fresh one; the card asks the
 * host for its tooltip once the first settings arrive.
 */
class PayHomeServiceWidgetPay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    internal val payBalanceWidget: PayBalanceWidgetPay
    private val addMoneyButton: View
    private val servicesRv: RecyclerView
    private var callback: ServiceWidgetCallback? = null
    private var addMoneyActive = false

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.widget_pay_home_service, this, true)
        payBalanceWidget = findViewById(R.id.payBalanceWidget)
        addMoneyButton = findViewById(R.id.addMoneyBtn)
        servicesRv = findViewById(R.id.rvPayServices)
        servicesRv.layoutManager = GridLayoutManager(context, 4)
        payBalanceWidget.setPayBalanceWidgetListener(object : PayBalanceWidgetPay.PayBalanceWidgetListener {
            override fun onBalanceMasked() {
                callback?.onRefreshClicked()
            }
        })
        addMoneyButton.setOnClickListener { callback?.onAddMoneyClicked(addMoneyActive) }
    }

    fun setServiceWidgetCallback(callback: ServiceWidgetCallback) {
        this.callback = callback
    }

    fun setServices(services: List<PayService>, listener: ServiceAdapter.ServiceListener) {
        servicesRv.adapter = ServiceAdapter(services, listener)
    }

    fun setAddMoneyVisible(visible: Boolean) {
        addMoneyActive = visible
        addMoneyButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Asks the host for the card's tooltip; onDismiss runs when it is done with it. */
    fun setOnTooltipDismiss(onDismiss: () -> Unit) {
        callback?.onTooltipRequested(onDismiss) ?: onDismiss()
    }

    interface ServiceWidgetCallback {
        fun onAddMoneyClicked(isActive: Boolean)
        fun onTooltipRequested(onTooltipDismiss: () -> Unit)
        fun onRefreshClicked()
    }
}
