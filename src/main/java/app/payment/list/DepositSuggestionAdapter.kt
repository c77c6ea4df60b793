/*
 * Lists deposit suggestions in a RecyclerView, inflating the suggestion layout for each row and
 * letting DepositSuggestionViewHolder format, style and wire it. Selection state lives on the
 * models, so the adapter keeps no state beyond the list and listener.
 */
package app.payment.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutRes
import payment.deposit.DepositSuggestionModel

class DepositSuggestionAdapter(
    private val suggestions: ArrayList<DepositSuggestionModel>,
    private val listener: OnSuggestionClickListener
) : RecyclerView.Adapter<DepositSuggestionViewHolder>() {

    interface OnSuggestionClickListener {
        fun onSuggestionSelected(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepositSuggestionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes.item_deposit_suggestion_pay, parent, false)
        return DepositSuggestionViewHolder(view)
    }

    /**
     * A changed isSelected appears only once the row is bound again.
     */
    override fun onBindViewHolder(holder: DepositSuggestionViewHolder, position: Int) {
        val suggestion = suggestions[position]
        holder.bind(suggestion, listener)
    }

    override fun getItemCount(): Int = suggestions.size
}
