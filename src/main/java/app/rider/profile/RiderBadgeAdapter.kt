/*
 * Shows each RiderBadgeEntity in the list as one row. A RiderBadgeItemBinding is inflated per
 * holder, and the entity at each position is handed to RiderBadgeViewHolder.bind.
 */
package app.rider.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.rider.RiderBadgeEntity
import app.ui.binding.RiderBadgeItemBinding
import rider.RiderBadgeViewHolder

class RiderBadgeAdapter(
    private val riderBadgeEntities: ArrayList<RiderBadgeEntity>
) :
    RecyclerView.Adapter<RiderBadgeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RiderBadgeViewHolder {
        // The binding is inflated with attachToParent false because RecyclerView attaches the row
        // itself.
        return RiderBadgeViewHolder(
            RiderBadgeItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RiderBadgeViewHolder, position: Int) {
        holder.bind(riderBadgeEntities[position])
    }

    override fun getItemCount() = riderBadgeEntities.size
}
