/*
 * Renders a pay-later row that switches between a dues card, a signup card and a plain info line,
 * driven entirely by setBnplInfo. Both constructors inflate the binding, resolve the red, orange
 * and green tints once and attach a debounced click handler to the root layout, so state is pushed
 * in afterwards through setBnplInfo and setBnplWidgetClickListener. setBnplInfo toggles
 * layoutBnplCard against layoutRegularPayLaterPaySmart, fills the card text and tints the dot.
 * onSingleClick then reports the stored hasDues flag to the registered listener, or does nothing
 * if none is set.
 */
package com.ixdenix.user.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import payment.model.BnplStatus
import com.ixdenix.user.R
import app.ui.binding.WidgetBnplBinding
import app.city.AppSettings
import app.util2.DebouncedClickListener
import app.util2.AppUtils
import app.util2.isSingleActiveFlag
import app.ui.util.formatDecimalPrice

/**
 * Shows one of three states from a BnplStatus: a dues card, a signup card, or the regular
 * pay-later text. A tap passes the last computed hasDues to the listener.
 */
class BnplWidget : LinearLayout, DebouncedClickListener.OnSingleClickListener {
    private val binding: WidgetBnplBinding
    private var clickListener: BnplClickListener? = null
    private val redColor: Int
    private val orangeColor: Int
    private val greenColor: Int
    /**
     * Only the due branch with a non-null amount sets this to true. It keeps its last value
     * between calls, so a tap reports the outcome of the latest setBnplInfo.
     */
    private var hasDues = false

    /**
     * Resolves all three tint colors up front so setBnplInfo can switch dot and highlight colors
     * without more resource lookups.
     */
    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        binding = WidgetBnplBinding.inflate(LayoutInflater.from(context), this, true)
        redColor = ContextCompat.getColor(context, R.color.courier_red)
        orangeColor = ContextCompat.getColor(context, R.color.colorOrange)
        greenColor = ContextCompat.getColor(context, R.color.color_text_green)
        bindClickListener()
    }

    constructor(
        context: Context,
        set: AttributeSet?,
        i: Int
    ) : super(context, set, i) {
        binding = WidgetBnplBinding.inflate(LayoutInflater.from(context), this, true)
        redColor = ContextCompat.getColor(context, R.color.courier_red)
        orangeColor = ContextCompat.getColor(context, R.color.colorOrange)
        greenColor = ContextCompat.getColor(context, R.color.color_text_green)
        bindClickListener()
    }

    interface BnplClickListener {
        fun onPayClicked(hasDues: Boolean)
    }

    /**
     * Only swaps the visible layout and text; it does not touch hasDues or the dot tint.
     */
    private fun showSmarterPayLater() {
        binding.tvRegularInfo.text = context.getString(R.string.bnpl_pay_smarter_pay_later)
        binding.layoutBnplCard.visibility = GONE
        binding.layoutRegularPayLaterPaySmart.visibility = VISIBLE
    }

    /**
     * Shows the card with the signup text and a green dot, and clears hasDues so a tap is reported
     * as not owing.
     */
    private fun showRequiredSignup() {
        hasDues = false
        binding.layoutBnplCard.visibility = VISIBLE
        binding.layoutRegularPayLaterPaySmart.visibility = GONE
        binding.tvBnplCardText.text = context.getString(R.string.bnpl_required_signup)
        setPayLaterDotColor(greenColor)
    }

    /**
     * Picks a state in order: an available due wins, then the signup check, else the plain info
     * line. Within the due branch, a missing amount falls back to a green tap-to-pay card, a
     * pending due gets red highlighting and any other due gets orange. Example: isDueAvailable
     * true, dueAmount present, isPending null gives the orange pay-here text.
     */
    fun setBnplInfo(bnplEntity: BnplStatus) {
        bnplEntity.dueStatus.apply {
            if (isDueAvailable) {
                binding.layoutBnplCard.visibility = VISIBLE
                binding.layoutRegularPayLaterPaySmart.visibility = GONE

                // Copied into a local so the null check below smart-casts it for
                // formatDecimalPrice.
                val amount = dueAmount
                if (amount == null) {
                    hasDues = false
                    binding.tvBnplCardText.text = context.getText(R.string.bnpl_tap_to_pay_dues)
                    setPayLaterDotColor(greenColor)
                    // Returns from setBnplInfo itself, since apply's lambda is inline, so the
                    // amount formatting below is skipped.
                    return
                }

                // The currency symbol comes from the app-wide settings for this context and is
                // handed to formatDecimalPrice with the amount.
                val symbol = AppSettings.getInstance(context).currencySymbol
                val formattedAmount = formatDecimalPrice(
                    amount,
                    context,
                    symbol
                )
                this@BnplWidget.hasDues = true
                // Compared with true, so a null isPending is treated like false and takes the
                // orange branch.
                if (isPending == true) {
                    // Fills the pay-now template with the formatted amount, then gives the
                    // highlight string and red to highlightTextColor for the emphasized part.
                    AppUtils.highlightTextColor(
                        binding.tvBnplCardText,
                        String.format(
                            context.getString(R.string.bnpl_due_pay_now),
                            formattedAmount
                        ),
                        context.getString(R.string.bnpl_due_pay_now_highlight),
                        redColor
                    )
                    setPayLaterDotColor(redColor)
                } else {
                    AppUtils.highlightTextColor(
                        binding.tvBnplCardText,
                        String.format(
                            context.getString(R.string.bnpl_due_pay_here),
                            formattedAmount
                        ),
                        context.getString(R.string.bnpl_due_pay_here_highlight),
                        orangeColor
                    )
                    setPayLaterDotColor(orangeColor)
                }
            } else if (isSingleActiveFlag(
                        status?.isEligible,
                        status?.isIdentityVerified,
                        status?.isAutoSignedUp
                    )
            ) {
                // Reached only when no due is available and isSingleActiveFlag accepts the three
                // status flags. Each flag is null when status is null.
                showRequiredSignup()
            } else {
                hasDues = false
                showSmarterPayLater()
            }
        }
    }

    private fun bindClickListener() {
        // Wraps this widget in DebouncedClickListener, so taps on the root layout arrive through
        // onSingleClick.
        binding.rootLayout.setOnClickListener(DebouncedClickListener(this))
    }

    /**
     * Wraps the drawable currently on ivCardDot with DrawableCompat and applies the tint to that
     * wrapper.
     */
    private fun setPayLaterDotColor(color: Int) {
        var drawable = binding.ivCardDot.drawable
        drawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(drawable, color)
    }

    override fun onSingleClick(v: View?) {
        // Does nothing until setBnplWidgetClickListener has been called.
        clickListener?.onPayClicked(hasDues)
    }

    fun setBnplWidgetClickListener(listener: BnplClickListener) {
        this.clickListener = listener
    }
}
