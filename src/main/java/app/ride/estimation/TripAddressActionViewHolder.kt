/*
 * Shows the clear and add buttons beside one trip address according to its type: neither for
 * pickup, a possible add button for the destination, and a possible clear button for stops.
 */
package app.ride.estimation

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.city.AppSettings
import app.ui.binding.ItemAddressFieldActionBinding
import ride.adapters.ReorderableTripAdapter
import ride.model.RideLocations
import ride.model.RideSession
import ride.model.RidesTripAddressModel

class TripAddressActionViewHolder(private val binding: ItemAddressFieldActionBinding) : RecyclerView.ViewHolder(binding.root)
{
    private val context: Context = binding.root.context

    fun bind(tripAddress: RidesTripAddressModel, actionListener: ReorderableTripAdapter.TripActionListener)
    {
        when(tripAddress.addressType) {
            // pickup
            0 -> {
                binding.ivActionClear.visibility = View.GONE
                binding.ivActionAdd.visibility = View.GONE
            }
            // destination
            2 -> {
                binding.ivActionClear.visibility = View.GONE
                val maxStops = AppSettings.getInstance(context).multiStopConfig.maxStops
                // Because && binds before ||, the button shows when bidding with fewer stops than
                // maxStops, or whenever the adapter position is at most maxStops.
                binding.ivActionAdd.visibility = if (RideSession.isBidding && RideLocations.stoppages.size < maxStops || bindingAdapterPosition <= maxStops) View.VISIBLE else View.GONE
            }
            // stop
            else -> {
                // A stop hides its clear button only while bidding, and only when its location
                // exists and is not a new address.
                binding.ivActionClear.visibility = if (RideSession.isBidding && tripAddress.location != null && !tripAddress.location!!.isNewAddress) View.GONE else View.VISIBLE
                binding.ivActionAdd.visibility = View.GONE
            }
        }

        // The clear button calls onAddClick, which reports onStopEdited with this row's current
        // adapter position. The add button calls onRemoveClick, which reports onAddStop.
        binding.ivActionClear.setOnClickListener { view -> onAddClick(actionListener, view) }
        binding.ivActionAdd.setOnClickListener { view -> onRemoveClick(actionListener, view) }
    }

    private fun onAddClick(actionListener: ReorderableTripAdapter.TripActionListener, view: View?) {
        actionListener.onStopEdited(bindingAdapterPosition)
    }

    private fun onRemoveClick(actionListener: ReorderableTripAdapter.TripActionListener, view: View?) {
        actionListener.onAddStop()
    }
}
