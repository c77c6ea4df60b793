/*
 * Shows rider bidding offers, each row running a countdown that is cancelled whenever the row
 * leaves the window. Detached holders are remembered in detachedHolders. onViewAttachedToWindow
 * rebinds those that come back without a fresh bind, restarting them from the current offer and
 * acceptEnabled.
 */
package ride.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.entities.ridesentities.RiderBiddingOffer
import app.ride.estimation.BiddingOfferViewHolder
import app.ui.binding.ItemRidesRiderBidsBinding

class RiderOfferAdapter(
    private val riderOffers: ArrayList<RiderBiddingOffer>,
    private var acceptEnabled: Boolean,
    private val listener: RiderOfferListener,
) : RecyclerView.Adapter<BiddingOfferViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BiddingOfferViewHolder {
        return BiddingOfferViewHolder(
            ItemRidesRiderBidsBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    /**
     * Holders whose countdown was cancelled and which have not been bound since.
     */
    private val detachedHolders = HashSet<BiddingOfferViewHolder>()

    override fun onBindViewHolder(holder: BiddingOfferViewHolder, position: Int) {
        // A fresh bind makes the reattach rebind unnecessary, so the holder leaves the set.
        detachedHolders.remove(holder)
        holder.bind(riderOffers[position], acceptEnabled, listener)
    }

    override fun getItemCount(): Int {
        return riderOffers.size
    }

    /**
     * Sends no notify; the new value reaches rows only when they are next bound or reattached.
     */
    fun setAcceptEnabled(acceptEnabled: Boolean) {
        this.acceptEnabled = acceptEnabled
    }

    override fun onViewDetachedFromWindow(holder: BiddingOfferViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.cancelCountdown()
        detachedHolders.add(holder)
    }

    override fun onViewAttachedToWindow(holder: BiddingOfferViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (detachedHolders.remove(holder)) {
            val position = holder.adapterPosition
            // A holder reattached after its item was removed reports NO_POSITION and is not
            // rebound.
            if (position != RecyclerView.NO_POSITION) {
                holder.bind(riderOffers[position], acceptEnabled, listener)
            }
        }
    }

    interface RiderOfferListener {
        fun onOfferAccepted(offer: RiderBiddingOffer)

        fun onOfferRejected(offer: RiderBiddingOffer)

        fun onOfferCountered(offer: RiderBiddingOffer)
    }
}
