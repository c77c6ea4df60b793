/*
 * Shows RideItem addresses as horizontal saved-address rows in a RecyclerView, one row for each
 * entry in the list passed in.
 */
package ride.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ride.estimation.SavedAddressViewHolder
import app.ui.binding.ItemHorizontalSavedAddressBinding
import ride.model.RideItem

class AddressAdapter(
    private val addresses: ArrayList<RideItem>,
    private val listener: SavedAddressAdapter.SavedAddressListener?
) : RecyclerView.Adapter<SavedAddressViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedAddressViewHolder {
        val binding = ItemHorizontalSavedAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SavedAddressViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SavedAddressViewHolder, position: Int) {
        // Each row also gets the list size and its own position, so the holder knows where the row
        // sits, e.g. position 2 with size 3 is the last row.
        holder.bind(addresses[position], listener, addresses.size, position)
    }

    override fun getItemCount(): Int {
        return addresses.size
    }
}
