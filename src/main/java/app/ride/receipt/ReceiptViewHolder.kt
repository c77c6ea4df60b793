/*
 * Binds one receipt row: the title and value text, border visibility and text style chosen from
 * the row's type, and the value's color. Type "h1" shows the double border and "h2" the single
 * border. Any other value, including null, shows neither. isEstimation switches between the
 * estimation and ride styles.
 */
package app.ride.receipt

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import com.ixdenix.user.entities.ridesentities.onride.RideReceiptEntity

class ReceiptViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val singleBorderView = itemView.findViewById<View>(R.id.vSingleBorder)
    private val doubleBorderLayout = itemView.findViewById<LinearLayout>(R.id.llDoubleBorder)
    private val titleView = itemView.findViewById<TextView>(R.id.tvReceiptTitle)
    private val valueView = itemView.findViewById<TextView>(R.id.tvReceiptValue)

    /**
     * Maps type and mode to a style. h1 is bold for rides but medium for estimates, h2 is medium
     * in both modes, and anything else is normal.
     */
    private fun getTextStyle(type: String?, isEstimation: Boolean): Int {
        return if (type == "h1") {
            if (isEstimation) {
                R.style.EstimationReceiptMediumText
            } else {
                R.style.RideReceiptBoldText
            }
        } else if (type == "h2") {
            if (isEstimation) {
                R.style.EstimationReceiptMediumText
            } else {
                R.style.RideReceiptMediumText
            }
        } else {
            if (isEstimation) {
                R.style.EstimationReceiptNormalText
            } else {
                R.style.RideReceiptNormalText
            }
        }
    }

    fun bind(rideReceiptEntity: RideReceiptEntity, isEstimation: Boolean) {
        titleView.text = rideReceiptEntity.title
        valueView.text = rideReceiptEntity.value
        // Both visibilities are set on every bind because holders are reused for rows of different
        // types.
        singleBorderView.visibility =
            if (rideReceiptEntity.type == "h2") {
                View.VISIBLE
            } else {
                View.GONE
            }
        doubleBorderLayout.visibility =
            if (rideReceiptEntity.type == "h1") {
                View.VISIBLE
            } else {
                View.GONE
            }

        TextViewCompat.setTextAppearance(
            titleView,
            getTextStyle(rideReceiptEntity.type, isEstimation)
        )
        TextViewCompat.setTextAppearance(
            valueView,
            getTextStyle(rideReceiptEntity.type, isEstimation)
        )

        // The color is set after the text appearance, so it overrides any color that style
        // applies. When valueColor cannot be parsed, the value keeps the style's color.
        try {
            val color = rideReceiptEntity.valueColor
            if (color.isNullOrEmpty()) {
                valueView.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.text_color_normal
                    )
                )
            } else {
                valueView.setTextColor(Color.parseColor(rideReceiptEntity.valueColor))
            }
        } catch (e: Exception) {
            // invalid color , ignore exception
        }
    }
}
