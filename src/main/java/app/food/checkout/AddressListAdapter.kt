/*
 * Shows saved addresses in a RecyclerView. setAddresses ranks the incoming list into the adapter's
 * own list, each row is bound with its address and the total count, and clicks reach the
 * AddressClickListener through SavedAddressViewHolder.
 */
package app.food.checkout

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.food.viewholders.SavedAddressViewHolder
import com.ixdenix.user.R
import ride.model.RideItem

class AddressListAdapter(private val clickListener: AddressClickListener) : RecyclerView.Adapter<SavedAddressViewHolder>() {
	private val addresses = ArrayList<RideItem>()

	fun setAddresses(list: ArrayList<RideItem>?) {
		addresses.clear()
		// A null list leaves the adapter empty. Otherwise items are sorted ascending by rank, so
		// rank 1 shows above rank 3.
		list?.sortedWith(compareBy { it.rank })?.let { addresses.addAll(it) }
		notifyDataSetChanged()
	}

	override fun onBindViewHolder(holder: SavedAddressViewHolder, position: Int) {
		holder.bind(addresses[position], addresses.size)
	}

	override fun getItemCount(): Int = addresses.size

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedAddressViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.item_food_delivery_address, parent, false)
		return SavedAddressViewHolder(view, clickListener)
	}

	interface AddressClickListener {
		fun onAddressClicked(position: Int)
	}
}
