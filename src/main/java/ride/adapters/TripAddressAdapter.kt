/*
 * Shows trip addresses in one fixed layout chosen by the constructor's viewType: 1 gives action
 * rows bound with the shared TripActionListener, and any other value gives icon rows.
 * getItemViewType returns that value for every position, so onCreateViewHolder gets it back as its
 * own viewType parameter.
 */
package ride.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ride.estimation.TripAddressActionViewHolder
import app.ride.estimation.TripAddressIconViewHolder
import app.ui.binding.ItemAddressFieldActionBinding
import app.ui.binding.ItemRidesAddressFieldIconBinding
import ride.model.RidesTripAddressModel

class TripAddressAdapter(
    private val tripAddresses: ArrayList<RidesTripAddressModel>,
    private val viewType: Int,
    private val actionListener: ReorderableTripAdapter.TripActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Casts according to the adapter's viewType, which always matches the holder built in
        // onCreateViewHolder; a value other than 1 or 2 creates icon holders that are never bound.
        when (viewType) {
            1 -> (holder as TripAddressActionViewHolder).bind(tripAddresses[position], actionListener)
            2 -> (holder as TripAddressIconViewHolder).bind(tripAddresses[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This viewType is the method parameter, which shadows the field but carries the same
        // value through getItemViewType.
        return when (viewType) {
            1 -> {
                val binding = ItemAddressFieldActionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TripAddressActionViewHolder(binding)
            }
            else -> {
                val binding = ItemRidesAddressFieldIconBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TripAddressIconViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int {
        return tripAddresses.size
    }

    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    companion object
}
