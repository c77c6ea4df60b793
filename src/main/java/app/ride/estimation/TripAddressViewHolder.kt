/*
 * Binds one trip address field. Its background and enabled state follow whether the entry is
 * active, and its hint and placeholder come from the address type. A known location then restyles
 * the field and replaces the placeholder with the stored name. updateFieldStyle runs after the
 * type-based text is set, so it can overwrite that placeholder.
 */
package app.ride.estimation

import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemRidesAddressFieldOnrideBinding
import app.ui.util.getDrawableCompat
import com.ixdenix.user.R
import ride.adapters.ReorderableTripAdapter
import ride.model.RidesTripAddressModel

class TripAddressViewHolder(private val binding: ItemRidesAddressFieldOnrideBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private val context = binding.root.context

    /**
     * Leaves addressText alone when text is null or empty, so the placeholder set by bind
     * survives.
     */
    private fun updateFieldStyle(
        hintVisibility: Int,
        text: String?,
        textSize: Float,
        colorRes: Int
    ) {
        binding.addressHintText.visibility = hintVisibility

        binding.addressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        binding.addressText.setTextColor(ContextCompat.getColor(context, colorRes))

        if (!text.isNullOrEmpty()) {
            binding.addressText.text = text
        }
    }

    fun bind(tripAddress: RidesTripAddressModel, actionListener: ReorderableTripAdapter.TripActionListener) {
        // Active entries, and inactive ones whose location is a new address, share the normal
        // background. Only the other inactive entries get the inactive one.
        val rootDrawable = if (tripAddress.isActive) {
            R.drawable.bg_rides_address_widget
        } else {
            val location = tripAddress.location
            if (location?.isNewAddress == true) {
                R.drawable.bg_rides_address_widget
            } else {
                R.drawable.bg_rides_address_widget_inactive
            }
        }
        binding.rootLayout.background = context.getDrawableCompat(rootDrawable)
        binding.addressInputLayout.isEnabled = tripAddress.isActive

        // 0 = pickup, 2 = destination, anything else is an intermediate stop
        when (tripAddress.addressType) {
            0 -> {
                binding.addressHintText.text = context.getString(R.string.pickup)
                binding.addressText.text = context.getString(R.string.search_pickup)
            }

            2 -> {
                binding.addressHintText.text = context.getString(R.string.destination)
                binding.addressText.text = context.getString(R.string.where_to_go)
            }

            else -> {
                // Stops are numbered by adapter position: with pickup at 0, the row at position 2
                // reads as stop 2.
                binding.addressHintText.text =
                    context.getString(R.string.stop_count_title, bindingAdapterPosition)
                binding.addressText.text =
                    context.getString(R.string.search_stop_count_title, bindingAdapterPosition)
            }
        }

        // Without a location, the hint is hidden and the text is 14sp grey. With one, the hint
        // shows and the text is 12sp in the normal color.
        tripAddress.location?.let { location ->
            updateFieldStyle(
                View.VISIBLE,
                location.addressName,
                12f,
                R.color.text_color_normal
            )
        } ?: updateFieldStyle(
            View.GONE,
            "",
            14f,
            R.color.text_color_grey
        )

        binding.addressInputLayout.setOnClickListener {
            actionListener.onStopRemoved(bindingAdapterPosition)
        }

    }
}
