/*
 * Shows one fee notice in an active ride list: bind maps a fee type to an icon and a message, and
 * attaches a click handler that acts only for the pickup fee.
 */
package app.ride.estimation

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RideFeeItemBinding
import com.ixdenix.user.R
import ride.adapters.FeesAdapter

class ActiveRideFeeViewHolder(private val binding: RideFeeItemBinding) : RecyclerView.ViewHolder(binding.root) {
    private val context: Context = binding.root.context

    private fun showFeeMessage(icon: Int, message: Int)
    {
        binding.feeIcon.setImageResource(icon)
        binding.feeText.text = context.getString(message)
    }

    fun bind(feeType: Int, listener: FeesAdapter.FeesListener)
    {
        // Types other than 1, 2 and 3 leave the icon and text untouched, so a recycled holder
        // keeps the previous row's content.
        when(feeType) {
            // pickup fee
            1 -> showFeeMessage(R.drawable.ic_active_ride_pickup_fee, R.string.active_ride_pickup_fee_message)
            // waiting fee
            2 -> showFeeMessage(R.drawable.ic_active_ride_waiting_fee, R.string.active_ride_waiting_fee_message)
            // cancellation fee
            3 -> showFeeMessage(R.drawable.ic_active_ride_waiting_fee, R.string.active_ride_cancellation_fee_message)
        }
        // The click listener is replaced on each bind, so it carries this row's fee type.
        binding.feeLayout.setOnClickListener { view -> onCancelClick(feeType, listener, view) }
    }

    private fun onCancelClick(feeType: Int, listener: FeesAdapter.FeesListener, view: View?)
    {
        // Only the pickup fee (type 1) triggers a refresh; taps on other fee types do nothing.
        when(feeType) {
            1 -> listener.onRefresh()
        }
    }
}
