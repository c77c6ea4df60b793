/*
 * Fills one courier intercity history row from a ZenleVikHistory: date, pickup type, fare, route,
 * product category and an optional agent image. Taps on the details text and on the whole card
 * both go to the adapter's ItemListener, carrying the holder's current adapter position. The
 * holder keeps its binding and reuses it on every bind call.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.zenlevik.ZenleVikHistory
import app.history.HistoryAdapter
import app.ui.binding.HistoryZenleVikItemBinding
import app.ui.util.formatIntPrice
import app.util2.loadImage
import com.ixdenix.user.R

/**
 * ViewHolder for courier intercity history
 */
class HistoryViewHolder(private val binding: HistoryZenleVikItemBinding) : RecyclerView.ViewHolder(binding.root) {
    private val context = itemView.context

    fun bind(history: ZenleVikHistory, listener: HistoryAdapter.ItemListener?) {
        binding.apply {
            tvDateTime.text = history.dateTime
            // A pickupType of 1 shows the home-pickup label, and any other value, such as 0 or 2,
            // shows the kiosk-drop label.
            tvPickupType.text = context.getString(if (history.pickupType == 1) R.string.txt_home_pickup else R.string.txt_kiosk_drop)
            tvFare.text = formatIntPrice(history.deliveryFee, context)

            tvPickUp.text = history.from
            tvDestination.text = history.to

            tvCategory.text = context.getString(R.string.courier_history_product_type, history.productType, history.productDescription)

            // Both branches set the visibility, so a recycled row that showed an agent image hides
            // it again when the next entry has no agent.
            history.agent?.let {
                ivAgentImage.visibility = View.VISIBLE
                loadImage(it.image, ivAgentImage)
            } ?: ivAgentImage.run {
                visibility = View.GONE
            }

            // Both taps report onItemReordered, and with a null listener they do nothing.
            tvDetails.setOnClickListener { onItemClick(listener, this@HistoryViewHolder, it) }
            itemView.setOnClickListener { onItemClickCard(listener, this@HistoryViewHolder, it) }
        }
    }

    companion object {

        private fun onItemClick(listener: HistoryAdapter.ItemListener?, holder: HistoryViewHolder, it: View) {
            listener?.onItemReordered(holder.bindingAdapterPosition)
        }

        private fun onItemClickCard(listener: HistoryAdapter.ItemListener?, holder: HistoryViewHolder, it: View) {
            listener?.onItemReordered(holder.bindingAdapterPosition)
        }
    }
}
