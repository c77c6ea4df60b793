/*
 * Renders one deposit suggestion as a tappable chip showing the model's formatted amount. Text
 * colour and background both switch between selected and unselected resources on the same
 * isSelected flag, so the two always agree.
 */
package app.payment.list

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorRes
import app.res.DrawableRes
import app.res.IdRes
import payment.deposit.DepositSuggestionModel

class DepositSuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val suggestionText: TextView = itemView.findViewById(IdRes.tvDepositSuggestion)

    fun bind(
        suggestion: DepositSuggestionModel,
        listener: DepositSuggestionAdapter.OnSuggestionClickListener
    ) {
        suggestionText.text = suggestion.getFormattedAmount()

        val context = itemView.context
        // ContextCompat.getColor resolves the colour resource against the row's context, giving
        // the packed ARGB int that setTextColor expects instead of a resource id.
        val textColor = if (suggestion.isSelected) {
            ContextCompat.getColor(context, ColorRes.suggestion_text_selected)
        } else {
            ContextCompat.getColor(context, ColorRes.suggestion_text_unselected)
        }
        suggestionText.setTextColor(textColor)

        val backgroundRes = if (suggestion.isSelected) {
            DrawableRes.bg_deposit_suggestion_selected
        } else {
            DrawableRes.bg_deposit_suggestion_unselected
        }
        suggestionText.setBackgroundResource(backgroundRes)

        itemView.setOnClickListener {
            listener.onSuggestionSelected(bindingAdapterPosition)
        }
    }
}
