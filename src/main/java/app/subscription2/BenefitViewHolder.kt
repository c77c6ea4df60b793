package app.subscription2

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PackageBenefitTextBinding

/**
 * ViewHolder class for Benefit item in RecyclerView.
 * Handles the presentation of individual subscription benefits.
 *
 * @property binding View binding for the package benefit text item
 */
class BenefitViewHolder(private val binding: PackageBenefitTextBinding) : RecyclerView.ViewHolder(binding.getRoot()) {

    /**
     * Sets the benefit text with HTML formatting support.
     *
     * @param benefitText HTML formatted text to display
     */
    fun setBenefitText(benefitText: String) {
        // The whole string is treated as HTML markup and replaces the previous text, so a recycled
        // holder never shows an older benefit.
        binding.benefitText.setText(HtmlCompat.fromHtml(benefitText, 0))
    }
}
