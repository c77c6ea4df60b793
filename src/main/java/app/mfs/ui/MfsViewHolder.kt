/*
 * Fills one list row with an Mfs icon, name and charge. It picks one of three charge layouts:
 * free, discounted, or plain. Each layout sets the visibility of all four charge views, so a
 * reused row never keeps views left visible by the previous item.
 */
package app.mfs.ui

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.formatPercent
import app.extensions.formatPercentDecimal
import app.extensions.hide
import app.extensions.loadImage
import app.extensions.show
import az.DrawableRes
import az.IdRes
import az.StringRes
import mfs.Mfs

class MfsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val icon: ImageView = itemView.findViewById(IdRes.ivMfs)
    private val name: TextView = itemView.findViewById(IdRes.tvMfsName)
    private val chargeTitle: TextView = itemView.findViewById(IdRes.tvChargeTitle)
    private val discountedCharge: TextView = itemView.findViewById(IdRes.tvDiscountedCharge)
    private val previousCharge: TextView = itemView.findViewById(IdRes.tvPreviousCharge)
    private val actualCharge: TextView = itemView.findViewById(IdRes.tvActualCharge)
    private val context: Context = itemView.context

    fun bindItem(mfsInfo: Mfs) {
        icon.loadImage(mfsInfo.iconUrl, DrawableRes.mfsPlaceholder)
        name.text = mfsInfo.name
        val previous = mfsInfo.previousCharge

        // Branch order matters. A charge of 0 counts as free even if a previous charge exists, so
        // charge 0 with previous 3 shows only the free text.
        when {
            // Free MFS
            mfsInfo.charge == 0F -> {
                chargeTitle.hide()
                previousCharge.hide()
                actualCharge.hide()
                discountedCharge.show()
                discountedCharge.text = context.getString(StringRes.freeCharge)
            }
            // Discounted Payment above 0%
            previous != null && previous != 0f && previous != mfsInfo.charge -> {
                chargeTitle.show()
                previousCharge.show()
                discountedCharge.show()
                actualCharge.hide()
                discountedCharge.text = formatCharge(mfsInfo.charge)

                val string = SpannableString(formatCharge(previous))
                // The strikethrough spans the whole formatted string, from 0 to its length.
                string.setSpan(StrikethroughSpan(), 0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                previousCharge.text = string
            }
            // Non-Discounted
            else -> {
                chargeTitle.show()
                previousCharge.hide()
                discountedCharge.hide()
                actualCharge.show()
                actualCharge.text = formatCharge(mfsInfo.charge)
            }
        }
    }

    /**
     * A remainder of 0 means the charge is a whole number. So 2.0 becomes the Int 2 and goes
     * through formatPercent, while 2.5 goes through formatPercentDecimal.
     */
    private fun formatCharge(charge: Float): String = if (charge % 1 == 0F)
        charge.toInt().formatPercent()
    else charge.formatPercentDecimal()
}
