/*
 * Shows a list of ride request addresses in a RecyclerView, inflating one
 * RideDetailsAddressBinding per holder and passing the singleLine flag to each AddressViewHolder,
 * which fills its row at bind time.
 */
package addressselection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RideDetailsAddressBinding
import ride.model.RideRequestAddressModel

internal class AddressListAdapter(
    private val requestedAddresses: ArrayList<RideRequestAddressModel>,
    private val singleLine: Boolean
) : RecyclerView.Adapter<AddressViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val binding = RideDetailsAddressBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AddressViewHolder(binding, singleLine)
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        // The position indexes straight into the list whose size getItemCount reports, so it stays
        // in range while the list is unchanged.
        holder.bind(requestedAddresses[position])
    }

    override fun getItemCount(): Int {
        return requestedAddresses.size
    }
}
