/*
 * Shows a list of suggestion strings using either a compact or a full layout. The text is colored
 * with the primary color when compact and the accent color otherwise. The compact flag is read
 * when a holder is created, so after setCompact, holders that already exist keep their layout and
 * color. Taps report the bound position and its string to the listener set through
 * setClickListener.
 */
package app.suggestion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ids.ColorIds
import app.ids.IdRes
import app.ids.LayoutRes

class SuggestionAdapter(private val suggestions: ArrayList<String>) : RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder>() {

    private var clickListener: OnSuggestionClickListener? = null
    /**
     * Defaults to true, so the compact layout is used unless setCompact(false) runs before holders
     * are created.
     */
    private var compact = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(if (compact) LayoutRes.suggestionCompact else LayoutRes.suggestion, parent, false)
        return SuggestionViewHolder(view, compact)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        holder.suggestionText.text = suggestions[position]
        // The click lambda captures position as it was at bind time; with no listener set, taps do
        // nothing.
        holder.itemView.setOnClickListener {
            clickListener?.onSuggestionClick(position, suggestions[position])
        }
    }

    override fun getItemCount(): Int {
        return suggestions.size
    }

    fun setClickListener(clickListener: OnSuggestionClickListener) {
        this.clickListener = clickListener
    }

    fun setCompact(compact: Boolean) {
        this.compact = compact
    }

    interface OnSuggestionClickListener {
        fun onSuggestionClick(position: Int, suggestion: String)
    }

    class SuggestionViewHolder internal constructor(
            itemView: View,
            private val compact: Boolean
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both layouts need a view with the id IdRes.tvSuggestion; a null result fails when it is
         * assigned to this non-null property.
         */
        val suggestionText: TextView = itemView.findViewById(IdRes.tvSuggestion)

        init {
            suggestionText.setTextColor(
                    if (compact) ContextCompat.getColor(itemView.context, ColorIds.primaryColorId)
                    else ContextCompat.getColor(itemView.context, ColorIds.accentColorId)
            )
        }
    }
}
