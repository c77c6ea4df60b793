/*
 * Lists requested ride addresses, one row per entry, all inflated from the same layout. The
 * showActions flag set at construction picks the holder class for every row. That flag and the
 * optional listener are passed into each bind.
 */
package ride.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ride.estimation.AddressHeaderViewHolder
import app.ride.estimation.AddressViewHolder
import app.ui.binding.RideRequestAddressBinding
import ride.model.RideRequestAddressModel

class RequestedAddressAdapter(
    private val requestedAddresses: ArrayList<RideRequestAddressModel>,
    private val showActions: Boolean = false,
    private val listener: RequestedAddressListener? = null,
) : RecyclerView.Adapter<AddressViewHolder>() {

    /**
     * With only one view type, the flag rather than the position decides the holder;
     * AddressHeaderViewHolder is returned as an AddressViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        if (showActions) {
            return AddressHeaderViewHolder(
                RideRequestAddressBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else return AddressViewHolder(
            RideRequestAddressBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        // listener is null when none was given at construction.
        holder.bind(requestedAddresses[position], showActions, listener)
    }

    override fun getItemCount(): Int {
        return requestedAddresses.size
    }

    interface RequestedAddressListener {
        fun onAddressListChanged()
    }
}
