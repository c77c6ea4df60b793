/*
 * Binds one transaction type's limit usage into a row: a title chosen from a fixed set of codes,
 * an amount line and a count line, each colored by selection and by whether the monthly or daily
 * limit is exceeded. bind reads either the monthly or the daily fields of TransactionLimitData and
 * writes the limit texts through setPriceText. After each such write it posts a check that
 * rewrites the text in the small style if it wrapped. bindGeneration lets that deferred check skip
 * itself when the holder has been rebound to another row in the meantime.
 */
package app.transactions.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.ui.util.getColorCompat
import app.extensions.setPriceText
import app.limit.TransactionLimitData

class TransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val typeText: TextView = itemView.findViewById(R.id.transactionType)
    private val countLimitText: TextView = itemView.findViewById(R.id.countLimit)
    private val amountLimitText: TextView = itemView.findViewById(R.id.amountLimit)
    private val context: Context = itemView.context

    /**
     * Resolved once per holder; positiveColor comes from limit_exceeded and negativeColor from
     * limit_active, and the code below uses them for exceeded and within-limit values
     * respectively.
     */
    private val defaultColor = context.getColorCompat(R.color.limit_inactive)
    private val positiveColor = context.getColorCompat(R.color.limit_exceeded)
    private val negativeColor = context.getColorCompat(R.color.limit_active)

    // Incremented on every bind so a posted wrap check can tell whether its row is still current.
    private var bindGeneration = 0

    fun bind(monthly: Boolean, titleCode: String, data: TransactionLimitData, selected: Boolean) {
        // Incremented before any early return, so even a bind with an unknown code cancels checks
        // still pending from the previous bind.
        bindGeneration++

        if (!selected) {
            // Greying both limit texts first means a "no limit" text on an unselected row also
            // shows in the inactive color.
            amountLimitText.setTextColor(context.getColorCompat(R.color.limit_inactive))
            countLimitText.setTextColor(context.getColorCompat(R.color.limit_inactive))
        }
        // Any other code returns here, leaving the type, amount and count views as they were.
        when (titleCode) {
            "make_payment" -> typeText.text = context.getString(R.string.make_payment)
            "withdraw_money" -> typeText.text = context.getString(R.string.withdraw_money)
            "add_money" -> typeText.text = context.getString(R.string.add_money)
            "send_money" -> typeText.text = context.getString(R.string.send_money)
            "receive_money" -> typeText.text = context.getString(R.string.receive_money)
            else -> return
        }

        if (monthly) {
            // Title styling: selected and exceeded gives limit_exceeded with ic_limit_exceeded;
            // selected within limit gives limit_active with no icon; unselected gives the default
            // color and ic_limit_default either way.
            if (data.isAnyMonthlyLimitExceeded) {
                typeText.setTextColor(if (selected) positiveColor else defaultColor)
                typeText.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    if (selected) R.drawable.ic_limit_exceeded else R.drawable.ic_limit_default,
                    0
                )
            } else {
                if (!data.isAnyMonthlyLimitExceeded && selected) {
                    typeText.setTextColor(context.getColorCompat(R.color.limit_active))
                    typeText.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, 0, 0)
                } else {
                    typeText.setTextColor(defaultColor)
                    typeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_limit_default, 0)
                }
            }

            // A missing limit shows "no limit" and schedules no wrap check.
            if (data.isMonthlyCountAmountMissing) {
                amountLimitText.text = context.getString(R.string.no_limit)
            } else {

                // Main color: unselected gives defaultColor, selected and exceeded gives
                // positiveColor, selected within limit gives negativeColor, while the second text
                // always keeps defaultColor.
                amountLimitText.setPriceText(
                    firstText = data.monthlyAmountText,
                    secondText = data.monthlyCountText,
                    mainTextColor = if (!selected) defaultColor else if (data.isMonthlyAmountExceeded) positiveColor else negativeColor,
                    secondTextColor = defaultColor
                )
                // Scheduled after the text is set, so the posted check measures the new text.
                scheduleAmountAdjust(true, selected, data)
            }
            if (data.isMonthlyCountCountMissing) {
                countLimitText.text = context.getString(R.string.no_limit)
            } else {

                // Counts are passed as plain numbers, e.g. used 3 of 10 gives "3" and "10".
                countLimitText.setPriceText(
                    firstText = data.monthly.used.count.toString(),
                    secondText = data.monthly.limit.count.toString(),
                    mainTextColor = if (!selected) defaultColor else if (data.isMonthlyCountExceeded) positiveColor else negativeColor,
                    secondTextColor = defaultColor
                )
                scheduleCountAdjust(true, selected, data)
            }
        } else {
            // Same title table as the monthly branch, using the daily exceeded flag.
            if (data.isAnyDailyLimitExceeded) {
                typeText.setTextColor(if (selected) positiveColor else defaultColor)
                typeText.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    if (selected) R.drawable.ic_limit_exceeded else R.drawable.ic_limit_default,
                    0
                )
            } else {
                if (!data.isAnyDailyLimitExceeded && selected) {
                    typeText.setTextColor(context.getColorCompat(R.color.limit_active))
                    typeText.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, 0, 0
                    )
                } else {
                    typeText.setTextColor(defaultColor)
                    typeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_limit_default, 0)
                }
            }
            // Daily binds count before amount; the two views are independent, so the order has no
            // effect.
            if (data.isDailyCountCountMissing) {
                countLimitText.text = context.getString(R.string.no_limit)
            } else {
                countLimitText.setPriceText(

                    firstText = data.daily.used.count.toString(),
                    secondText = data.daily.limit.count.toString(),
                    mainTextColor = if (!selected) defaultColor else if (data.isDailyCountExceeded) positiveColor else negativeColor,
                    secondTextColor = defaultColor
                )
                scheduleCountAdjust(false, selected, data)
            }
            if (data.isDailyCountAmountMissing) {
                amountLimitText.text = context.getString(R.string.no_limit)
            } else {
                amountLimitText.setPriceText(
                    firstText = data.dailyAmountText,
                    secondText = data.dailyCountText,
                    mainTextColor = if (!selected) defaultColor else if (data.isDailyAmountExceeded) positiveColor else negativeColor,
                    secondTextColor = defaultColor
                )
                scheduleAmountAdjust(false, selected, data)
            }
        }
    }

    // Switches to the small text style once the text wraps onto more than one line.
    private fun scheduleAmountAdjust(monthly: Boolean, selected: Boolean, data: TransactionLimitData) {

        // Captures the generation at scheduling time; e.g. bind A sets 1 and posts, bind B sets 2
        // before the runnable runs, and the runnable then sees 1 != 2 and returns.
        val generation = bindGeneration
        // Posting defers the check until the view has been laid out, before which lineCount is 0.
        amountLimitText.post {
            if (generation != bindGeneration) return@post
            if (amountLimitText.lineCount > 1) {
                // Rebuilds the text from data with the same color rule as bind, choosing monthly
                // or daily fields by the flag, but with isSmall set.
                amountLimitText.setPriceText(
                    firstText = if (monthly) data.monthlyAmountText else data.dailyAmountText,
                    secondText = if (monthly) data.monthlyCountText else data.dailyCountText,
                    mainTextColor = if (!selected) defaultColor else if (monthly && data.isMonthlyAmountExceeded) positiveColor else if (!monthly && data.isDailyAmountExceeded) positiveColor else negativeColor,
                    secondTextColor = defaultColor,
                    isSmall = true
                )
            }
            // Sets the current text back into the view so it lays out and redraws with what it now
            // holds.
            amountLimitText.text = amountLimitText.text
        }
    }

    // Switches to the small text style once the text wraps onto more than one line.
    private fun scheduleCountAdjust(monthly: Boolean, selected: Boolean, data: TransactionLimitData) {

        // Same generation guard as the amount check.
        val generation = bindGeneration
        countLimitText.post {
            if (generation != bindGeneration) return@post
            if (countLimitText.lineCount > 1) {
                // Rebuilds the count text from used and limit counts with the same color rule, in
                // the small style.
                countLimitText.setPriceText(
                    firstText = if (monthly) data.monthly.used.count.toString() else data.daily.used.count.toString(),
                    secondText = if (monthly) data.monthly.limit.count.toString() else data.daily.limit.count.toString(),
                    mainTextColor = if (!selected) defaultColor else if (monthly && data.isMonthlyCountExceeded) positiveColor else if (!monthly && data.isDailyCountExceeded) positiveColor else negativeColor,
                    secondTextColor = defaultColor,
                    isSmall = true
                )
            }
            countLimitText.text = countLimitText.text
        }
    }
}
