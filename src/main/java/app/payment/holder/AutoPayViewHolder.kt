/*
 * Renders the auto-pay payment row on top of the shared base bind, which fills the name, icon,
 * fares and listeners; this holder then tints the message and picks one of three layouts. With an
 * auto-pay account it shows the masked number, a tag, an add-money button and any error. Without
 * one, it shows either a connect link or the token from PaymentHelper, with an optional enable
 * link. Last, an unselected row is disabled and may get an error from its error code, while a
 * selected row is enabled.
 */
package app.payment.holder

import android.view.View
import app.payment.adapter.PaymentMethodAdapter.PaymentMethodListener
import app.ui.binding.ItemPaymentMethodWalletBinding
import app.ui.util.makeLinks
import app.extensions.getColorCompat
import app.util2.PaymentHelper
import com.ixdenix.user.R
import com.ixdenix.user.ui.core.payment.model.PaymentMethod

class AutoPayViewHolder(private val binding: ItemPaymentMethodWalletBinding)
        : PaymentMethodViewHolder(binding.root) {

    override fun bind(paymentMethod: PaymentMethod, balance: Double, itemCount: Int, listener: PaymentMethodListener) {
        super.bind(paymentMethod, balance, itemCount, listener)

        setMessageColor(R.color.newPayThemeColor)

        bindAutoPay(paymentMethod, listener)
    }

    private fun bindAutoPay(method: PaymentMethod, listener: PaymentMethodListener) {
        val autoPay = method.autoPay
        if (autoPay != null) {
            binding.payLoggedInNumber.text = autoPay.maskedNumber
            binding.payLoggedInNumber.visibility = View.VISIBLE
            binding.autoPayTag.visibility = View.VISIBLE
            binding.tvEnableAutoPay.visibility = View.GONE
            binding.tvConnectPay.visibility = View.GONE

            // Add money is hidden when the balance is sufficient, or when PaymentHelper has a
            // non-empty auto-pay id whose value differs from this account's slug. An empty id
            // never hides it on its own.
            binding.addMoney.visibility = if (autoPay.isHaveSufficientBalance
                || (PaymentHelper.getAutoPayId().isNotEmpty() && autoPay.slug != PaymentHelper.getAutoPayId())) {

                View.GONE
            } else {
                View.VISIBLE
            }

            val errorMessage = autoPay.errorMessage
            if (errorMessage != null) {
                binding.paymentMethodErrorMessage.visibility = View.VISIBLE
                binding.paymentMethodErrorMessage.text = errorMessage.localize(context)
            } else {
                binding.paymentMethodErrorMessage.visibility = View.GONE
            }
        } else {
            binding.autoPayTag.visibility = View.GONE
            binding.addMoney.visibility = View.GONE
            binding.paymentMethodErrorMessage.visibility = View.GONE

            // There is no auto-pay account here. A null or empty token shows only the connect
            // link; otherwise the token text replaces the masked number.
            val payToken = PaymentHelper.getAutoPayToken()
            if (payToken.isNullOrEmpty()) {
                binding.payLoggedInNumber.visibility = View.GONE
                binding.tvConnectPay.visibility = View.VISIBLE
                binding.tvEnableAutoPay.visibility = View.GONE

                // Makes the connect-now text inside tvConnectPay clickable in the theme color, and
                // a tap calls onAddCardClicked.
                binding.tvConnectPay.makeLinks(
                    *arrayOf<Pair<String, View.OnClickListener>>(Pair(context.getString(R.string.new_pay_connect_now),
                        object : View.OnClickListener {
                            override fun onClick(view: View) {
                                listener.onAddCardClicked()
                            }
                        })), color = getColorCompat(context, R.color.newPayThemeColor))
            } else {
                binding.payLoggedInNumber.visibility = View.VISIBLE
                binding.tvConnectPay.visibility = View.GONE
                binding.payLoggedInNumber.text = payToken

                // The enable link, which calls onAddBankClicked, appears only for an eligible
                // method that already has a token.
                if (method.isAutoPayEligible) {
                    binding.tvEnableAutoPay.visibility = View.VISIBLE

                    binding.tvEnableAutoPay.makeLinks(
                        *arrayOf<Pair<String, View.OnClickListener>>(Pair(context.getString(R.string.enable_auto_pay),
                            object : View.OnClickListener {
                                override fun onClick(view: View) {
                                    listener.onAddBankClicked()
                                }
                            })), color = getColorCompat(context, R.color.newPayThemeColor))
                } else {
                    binding.tvEnableAutoPay.visibility = View.GONE
                }
            }
        }

        val errorCode = method.errorCode
        // This runs after the layout branch. For an unselected row, disable hides the message
        // view, and showPayError can then override the add-money and error visibility chosen
        // above.
        if(!method.isSelected) {
            disable(method)
            if(errorCode != null)
                showPayError(errorCode, method)
        } else {
            enable(method)
        }

        // The handler is attached on every bind, even when the add-money button is hidden.
        binding.addMoney.setOnClickListener { listener.onAddWalletClicked() }
    }

    /**
     * Always shows the error view and hides add money before the switch. Only code 1 brings add
     * money back. Code 7 shows the method's own errorMessage instead of a string resource. Any
     * unlisted code disables the method and shows the generic error text.
     */
    private fun showPayError(errorCode: Int?, method: PaymentMethod) {
        binding.paymentMethodErrorMessage.visibility = View.VISIBLE
        binding.addMoney.visibility = View.GONE

        // Codes 10001 and 5 keep the method selectable so the user can retry
        when(errorCode){
            1 -> {
                disable(method)
                binding.addMoney.visibility = View.VISIBLE
                binding.paymentMethodErrorMessage.text = context.getString(R.string.pay_insufficient_balance)
            }
            10001 -> {
                enable(method)
                binding.paymentMethodErrorMessage.text = context.getString(R.string.an_error_has_occurred_please_try_again)
            }
            10 -> {
                disable(method)
                binding.paymentMethodErrorMessage.text = context.getString(R.string.pay_daily_limit_reached)
            }
            11 -> {
                disable(method)
                binding.paymentMethodErrorMessage.text = context.getString(R.string.pay_monthly_limit_reached)
            }
            7 -> {
                disable(method)
                binding.paymentMethodErrorMessage.text = method.errorMessage
            }
            5 -> {
                enable(method)
                binding.paymentMethodErrorMessage.text = context.getString(R.string.an_error_has_occurred_please_try_again)
            }
            else -> {
                disable(method)
                binding.paymentMethodErrorMessage.text = context.getString(R.string.an_error_has_occurred)
            }
        }
    }

}
