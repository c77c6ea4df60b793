/*
 * Shows one suggestion amount, formatted by formatTakaInt, in a TextView. The text colour and
 * background switch between selected and default resources according to model.selected. Row clicks
 * are forwarded to the adapter's listener.
 */
package app.withdraw.suggestion

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.extensions.formatTakaInt
import res.ColorRes
import res.DrawableRes
import res.IdRes
import withdraw.model2.WithdrawSuggestionModel

class WithdrawSuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once per holder and reused on every bind.
     */
    private val suggestionText: TextView = itemView.findViewById(IdRes.tvWithdrawSuggestion)

    fun bind(model: WithdrawSuggestionModel, listener: WithdrawSuggestionAdapter.OnSuggestionClickListener ){
        suggestionText.text = model.amount.formatTakaInt()

        // Both branches set a colour, so a recycled holder that last showed a selected item is
        // reset when it is bound to an unselected one; the background below follows the same rule.
        val textColorRes = if (model.selected) ColorRes.suggestionTextSelected else ColorRes.suggestionTextDefault
        suggestionText.setTextColor(ContextCompat.getColor(itemView.context, textColorRes))

        val backgroundRes = if (model.selected)
            DrawableRes.suggestionBackgroundSelected
        else
            DrawableRes.suggestionBackgroundDefault

        suggestionText.setBackgroundResource(backgroundRes)

        // Each bind replaces the previous click listener, so a recycled row never reports through
        // a stale listener.
        itemView.setOnClickListener {
            notifyItemClicked(listener, this, it)
        }
    }

    // Passes the clicked item's adapter position to the listener
     private fun notifyItemClicked(
        listener: WithdrawSuggestionAdapter.OnSuggestionClickListener,
        viewHolder: WithdrawSuggestionViewHolder,
        clickedView: View
    ) {
        // bindingAdapterPosition is read at click time, so it reflects moves since the bind. It is
        // RecyclerView.NO_POSITION (-1) when the holder is no longer bound, and the listener
        // receives that value unchanged.
        listener.onSuggestionClick(viewHolder.bindingAdapterPosition)
    }
}
