/*
 * Shows each RiderCompliment as one row. An ItemRiderComplimentBinding is inflated for every new
 * holder, the item at each position is passed to RiderComplimentViewHolder.bind, and the item
 * count is the list size.
 */
package app.rider.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.rider.RiderCompliment
import app.ui.binding.ItemRiderComplimentBinding
import rider.RiderComplimentViewHolder

/**
 * The list is held by reference, so later changes to it appear only after the adapter is notified.
 */
class RiderComplimentAdapter(private val riderComplimentEntities: ArrayList<RiderCompliment>) :
    RecyclerView.Adapter<RiderComplimentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RiderComplimentViewHolder {
        return RiderComplimentViewHolder(
            ItemRiderComplimentBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RiderComplimentViewHolder, position: Int) {
        holder.bind(riderComplimentEntities[position])
    }

    override fun getItemCount() = riderComplimentEntities.size
}
