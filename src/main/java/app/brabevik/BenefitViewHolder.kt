/*
 * Shows one insurance benefit in a text view: the plain message when the entry has no highlight,
 * otherwise the message with its highlighted part styled by AppUtils in the ash text colour.
 */
package app.brabevik

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import ride.model.InsuranceConfig.TextToShow
import app.ui.binding.ItemInsuranceBenefitsBinding
import app.util2.AppUtils

class BenefitViewHolder(private val binding: ItemInsuranceBenefitsBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(textToShow: TextToShow) {
        val highlight = textToShow.getHighlight()
        // A highlight that is null or empty both fall to the plain branch, so no styling is
        // applied.
        if (highlight.isNullOrEmpty()) binding.tvBenefit.text = textToShow.getMsg()
        else AppUtils.highlightTextBold(
            binding.tvBenefit, textToShow.getMsg(), textToShow.getHighlight(), ContextCompat.getColor(
                itemView.context, R.color.text_color_ash
            )
        )
    }
}
