/*
 * Binds one suggested bid amount as a tappable chip whose background and text color follow
 * isSelected. Taps are reported with the row position and the amount.
 */
package app.ride.estimation

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemBiddingOfferSuggestionBinding
import app.ui.util.formatIntPrice
import app.extensions.getColorCompat
import app.extensions.getDrawableCompat
import com.ixdenix.user.R
import ride.adapters.SuggestionAdapter
import ride.model.RidesBiddingSuggestion

class SuggestionViewHolder(private val binding: ItemBiddingOfferSuggestionBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private val context = binding.root.context

    fun bind(suggestion: RidesBiddingSuggestion, listener: SuggestionAdapter.SuggestionListener) {
        binding.offerText.text = formatIntPrice(suggestion.suggestion, context)
        binding.offerText.background =
            getDrawableCompat(
                context,
                if (suggestion.isSelected) R.drawable.bg_rides_offer_suggestion_selected else R.drawable.bg_rides_offer_suggestion
            )
        binding.offerText.setTextColor(
            getColorCompat(
                context,
                if (suggestion.isSelected) R.color.colorWhite else R.color.text_color_red
            )
        )
        // bindingAdapterPosition is read when the tap happens, not at bind time, so it reflects
        // later moves. It can be RecyclerView.NO_POSITION while the row is being removed.
        binding.offerText.setOnClickListener {
            listener.onSuggestionClick(
                bindingAdapterPosition,
                suggestion.suggestion
            )
        }
    }
}
