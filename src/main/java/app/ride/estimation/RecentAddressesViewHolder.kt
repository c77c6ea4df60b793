/*
 * Binds a group of saved addresses into a nested horizontal list, showing either all of them or
 * only the first three together with a see all link that calls onAddAddressClick.
 */
package app.ride.estimation

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address6.AddressListItem
import app.ui.binding.SavedAddressListBinding2
import ride.adapters.SavedAddressAdapter
import ride.adapters.AddressAdapter
import ride.model.RideItem

class RecentAddressesViewHolder(private val binding: SavedAddressListBinding2) : BaseAddressViewHolder<AddressListItem>(binding.root) {

    fun bind(item: AddressListItem) {

        // The base listener is cast to SavedAddressListener; a null listener, or a listener of
        // another type, makes this cast throw.
        val savedAddressListener = listener as SavedAddressAdapter.SavedAddressListener

        val addresses = ArrayList<RideItem>()
        if (item.isShowAll) {
            addresses.addAll(item.addresses)
            binding.seeAll.visibility = View.GONE
        } else {
            binding.seeAll.visibility = View.VISIBLE
            binding.seeAll.setOnClickListener { view -> onMoreClick(savedAddressListener, view) }
            // For example, five addresses are cut to the first three, while three or fewer are
            // shown as they are.
            if (item.addresses.size > 3) {
                addresses.addAll(item.addresses.subList(0, 3))
            } else {
                addresses.addAll(item.addresses)
            }
        }

        // A new layout manager and a new adapter are created on every bind, and the list shares
        // the outer listener.
        binding.savedAddresses.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        binding.savedAddresses.adapter = AddressAdapter(addresses, savedAddressListener)
    }

    private fun onMoreClick(listener: SavedAddressAdapter.SavedAddressListener, view: View?) {
        listener.onAddAddressClick()
    }
}
