/*
 * Shows payment methods in a RecyclerView, with a different row layout and view holder for each
 * kind of method. getItemViewType maps each method's type string to an integer code, and
 * onCreateViewHolder turns that code into the matching holder. onBindViewHolder then hands every
 * holder its method, the shared total amount, the list size and the listener. The list is kept by
 * reference and never changed here, so callers that alter it must notify the adapter themselves.
 */
package app.payment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import app.payment.holder.AutoPayViewHolder
import app.payment.holder.CashOnDeliveryViewHolder
import app.payment.holder.DigitalPaymentViewHolder
import app.payment.holder.PayLaterViewHolder
import app.payment.holder.PaymentMethodViewHolder
import app.ui.binding.ItemPaymentMethodCashBinding
import app.ui.binding.ItemPaymentMethodWalletBinding
import app.ui.binding.ItemPaymentMethodPayLaterBinding
import app.ui.binding.PaymentMethodWalletBinding

class PaymentMethodAdapter(
    private val paymentMethods: ArrayList<PaymentMethod>,
    private val totalAmount: Double,
    private val listener: PaymentMethodListener
) : RecyclerView.Adapter<PaymentMethodViewHolder>() {

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder; they only need to be
     * distinct from one another.
     */
    companion object {
        private const val TYPE_PAY_LATER = 2
        private const val TYPE_DIGITAL_PAYMENT = 1
        private const val TYPE_MANUAL_BKASH = 3
        private const val TYPE_CASH_ON_DELIVERY = 4
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        // Any code other than 2, 1 or 3 falls through to the cash-on-delivery holder, so code 4
        // and any unknown code both end up there.
        return when (viewType) {
            TYPE_PAY_LATER -> PayLaterViewHolder(
                ItemPaymentMethodPayLaterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            TYPE_DIGITAL_PAYMENT -> DigitalPaymentViewHolder(
                PaymentMethodWalletBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            TYPE_MANUAL_BKASH -> AutoPayViewHolder(
                ItemPaymentMethodWalletBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> CashOnDeliveryViewHolder(
                ItemPaymentMethodCashBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        // Each row gets its own method but the same totalAmount, listener and total item count,
        // whatever its position.
        holder.bind(paymentMethods[position], totalAmount, getItemCount(), this.listener)
    }

    override fun getItemCount(): Int {
        return paymentMethods.size
    }

    override fun getItemViewType(position: Int): Int {
        val paymentMethod = paymentMethods[position]
        // Matching is exact and case-sensitive. For example, "PAY_LATER" gives code 2 and builds a
        // PayLaterViewHolder, while "pay_later" or any unlisted type gives code 4 and a
        // cash-on-delivery row.
        return when (paymentMethod.type) {
            "IXDENIX_PAY" -> TYPE_MANUAL_BKASH
            "DIGITAL_PAYMENT" -> TYPE_DIGITAL_PAYMENT
            "PAY_LATER" -> TYPE_PAY_LATER
            else -> TYPE_CASH_ON_DELIVERY
        }
    }

    /**
     * Callbacks the holders can fire for adding a wallet, bank or card, for linking, removal and
     * details, and for method selection and position changes.
     */
    interface PaymentMethodListener {
        fun onAddWalletClicked()
        fun onAddBankClicked()
        fun onAddCardClicked()
        fun onLinkClicked()
        fun onRemoveClicked()
        fun onDetailsClicked()
        fun onMethodSelected(paymentMethod: PaymentMethod)
        fun onMethodPositionChanged(position: Int)
    }
}
