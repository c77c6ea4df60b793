/*
 * Binds a recent search row in one of two layouts: a plain address with a remove icon, or a saved
 * address with its type label and icon. Row taps go to the listener with code 5, and taps on the
 * remove icon go to onItemLongClicked.
 */
package app.ride.estimation

import android.view.View
import app.address6.RecentSearchItem
import app.ui.binding.RecentSearchedAddressBinding
import com.ixdenix.user.R
import ride.adapters.SavedAddressAdapter

class RecentSearchViewHolder(private val binding: RecentSearchedAddressBinding) : BaseAddressViewHolder<RecentSearchItem>(binding.root) {

    fun bind(item: RecentSearchItem) {

        // The cast throws when the base listener is null or is not a SavedAddressListener.
        val savedAddressListener = listener as SavedAddressAdapter.SavedAddressListener

        itemView.setOnClickListener { view -> onItemClick(savedAddressListener, item, view) }

        // An empty text together with position -1 marks a plain recent search. Any other
        // combination is drawn as a saved address, with position used as the icon's drawable id.
        if (item.text.isEmpty() && item.position == -1)
        {
            binding.savedInfoLayout.visibility = View.GONE
            binding.addressText.visibility = View.VISIBLE
            binding.saveAddressIcon.visibility = View.VISIBLE

            binding.addressText.text = item.address
            binding.icon.setImageResource(R.drawable.ic_recent_searched_address)
            binding.saveAddressIcon.setOnClickListener { view -> onRemoveClick(savedAddressListener, item, view) }
        }
        else
        {
            binding.savedInfoLayout.visibility = View.VISIBLE
            binding.addressText.visibility = View.GONE
            binding.saveAddressIcon.visibility = View.GONE

            binding.savedAddressTypeText.text = item.text
            binding.savedAddressText.text = item.address
            binding.icon.setImageResource(item.position)
        }
    }

    private fun onItemClick(listener: SavedAddressAdapter.SavedAddressListener, item: RecentSearchItem, view: View?) {
        listener.onItemClicked(item, 5)
    }

    private fun onRemoveClick(listener: SavedAddressAdapter.SavedAddressListener, item: RecentSearchItem, view: View?) {
        listener.onItemLongClicked(item)
    }

}
