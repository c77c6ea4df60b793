/*
 * Binds the cash-on-delivery row. It reuses the base bind, then enables the method whatever its
 * selection, and colors the message with the cash-on-delivery color.
 */
package app.payment.holder

import app.payment.adapter.PaymentMethodAdapter.PaymentMethodListener
import app.ui.binding.ItemPaymentMethodCashBinding
import com.ixdenix.user.R
import com.ixdenix.user.ui.core.payment.model.PaymentMethod

class CashOnDeliveryViewHolder(binding: ItemPaymentMethodCashBinding) : PaymentMethodViewHolder(binding.root) {

    override fun bind(paymentMethod: PaymentMethod, balance: Double, itemCount: Int, listener: PaymentMethodListener) {
        super.bind(paymentMethod, balance, itemCount, listener)

        enable(paymentMethod)

        setMessageColor(R.color.colorCashOnDelivery)
    }

}
