/*
 * Fills one ATM booth row: it loads the logo with a fallback drawable, sets the name and picks one
 * of three charge layouts. These are a free label, a struck-through old charge beside the new one,
 * or a single charge. Charges go through a local formatter that drops the fraction of whole
 * numbers.
 */
package atm.booths

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bank.entity.AtmBoothEntity
import app.extensions.formatPercent
import app.extensions.formatPercentDecimal
import app.extensions.loadImage
import res.R

class AtmBoothViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val context: Context = itemView.context

    private val logoView: ImageView = itemView.findViewById(R.id.ivAtmLogo)
    private val nameView: TextView = itemView.findViewById(R.id.tvAtmName)
    private val chargeTitleView: TextView = itemView.findViewById(R.id.tvChargeTitle)
    private val discountedChargeView: TextView = itemView.findViewById(R.id.tvDiscountedCharge)
    private val previousChargeView: TextView = itemView.findViewById(R.id.tvPreviousCharge)
    private val actualChargeView: TextView = itemView.findViewById(R.id.tvActualCharge)

    fun bind(atmBoothEntity: AtmBoothEntity, listener: AtmBoothAdapter.OnBoothClickListener) {
        logoView.loadImage(atmBoothEntity.iconUrl, R.drawable.pay_ic_atm_kiosk)
        nameView.text = atmBoothEntity.name
        // Each branch sets the visibility of all four charge views, because recycled rows keep
        // whatever the previous booth left. For example, charge 10 with previousCharge 15 takes
        // the second branch, while a previousCharge of 10, 0 or null falls to the last.
        when {
            atmBoothEntity.charge == 0F -> {
                chargeTitleView.visibility = GONE
                previousChargeView.visibility = GONE
                actualChargeView.visibility = GONE
                discountedChargeView.visibility = VISIBLE
                discountedChargeView.text = context.getString(R.string.pay_free_service)
            }
            atmBoothEntity.previousCharge != null && atmBoothEntity.previousCharge != 0F && atmBoothEntity.previousCharge != atmBoothEntity.charge -> {
                chargeTitleView.visibility = VISIBLE
                previousChargeView.visibility = VISIBLE
                discountedChargeView.visibility = VISIBLE
                actualChargeView.visibility = GONE
                discountedChargeView.text = atmBoothEntity.charge.formatAmount()
                val previousCharge = SpannableString(atmBoothEntity.previousCharge.formatAmount())
                previousCharge.setSpan(StrikethroughSpan(), 0, previousCharge.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                previousChargeView.text = previousCharge
            }
            else -> {
                chargeTitleView.visibility = GONE
                previousChargeView.visibility = GONE
                discountedChargeView.visibility = GONE
                actualChargeView.visibility = VISIBLE
                actualChargeView.text = atmBoothEntity.charge.formatAmount()
            }
        }
        // The listener is reset on every bind so a click reports the booth currently shown, not
        // one from an earlier use of this row.
        itemView.setOnClickListener { listener.onBoothClick(atmBoothEntity) }
    }

    /**
     * Whole values such as 5.0 satisfy this % 1 == 0, become the Int 5 and use formatPercent,
     * while 2.5 keeps its fraction through formatPercentDecimal.
     */
    private fun Float.formatAmount() =
            if (this % 1 == 0F) this.toInt().formatPercent()
            else this.formatPercentDecimal()
}
