/*
 * Binds a digital-payment row. After the base bind, it tints the message and shows any error text.
 * It then branches on the status string to set the activation view, error text and message, and
 * finally enables or disables the row by its selection. Because that last step runs after the
 * status branch, selection decides the final enabled state and message visibility. Only the status
 * decides the activation view, the error text and the grey styling.
 */
package app.payment.holder

import android.view.View
import app.payment.adapter.PaymentMethodAdapter.PaymentMethodListener
import app.ui.binding.PaymentMethodWalletBinding
import com.ixdenix.user.R
import com.ixdenix.user.ui.core.payment.model.PaymentMethod

class DigitalPaymentViewHolder(private val binding: PaymentMethodWalletBinding)
        : PaymentMethodViewHolder(binding.root) {

    override fun bind(paymentMethod: PaymentMethod, balance: Double, itemCount: Int, listener: PaymentMethodListener) {
        super.bind(paymentMethod, balance, itemCount, listener)

        setMessageColor(R.color.colorDigitalPayment)

        bindErrorMessage(binding.tvPaymentMethodErrorMessage, paymentMethod)

        bindStatus(paymentMethod, listener)

        if (paymentMethod.isSelected) enable(paymentMethod)
        else disable(paymentMethod)
    }

    private fun bindNoStatus(method: PaymentMethod) {
        binding.walletActivation.visibility = View.GONE

        binding.tvPaymentMethodErrorMessage.visibility = View.GONE

        messageView.visibility = if (method.message.isNullOrEmpty()) View.GONE else View.VISIBLE

        enable(method)
    }

    /**
     * The disabled and locked states differ only in their error text. Both grey out the name and
     * icon through setGreyed, which nothing else in this class undoes.
     */
    private fun bindDisabled(method: PaymentMethod) {
        binding.walletActivation.visibility = View.GONE

        binding.tvPaymentMethodErrorMessage.visibility = View.VISIBLE
        binding.tvPaymentMethodErrorMessage.text = itemView.context.getString(R.string.parcel_dp_disabled_message)

        messageView.visibility = View.GONE

        disable(method)

        setGreyed(method)
    }

    private fun bindLocked(method: PaymentMethod) {
        binding.walletActivation.visibility = View.GONE

        binding.tvPaymentMethodErrorMessage.visibility = View.VISIBLE
        binding.tvPaymentMethodErrorMessage.text = itemView.context.getString(R.string.txt_dp_locked_try_again)

        messageView.visibility = View.GONE

        disable(method)

        setGreyed(method)
    }

    private fun bindStatus(method: PaymentMethod, listener: PaymentMethodListener) {
        // Matching is exact and case-sensitive. A null status, or any other value, goes to
        // bindNoStatus.
        when (method.status) {
            "disabled" -> bindDisabled(method)

            "locked" -> bindLocked(method)

            "activate" -> bindActivate(method, listener)

            else -> bindNoStatus(method)
        }
    }

    private fun bindActivate(method: PaymentMethod, listener: PaymentMethodListener) {
        binding.walletActivation.visibility = View.VISIBLE

        binding.tvPaymentMethodErrorMessage.visibility = View.GONE

        // The activation view is the only control these status branches wire up, and a tap calls
        // onDetailsClicked.
        binding.walletActivation.setOnClickListener { listener.onDetailsClicked() }

        messageView.visibility = View.GONE

        disable(method)
    }

}
