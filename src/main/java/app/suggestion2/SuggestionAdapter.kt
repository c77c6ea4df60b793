/*
 * Shows each character of a CharArray as one row inflated from item_code_pay. Row taps go to an
 * optional listener, which learns only that a tap happened, not which row was tapped.
 */
package app.suggestion2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R

class SuggestionAdapter(
    private val suggestions: CharArray,
    private val listener: OnSuggestionClickListener?
) : RecyclerView.Adapter<SuggestionViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder =
        LayoutInflater.from(parent.context).inflate(R.layout.item_code_pay, parent, false).let {
            SuggestionViewHolder(it)
        }

    /**
     * The row count equals the array length, so an empty array shows no rows.
     */
    override fun getItemCount(): Int = suggestions.size

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        holder.bind(suggestions[position], listener)
    }

    interface OnSuggestionClickListener {
        fun onClick()
    }
}
