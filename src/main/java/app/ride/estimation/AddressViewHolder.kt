/*
 * Fills one address row of a RecyclerView from a RideRequestAddressModel. The address text is
 * copied as is, and the address type picks the location icon and whether the bottom bar is shown.
 * The class and bind are open, so a subclass can extend the binding.
 */
package app.ride.estimation

import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RideRequestAddressBinding
import com.ixdenix.user.R
import ride.adapters.RequestedAddressAdapter
import ride.model.RideRequestAddressModel

open class AddressViewHolder(private val binding: RideRequestAddressBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Sets the icon and the bar visibility together, so every branch of bind resets both when a
     * row is recycled.
     */
    private fun setIconAndVisibility(@DrawableRes iconRes: Int, visibility: Int) {
        binding.locationIcon.setImageResource(iconRes)
        binding.bottomBar.visibility = visibility
    }

    open fun bind(
        addressModel: RideRequestAddressModel,
        showActions: Boolean,
        listener: RequestedAddressAdapter.RequestedAddressListener?
    ) {
        binding.addressText.text = addressModel.address
        // 1 = pickup, 2 = destination, anything else is an intermediate stop
        when (addressModel.addressType) {
            1 -> setIconAndVisibility(R.drawable.ic_pickup_address, View.VISIBLE)
            2 -> setIconAndVisibility(
                R.drawable.ic_destination_address,
                View.GONE
            )

            else -> setIconAndVisibility(R.drawable.bg_circle_gray, View.VISIBLE)
        }
    }
}
