/*
 * Shows a tappable banner whose text and background tint depend on a numeric due type, and reports
 * taps together with that type. bindDueState stores the type and picks one of four styles. Each
 * style looks up the text view and the container, sets a string resource, and recolors the
 * container's existing background through ColorResolver. Taps on the container go through
 * SingleClickListener to onSingleClick, which forwards the stored type to the listener given to
 * setBnplInfoWidgetClickListener.
 */
package com.ixdenix.user.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixdenix.user.R
import com.ixdenix.user.ViewIds
import com.ixdenix.user.i.ColorResolver
import com.ixdenix.user.utils.SingleClickListener

class BnplInfoWidget : LinearLayout, SingleClickListener.SingleClickCallback {

    interface BnplInfoClickListener {
        fun onDueTypeClick(dueType: Int)
    }

    /**
     * Starts at 2, so a tap before any bindDueState call reports 2 even though no style has been
     * applied yet.
     */
    private var dueType = 2
    private var listener: BnplInfoClickListener? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.widget_bnpl_info, this)
        val llBnplInfoWidget: LinearLayout = findViewById(ViewIds.llBnplInfoWidget)
        llBnplInfoWidget.setOnClickListener(SingleClickListener(this))
    }

    private fun showBillDueStyle() {
        val tvBnplInfoText: TextView = findViewById(ViewIds.tvBnplInfoText)
        tvBnplInfoText.text = context.getString(R.string.txt_bill_due_pay_now)

        val llBnplInfoWidget: LinearLayout = findViewById(ViewIds.llBnplInfoWidget)

        ColorResolver.setColor(llBnplInfoWidget.background, ContextCompat.getColor(context, R.color.text_color_red))
    }

    private fun showPaySmarterStyle() {
        val tvBnplInfoText: TextView = findViewById(ViewIds.tvBnplInfoText)
        tvBnplInfoText.text = context.getString(R.string.txt_pay_smarter_pay_later)

        val llBnplInfoWidget: LinearLayout = findViewById(ViewIds.llBnplInfoWidget)

        ColorResolver.setColor(llBnplInfoWidget.background,
                ContextCompat.getColor(context, R.color.theme_color_bnpl))
    }

    private fun showSignupStyle() {
        val tvBnplInfoText: TextView = findViewById(ViewIds.tvBnplInfoText)
        tvBnplInfoText.text = context.getString(R.string.txt_bnpl_required_signup)

        val llBnplInfoWidget: LinearLayout = findViewById(ViewIds.llBnplInfoWidget)
        ColorResolver.setColor(llBnplInfoWidget.background,
                ContextCompat.getColor(context, R.color.theme_color_bnpl))
    }

    /**
     * Fills the day-count format string with timeLeft, tints with the theme color, then fixes the
     * plural. For example, with timeLeft 1 every "days" in the text becomes "day", while 2 or null
     * leaves the text unchanged.
     */
    private fun setRegularDueStyle(timeLeft: Int?) {
        val tvBnplInfoText: TextView = findViewById(ViewIds.tvBnplInfoText)
        val text = context.getString(R.string.txt_paylater_billing_date_in_days)
        val daysRemainingText = String.format(text, timeLeft)
        tvBnplInfoText.text = daysRemainingText
        val llBnplInfoWidget: LinearLayout = findViewById(ViewIds.llBnplInfoWidget)
        ColorResolver.setColor(llBnplInfoWidget.background,
                ContextCompat.getColor(context, R.color.theme_color_bnpl))

        // use the singular form when only one day is left
        try {
            val before = tvBnplInfoText.text.toString()
            if (timeLeft != null && timeLeft == 1 && before.contains("days")) {
                val after = before.replace("days", "day")
                tvBnplInfoText.text = after
            }
        } catch (e: Exception) {
            // Any exception in the singular fix is passed to ColorResolver.logException, and the
            // formatted text already set stays in place.
            ColorResolver.logException(e)
        }
    }

    fun bindDueState(dueType: Int, timeLeft: Int?) {
        this.dueType = dueType
        // 1 is signup, 2 is bill due with a red tint, and 3 is regular due with a day count. Any
        // other value, such as 0, falls to the pay-later style.
        when (dueType) {
            1 -> showSignupStyle()

            2 -> showBillDueStyle()

            3 -> setRegularDueStyle(timeLeft)

            else -> showPaySmarterStyle()
        }
    }

    /**
     * Does nothing when no listener has been set.
     */
    override fun onSingleClick(v: View?) {
        listener?.onDueTypeClick(dueType)
    }

    fun setBnplInfoWidgetClickListener(listener: BnplInfoClickListener) {
        this.listener = listener
    }
}
