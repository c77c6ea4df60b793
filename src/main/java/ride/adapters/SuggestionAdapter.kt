/*
 * Lists bidding fare suggestions, one row per RidesBiddingSuggestion. Each row is bound with its
 * suggestion and the one shared SuggestionListener, whose single callback receives a position
 * index and a fare value.
 */
package ride.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ride.estimation.SuggestionViewHolder
import app.ui.binding.ItemBiddingOfferSuggestionBinding
import ride.model.RidesBiddingSuggestion

class SuggestionAdapter (private val suggestions: ArrayList<RidesBiddingSuggestion>, private val listener: SuggestionListener
) : RecyclerView.Adapter<SuggestionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val binding = ItemBiddingOfferSuggestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SuggestionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        // The list is read by position on every bind, so a change to it only shows after a
        // matching notify call.
        holder.bind(suggestions[position], listener)
    }

    override fun getItemCount(): Int = suggestions.size
    interface SuggestionListener {
        fun onSuggestionClick(positionIndex: Int, fareValue: Int)
    }
}
