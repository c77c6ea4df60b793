/*
 * Binds the pay-later row after the base bind, in one of three states. A sign-up layout shows when
 * isSingleActiveFlag holds for the locked, suspended and blocked flags. An insufficient-limit
 * layout shows when dueAmount is below the amount from resolveLimit. Otherwise the normal layout
 * shows dueAmount and the terms link. The terms and subscription views get click handlers on every
 * bind, and the terms handler either clears dues through the listener or opens the terms page,
 * judged against the balance passed to bind.
 */
package app.payment.holder

import android.os.Bundle
import android.view.View
import app.payment.adapter.PaymentMethodAdapter.PaymentMethodListener
import app.ui.binding.ItemPaymentMethodPayLaterBinding
import app.ui.util.formatPrice
import app.tooltip.ui.showSubscriptionTooltip
import app.util2.AppUtils
import app.util2.isSingleActiveFlag
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.core.payment.model.PaymentMethod

class PayLaterViewHolder(private val binding: ItemPaymentMethodPayLaterBinding)
        : PaymentMethodViewHolder(binding.root) {

    override fun bind(paymentMethod: PaymentMethod, balance: Double, itemCount: Int, listener: PaymentMethodListener) {
        super.bind(paymentMethod, balance, itemCount, listener)

        setMessageColor(R.color.themeColorBnpl)

        bindErrorMessage(binding.tvPaymentMethodErrorMessage, paymentMethod)

        binding.ivSubscription.visibility =
            if (paymentMethod.subscription?.isSubscribed == true) View.VISIBLE else View.GONE

        val dueAmount = paymentMethod.dueAmount
        // The flag check comes first, so it wins even when dueAmount is also too low.
        if (isSingleActiveFlag(paymentMethod.isLocked, paymentMethod.isSuspended, paymentMethod.isBlocked)) {
            bindLocked(paymentMethod)
        } else if (dueAmount != null && dueAmount < resolveLimit(paymentMethod, balance)) {
            bindInsufficientLimit(balance, paymentMethod)
        } else {
            bindPayLaterAvailable(paymentMethod)
        }

        binding.tvTerms.setOnClickListener {
            val payLaterDue = paymentMethod.dueAmount
            val payableLimit = paymentMethod.payableLimit

            // Clearing dues needs dueAmount < balance <= payableLimit. For example, due 50,
            // balance 120 and limit 200 log the event and call onRemoveClicked, while a balance of
            // 250 opens the terms page instead.
            if (payLaterDue != null && payLaterDue < balance
                && payableLimit != null && balance <= payableLimit) {

                val bundle = Bundle()
                bundle.putString("Selected Payment Method", paymentMethod.paymentType)

                IxdenixApplication.getInstance().errorLogger.logEvent("RV2_ClearDue", bundle)

                listener.onRemoveClicked()
            } else {
                AppUtils.openBrowser(context, "Pay Later", "https://app.example/terms-of-service-pay-later/")
            }
        }

        binding.ivSubscription.setOnClickListener {
            val subscription = paymentMethod.subscription
            // The tooltip appears only for a subscribed method with a non-empty name; any other
            // tap does nothing.
            if (subscription != null && subscription.isSubscribed) {
                val subscriptionName = subscription.name
                if (!subscriptionName.isNullOrEmpty()) {
                    binding.ivSubscription.showSubscriptionTooltip(context, subscriptionName)
                }
            }
        }
    }

    private fun bindPayLaterAvailable(method: PaymentMethod) {
        binding.tvNewTag.visibility = View.GONE
        binding.layoutSignup.visibility = View.GONE

        binding.layoutBalance.visibility = View.VISIBLE

        binding.tvBalanceTitle.visibility = View.VISIBLE
        binding.tvBalance.visibility = View.VISIBLE

        binding.tvBalanceTitle.text = context.getString(R.string.due_limit_for_pay_later)
        binding.tvBalance.text =
            method.dueAmount?.let { formatPrice(it, context, method.currency, false) }
        binding.vTermsIndicator.visibility = View.VISIBLE

        binding.tvTerms.visibility = View.VISIBLE
        binding.tvTerms.text = context.getString(R.string.txt_terms)

        enable(method)

        bindDueAmount(method)
    }

    private fun bindInsufficientLimit(balance: Double, method: PaymentMethod) {
        binding.tvNewTag.visibility = View.GONE
        binding.layoutSignup.visibility = View.GONE

        binding.layoutBalance.visibility = View.VISIBLE

        binding.tvBalanceTitle.text = context.getString(R.string.insufficient_due_limit_for_pay_later)

        binding.tvBalance.visibility = View.GONE
        binding.vTermsIndicator.visibility = View.GONE

        binding.tvTerms.visibility = View.GONE

        disable(method)

        bindDueAmount(method)

        // Terms was hidden above and is shown again here only when the balance fits within
        // payableLimit, relabelled as a clear-dues action.
        val payableLimit = method.payableLimit

        if (payableLimit != null && balance <= payableLimit) {
            binding.tvTerms.visibility = View.VISIBLE
            binding.tvTerms.text = context.getString(R.string.clear_pay_later_dues_now)
        } else {
            binding.tvTerms.visibility = View.GONE
        }

    }

    /**
     * Shows the discount text only when both fares are present, discountedFare < actualFare and
     * the text is non-empty. For example, 90 vs 100 with text shows it, while 100 vs 100 hides it.
     */
    private fun bindDueAmount(method: PaymentMethod) {
        val discountedFare = method.discountedFare
        val actualFare = method.actualFare

        if (discountedFare != null && actualFare != null && discountedFare < actualFare) {
            binding.tvPayLaterDiscount.visibility = if (method.discountText.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.tvPayLaterDiscount.text = method.discountText
        } else {
            binding.tvPayLaterDiscount.visibility = View.GONE
        }
    }

    /**
     * This state keeps the method enabled, so a radio tap reaches select. For PAY_LATER with this
     * flag state, select calls onLinkClicked instead of changing the selection.
     */
    private fun bindLocked(method: PaymentMethod) {
        binding.tvNewTag.visibility = View.VISIBLE

        binding.layoutBalance.visibility = View.GONE

        binding.layoutSignup.visibility = View.VISIBLE

        enable(method)
    }

    /**
     * Prefers discountedFare, then actualFare, then the balance. For example, a null discount with
     * actualFare 100 gives 100, and both null gives the balance.
     */
    private fun resolveLimit(method: PaymentMethod, balance: Double): Double {
        return method.discountedFare ?: (method.actualFare ?: balance)
    }

}
