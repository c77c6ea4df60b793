/*
 * Fills one ride row in the history list and sends its taps to the adapter's item listener. bind
 * sets addresses, date, an optional service label, a stop count and the driver photo. It then
 * shows either a cancellation badge through showStatus or the fare, rating and payment icon
 * through bindRideDetails. Every visibility is set on each bind, so recycled rows never keep a
 * previous ride's state.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.history.HistoryAdapter
import app.promo.model.RideHistoryEntity
import app.imageui.ImageLoader
import app.ui.binding.HistoryRideBinding
import app.ui.util.centsToAmount
import app.ui.util.formatPrice
import app.ui.util.getDrawableCompat
import app.util2.DateUtils
import app.util2.loadImage
import com.ixdenix.user.R

internal class RideHistoryViewHolder(private val binding: HistoryRideBinding) :
        RecyclerView.ViewHolder(binding.root) {
    private val context = binding.root.context
    fun bind(rideEntity: RideHistoryEntity, listener: HistoryAdapter.ItemListener?) {
        binding.tvPickup.text = rideEntity.pickupAddress
        binding.tvDestination.text = rideEntity.dropOffAddress
        binding.tvDateTime.text = DateUtils.formatRelativeEpoch(context, rideEntity.createdAt)
        // The service name shows only when position equals 5, though its text is set either way.
        binding.tvCarType.visibility = if (rideEntity.position == 5) View.VISIBLE else View.GONE
        binding.tvCarType.text = rideEntity.serviceName

        // A null list and an empty list both count as 0 stops, which hides the stop row. For
        // example, 3 stops picks the multiple-stop string with 3 as its format argument.
        val stoppage = rideEntity.stoppage?.takeIf { it.isNotEmpty() }?.size ?: 0
        if (stoppage > 0) {
            binding.stoppageLayout.visibility = View.VISIBLE
            binding.tvStoppage.text = context.getString(
                    if (stoppage == 1) R.string.text_single_stop else R.string.text_multiple_stop,
                    stoppage
            )
        } else {
            binding.stoppageLayout.visibility = View.GONE
        }
        // The driver picture may be null here; the empty rider drawable is passed as both the
        // placeholder and the error image.
        loadImage(
                rideEntity.driver?.profilePic,
                binding.ivRider,
                placeholder = context.getDrawableCompat(R.drawable.ic_rider_photo_empty),
                error = context.getDrawableCompat(R.drawable.ic_rider_photo_empty)
        )
        // Both spellings count as cancelled. The badge reads fee applied when cancellation fee
        // info is present, and cancelled otherwise.
        if (rideEntity.status == "CANCELED" || rideEntity.status == "CANCELLED") {
            showStatus(context.getString(if (rideEntity.cancellationFeeInfo == null) R.string.cancelled else R.string.txt_fee_applied))
        } else {
            bindRideDetails(rideEntity)
        }
        // Unlike parcel rows, request again always calls onItemSelected, whatever the status.
        binding.tvRequestAgain.setOnClickListener { listener?.onItemSelected(bindingAdapterPosition) }
        binding.tvRateNow.setOnClickListener { listener?.onItemRemoved(bindingAdapterPosition) }
        itemView.setOnClickListener { listener?.onItemReordered(bindingAdapterPosition) }
    }

    /**
     * Both controls are hidden first, so a ride with no driver shows neither. With a driver but no
     * rating, the rate button appears unless isPaid is exactly "0". With a rating, the bar shows
     * its integer value, e.g. "4" shows 4.
     */
    private fun bindRating(rideEntity: RideHistoryEntity) {
        binding.tvRateNow.visibility = View.GONE
        binding.ratingBar.visibility = View.GONE
        rideEntity.driver?.let { rider ->
            val rating = rider.rating
            if (rating.isNullOrEmpty()) {
                // Unrated rides only offer rating when the ride was paid
                binding.tvRateNow.visibility = if (rideEntity.isPaid == "0") View.GONE else View.VISIBLE
                binding.ratingBar.visibility = View.GONE
            } else {
                binding.tvRateNow.visibility = View.GONE
                binding.ratingBar.visibility = View.VISIBLE
                binding.ratingBar.setRate(rating.toInt())
            }
        }
    }

    private fun showStatus(s: String) {
        binding.tvFare.visibility = View.GONE
        binding.ivPayType.visibility = View.GONE
        binding.badgeStatusView.text = s
        binding.badgeStatusView.visibility = View.VISIBLE
        binding.tvRateNow.visibility = View.GONE
        binding.ratingBar.visibility = View.GONE
    }

    private fun bindRideDetails(rideEntity: RideHistoryEntity) {

        binding.tvFare.visibility = View.VISIBLE
        // centsToAmount converts the stored cent value before formatPrice adds the currency
        // symbol.
        binding.tvFare.text = formatPrice(centsToAmount(rideEntity.fareInCent), context, rideEntity.currencySymbol)
        binding.badgeStatusView.visibility = View.GONE
        bindRating(rideEntity)
        binding.ivPayType.visibility = if (rideEntity.paymentMethod == "CASH_ON_DELIVERY") View.GONE else View.VISIBLE
        // The payment icon is loaded even when the view was just hidden for cash on delivery.
        ImageLoader.create(context)
                .loadPath(rideEntity.paymentInfo.paymentIcon)
                .into(binding.ivPayType)
    }
}
