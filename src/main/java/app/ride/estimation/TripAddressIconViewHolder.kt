/*
 * Draws the marker column beside a trip address: a pickup or destination icon for types 0 and 2,
 * and a numbered badge for stops. Pickup hides its top connector and destination hides its bottom
 * one, while stops show both.
 */
package app.ride.estimation

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemRidesAddressFieldIconBinding
import com.ixdenix.user.R
import ride.model.RidesTripAddressModel

class TripAddressIconViewHolder(private val binding: ItemRidesAddressFieldIconBinding) : RecyclerView.ViewHolder(binding.root)
{
    fun bind(tripAddress: RidesTripAddressModel)
    {
        // Any type other than 0 and 2 is drawn as a stop.
        when (tripAddress.addressType) {
            // pickup
            0 -> {
                binding.circleAddress.setImageResource(R.drawable.ic_pickup_address)
                binding.circleAddress.visibility = View.VISIBLE
                binding.tvStoppageCount.visibility = View.GONE
                binding.vTopBorder.visibility = View.GONE
                binding.vBottomBorder.visibility = View.VISIBLE
            }
            // destination
            2 -> {
                binding.circleAddress.setImageResource(R.drawable.ic_destination_address)
                binding.circleAddress.visibility = View.VISIBLE
                binding.tvStoppageCount.visibility = View.GONE
                binding.vTopBorder.visibility = View.VISIBLE
                binding.vBottomBorder.visibility = View.GONE
            }
            else -> {
                // The badge number is the adapter position read at bind time; for example, a stop
                // at position 2 shows 2.
                binding.tvStoppageCount.text = bindingAdapterPosition.toString()
                binding.circleAddress.visibility = View.GONE
                binding.tvStoppageCount.visibility = View.VISIBLE
                binding.vTopBorder.visibility = View.VISIBLE
                binding.vBottomBorder.visibility = View.VISIBLE
            }
        }
    }
}
