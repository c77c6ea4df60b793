/*
 * Shows a fixed list of offer banners in one row type. Each row loads its offer's image,
 * optionally gets edge-aware margins and width, and reports taps to the result callback with that
 * offer.
 */
package app.home2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.extensions.ResultCallback
import app.model2.AppOffer

class OfferAdapter(
    private val showMargins: Boolean,
    private val offers: List<AppOffer>,
    private val itemClickListener: ResultCallback<AppOffer>
) : RecyclerView.Adapter<OfferViewHolder>() {

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val offersCount = offers.size
        val offer = offers[position]

        holder.bindOffer(offer)

        // With 3 offers, position 0 is first, 2 is last and 1 is neither. A single offer is first,
        // last and single at once.
        if (showMargins)
            holder.applyMargins(
                offersCount == 1,
                position == 0,
                position == offersCount - 1
            )

        // Set on every bind, replacing any listener left from the holder's previous item.
        holder.itemView.setOnClickListener {
            itemClickListener.onResult(offer)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val holder = OfferViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_offer_pay,
                parent,
                false
            )
        )

        return holder
    }

    override fun getItemCount() = offers.size

    override fun getItemViewType(position: Int) = 1

}
