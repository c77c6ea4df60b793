/*
 * Fills one parcel delivery row in the history list and sends its taps to the adapter's item
 * listener. bind sets addresses, date, category price and rider photo, then branches on the status
 * string. Cancelled rows get a status badge through showCancelled; others get fare, rating and
 * payment icon through bindDetails. Because holders are recycled, both branches set every
 * visibility they touch, so no row keeps a previous parcel's state.
 */
package app.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.history.HistoryAdapter
import app.ui.binding.ItemHistoryParcelBinding
import app.ui.util.getDrawableCompat
import app.util2.DateUtils
import app.util2.loadImage
import com.ixdenix.user.R
import com.ixdenix.user.entities.parcel.ParcelHistoryEntity

internal class ParcelHistoryViewHolder(private val binding: ItemHistoryParcelBinding) :
        RecyclerView.ViewHolder(binding.root) {
    private val context: Context = binding.root.context
    fun bind(parcelsEntity: ParcelHistoryEntity, listener: HistoryAdapter.ItemListener?) {
        binding.tvPickUp.text = parcelsEntity.pickupAddressText
        binding.tvDestination.text = parcelsEntity.receiverAddressText
        binding.tvDateTime.text = DateUtils.formatRelativeEpoch(context, parcelsEntity.createdAt.toLong())
        bindPrice(parcelsEntity)
        // Fall back to the empty rider photo when there is no rider picture
        parcelsEntity.parcelRider?.profilePicture?.let {
            loadImage(it, binding.ivRider, error = context.getDrawableCompat(R.drawable.ic_rider_photo_empty))
        } ?: run {
            binding.ivRider.setImageDrawable(context.getDrawableCompat(R.drawable.ic_rider_photo_empty))
        }
        // Only the exact, case-sensitive string CANCELLED counts as cancelled; any other status
        // takes the details branch.
        if (parcelsEntity.parcelStatus == "CANCELLED") {
            showCancelled(context.getString(R.string.cancelled))
        } else {
            bindDetails(parcelsEntity)
        }
        // The same button acts as request again on cancelled rows and as details otherwise,
        // matching the label set by showCancelled or bindDetails. bindingAdapterPosition is read
        // at click time and can be NO_POSITION (-1) if the holder is no longer bound.
        binding.tvRequestAgain.setOnClickListener {
            if (parcelsEntity.parcelStatus == "CANCELLED") {
                listener?.onItemSelected(bindingAdapterPosition)
            } else {
                listener?.onItemReordered(bindingAdapterPosition)
            }
        }
        // Taps on the rate button are reported through onItemRemoved, and the listener decides
        // what follows.
        binding.tvRateNow.setOnClickListener { listener?.onItemRemoved(bindingAdapterPosition) }
        itemView.setOnClickListener { listener?.onItemReordered(bindingAdapterPosition) }
    }

    /**
     * The category row shows only when a category exists. With a price the label is the name plus
     * symbol and price, e.g. Documents, $ and 120 give "Documents ($120)"; without a price it is
     * just the name.
     */
    private fun bindPrice(entity: ParcelHistoryEntity) {
        entity.category?.let { category ->
            val price = entity.itemPrice
            binding.tvParcelCategory.text = price?.let {
                "${category.name} (${entity.currencySymbol}${price.toInt()})"
            }?:category.name
            binding.rlCategory.visibility = View.VISIBLE
        }?: run {
            binding.rlCategory.visibility = View.GONE
        }
    }

    /**
     * A stored rider rating hides the rate button and fills the stars with its integer value; with
     * no rating the rate button shows instead.
     */
    private fun bindRating(entity: ParcelHistoryEntity) {
        entity.ratingToRider?.let { rating ->
            binding.tvRateNow.visibility = View.GONE
            binding.rblRating.visibility = View.VISIBLE
            binding.rblRating.setRate(rating.toInt())
        } ?: run {
            binding.tvRateNow.visibility = View.VISIBLE
            binding.rblRating.visibility = View.GONE
        }
    }

    private fun showCancelled(s: String) {
        binding.tvFare.visibility = View.GONE
        binding.ivPayType.visibility = View.GONE
        binding.badgeStatus.text = s
        binding.badgeStatus.visibility = View.VISIBLE
        binding.tvRateNow.visibility = View.GONE
        binding.rblRating.visibility = View.GONE
        binding.tvRequestAgain.text = context.getString(R.string.request_again)
    }


    /**
     * The fare joins the symbol and charge unchanged, e.g. $ and 80 give "$80".
     */
    private fun bindDetails(entity: ParcelHistoryEntity) {
        binding.tvFare.visibility = View.VISIBLE
        binding.tvFare.text = String.format("%s%s", entity.currencySymbol, entity.charge)
        binding.badgeStatus.visibility = View.GONE
        bindRating(entity)
        binding.tvRequestAgain.text = context.getString(R.string.details)
        val iconUrl = entity.paymentInfo.paymentIcon
        loadImage(iconUrl, binding.ivPayType)
        // The icon is hidden only for the exact method CASH_ON_DELIVERY.
        binding.ivPayType.visibility = if (entity.paymentInfo.paymentMethod == "CASH_ON_DELIVERY") View.GONE else View.VISIBLE

    }
}
