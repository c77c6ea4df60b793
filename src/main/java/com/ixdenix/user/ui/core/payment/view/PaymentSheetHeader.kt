/*
 * A payment-sheet header view that inflates its binding once in init and then redraws the icon,
 * name, subscription badge and auto-pay row whenever setPaymentMethodData is called. There are two
 * display paths. If the method carries autoPay data, the auto-pay row is filled in. Otherwise, for
 * the IXDENIX_PAY type, the stored auto-pay token decides between a "connect now" prompt and the
 * name followed by that token. Taps are forwarded to the PaymentSheetListener given through
 * setListener.
 */
package com.ixdenix.user.ui.core.payment.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.ixdenix.user.R
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import app.ui.binding.PaymentSheetHeaderBinding
import app.util2.PaymentHelper
import app.util2.loadImageDefault
import app.ui.util.getColorCompat
import app.ui.util.addLineBreakIfNecessary
import app.ui.util.boldSpecificText
import app.ui.util.changeColorSpecificText
import app.ui.util.makeLinks

/**
 * Header of the payment sheet showing the selected payment method.
 */
class PaymentSheetHeader(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs) {

    interface PaymentSheetListener {
        fun onPaymentMethodClicked()
        fun onConnectClicked()
        fun onAutoPayClicked()
    }

    private val binding: PaymentSheetHeaderBinding
    /**
     * Stays null until setListener is called, and every click handler uses a safe call, so taps
     * before that do nothing.
     */
    private var listener: PaymentSheetListener? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = PaymentSheetHeaderBinding.inflate(inflater, this, true)
    }

    @SuppressLint("SetTextI18n")
    private fun setMelraLioMethodWithNumber(paymentMethod: PaymentMethod?) {
        // For a token of 1234 this gives "(1234)", and exactly this substring is recoloured on the
        // next lines.
        val tokenText = "(${PaymentHelper.getAutoPayToken()})"
        binding.tvPaymentMethod.text = "${paymentMethod?.name} $tokenText"
        binding.tvPaymentMethod.changeColorSpecificText(
            tokenText,
            context.getColorCompat(R.color.sub_text_color)
        )
    }

    fun setPaymentMethodData(paymentMethod: PaymentMethod?) {
        val imageId = paymentMethod?.imageUrl
        loadImageDefault(imageId, binding.ivPaymentMethod)
        binding.tvPaymentMethod.text = paymentMethod?.name

        // The badge shows only when isSubscribed is exactly true; a null method, a null
        // subscription or a false value all hide it.
        binding.ivSubscription.visibility =
            if (paymentMethod?.bnplSubscription?.isSubscribed == true) View.VISIBLE else View.GONE

        val autoPay = paymentMethod?.autoPay

        if (autoPay != null) {
            binding.rlAutoPay.visibility = View.VISIBLE
            binding.tvPayLoggedInNumber.text = autoPay.maskedNumber

            // Visibility and text both come from the same errorMessage, so the message view is
            // shown only when there is something to localize.
            binding.tvPaymentMethodErrorMessage.visibility =
                if (autoPay.errorMessage == null) View.GONE else View.VISIBLE
            binding.tvPaymentMethodErrorMessage.text = autoPay.errorMessage?.localize(context)

            // "Add money" is hidden when the balance suffices or when another auto-pay account is stored
            binding.tvAddMoney.visibility =
                if ((autoPay.isHaveSufficientBalance) ||
                    (PaymentHelper.getAutoPayId().isNotEmpty() &&
                        autoPay.slug != PaymentHelper.getAutoPayId())
                ) View.GONE else View.VISIBLE
            // With insufficient balance and a stored id of "a", the button shows for slug "a" and
            // is hidden for slug "b". An empty stored id always shows it.
            binding.tvAddMoney.setOnClickListener { listener?.onAutoPayClicked() }

            binding.tvPaymentMethod.boldSpecificText(paymentMethod?.name ?: "")
        } else {
            binding.rlAutoPay.visibility = View.GONE
            when {
                // Matching the literal type makes paymentMethod smart-cast to non-null inside this
                // branch, which is why name is read without a safe call.
                paymentMethod?.type == "IXDENIX_PAY" -> {
                    // A missing or empty token means the account is not connected yet, so the name
                    // gets a "connect now" suffix with its own click target.
                    if (PaymentHelper.getAutoPayToken().isNullOrEmpty()) {
                        val connectNow = context.getString(R.string.new_pay_connect_now)
                        binding.tvPaymentMethod.text =
                            "${paymentMethod.name} (${connectNow})"
                        binding.tvPaymentMethod.addLineBreakIfNecessary(
                            context.getString(R.string.new_pay_connect_now_with_bracket)
                        )
                        binding.tvPaymentMethod.boldSpecificText(connectNow)

                        // The name and the connect-now text are linked separately, so they call
                        // onPaymentMethodClicked and onConnectClicked respectively.
                        binding.tvPaymentMethod.makeLinks(
                            Pair(paymentMethod.name, View.OnClickListener { listener?.onPaymentMethodClicked() })
                        )

                        binding.tvPaymentMethod.makeLinks(
                            Pair(connectNow, View.OnClickListener { listener?.onConnectClicked() }),
                            color = context.getColorCompat(R.color.newPayThemeColor)
                        )
                    } else {
                        setMelraLioMethodWithNumber(paymentMethod)
                        binding.tvPaymentMethod.setOnClickListener { listener?.onPaymentMethodClicked() }
                    }
                }

                else -> {
                    binding.tvPaymentMethod.text = paymentMethod?.name
                }
            }
            // Runs after whichever branch set the text, so the method name is bolded in every
            // non-auto-pay case.
            binding.tvPaymentMethod.boldSpecificText(paymentMethod?.name ?: "")
        }
    }

    fun hideBadge() {
        binding.ivArrow.visibility = View.GONE
    }

    fun setListener(listener: PaymentSheetListener) {
        this.listener = listener
    }
}
