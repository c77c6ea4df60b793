/*
 * Binds a list of WithdrawSuggestionModel items to WithdrawSuggestionViewHolder rows and hands
 * each row the shared click listener. The adapter reads the ArrayList it was given directly, so
 * changes made to that list elsewhere appear only after one of this adapter's notify calls.
 */
package app.withdraw.suggestion

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import res.LayoutRes
import withdraw.model2.WithdrawSuggestionModel

class WithdrawSuggestionAdapter(
    private val suggestions: ArrayList<WithdrawSuggestionModel>,
    private val listener: OnSuggestionClickListener
) : RecyclerView.Adapter<WithdrawSuggestionViewHolder>() {

    /**
     * Inflation passes attachToRoot as false because RecyclerView attaches the row to the parent
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        WithdrawSuggestionViewHolder(
            LayoutInflater.from(parent.context).inflate(
                LayoutRes.itemWithdrawSuggestion,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: WithdrawSuggestionViewHolder, position: Int) {
        val suggestion = suggestions[position]
        holder.bind(suggestion, listener)
    }

    override fun getItemCount(): Int = suggestions.size

    /**
     * Receives the clicked row's adapter position, not the model, so callers map the position back
     * to an item themselves.
     */
    interface OnSuggestionClickListener{
        fun onSuggestionClick( position : Int)
    }

}
