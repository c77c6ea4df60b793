/*
 * Fills one fund-source row with the masked account number, a channel label, a selection check and
 * availability styling. The icon is loaded with a placeholder that depends on the source type.
 * Sources whose channelStatus is false get disabled text colours, an unsaturated icon at 0.7 alpha
 * and the unavailable tag, and they never show the recommended tag.
 */
package addmoney.fragment

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.PayUtils
import app.ui.util.getColorCompat
import app.extensions.loadImage
import com.melralio.usersdk.R
import payment2.FundSource

internal class FundSourceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val sourceIcon: ImageView = itemView.findViewById(R.id.sourceIconIv)
    private val accountNumber: TextView = itemView.findViewById(R.id.accountNumberTv)
    private val channelName: TextView = itemView.findViewById(R.id.channelNameTv)
    private val selectedIcon: ImageView = itemView.findViewById(R.id.selectedIv)
    private val recommendedTag: TextView = itemView.findViewById(R.id.tvRecommended)
    private val unavailableTag: TextView = itemView.findViewById(R.id.tvUnavailable)

    fun bindFundSource(fundSource: FundSource, isSelected: Boolean) {
        val context = itemView.context
        accountNumber.text = fundSource.accountNoMasked

        // A sourceType other than "bank", "card" or "mfs" matches no branch, so the icon and
        // channel name keep whatever the recycled row held before.
        when {
            fundSource.sourceType == "bank" -> {
                sourceIcon.loadImage(fundSource.icon, R.drawable.ic_bank_placeholder)
                channelName.text = fundSource.bankName
            }
            fundSource.sourceType == "card" -> {
                sourceIcon.loadImage(fundSource.icon, R.drawable.ic_card_placeholder)
                // The card label is a string resource id that PayUtils.getCardIcon picks from the
                // channel.
                channelName.text =
                    context.getString(PayUtils.getCardIcon(fundSource.sourceTypeChannel))
            }
            fundSource.sourceType == "mfs" -> {
                sourceIcon.loadImage(fundSource.icon, R.drawable.ic_card_placeholder)
                channelName.text = context.getString(R.string.mobile_financial_service)
            }
        }

        selectedIcon.visibility = if (isSelected) View.VISIBLE else View.GONE

        // Both branches set every styling property, so a recycled row never keeps the previous
        // item's availability look.
        if (fundSource.channelStatus) {
            unavailableTag.visibility = View.GONE
            accountNumber.setTextColor(context.getColorCompat(R.color.text_primary))
            channelName.setTextColor(context.getColorCompat(R.color.text_secondary))

            val matrix = ColorMatrix()
            // Saturation 1 is the identity matrix, which clears a grey filter left by an earlier
            // binding of this row.
            matrix.setSaturation(1f)
            val filter = ColorMatrixColorFilter(matrix)
            sourceIcon.colorFilter = filter
            sourceIcon.alpha = 1f
        } else {
            unavailableTag.visibility = View.VISIBLE
            accountNumber.setTextColor(context.getColorCompat(R.color.text_disabled))
            channelName.setTextColor(context.getColorCompat(R.color.text_disabled))

            // Grey out the icon of an unavailable source
            val matrix = ColorMatrix()
            matrix.setSaturation(0.0f)
            val filter = ColorMatrixColorFilter(matrix)
            sourceIcon.colorFilter = filter
            sourceIcon.alpha = 0.7f
        }

        // The tag is visible only when the source is both recommended and available; recommended
        // true with channelStatus false gives GONE.
        recommendedTag.visibility = if (fundSource.recommended.not() ||
            fundSource.channelStatus.not()
        ) View.GONE else View.VISIBLE
    }
}
