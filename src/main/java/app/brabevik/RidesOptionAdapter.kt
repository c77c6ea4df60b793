/*
 * Adapts a list of ride options to fare-breakdown cards: each row inflates
 * ItemRideFareBreakdownBinding, and RideEstimationViewHolder binds the serviceEstimation of the
 * option at that position.
 */
package app.brabevik

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.ui.rides.home.model.RidesOptionModel
import app.ui.binding.ItemRideFareBreakdownBinding

class RidesOptionAdapter(private val options: ArrayList<RidesOptionModel>) :
    RecyclerView.Adapter<RideEstimationViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RideEstimationViewHolder {
        val binding = ItemRideFareBreakdownBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return RideEstimationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RideEstimationViewHolder, position: Int) {
        // Only serviceEstimation reaches the card; no other field of RidesOptionModel is shown.
        holder.bindEstimation(options[position].serviceEstimation)
    }

    /**
     * The list is held by reference, so the count follows the caller's list.
     */
    override fun getItemCount(): Int = options.size
}
