/*
 * Shows a fixed list of Deal items in a RecyclerView, one ItemAvailableDealBinding row per deal.
 * Rows do not act on taps themselves: a tap on the card or on the points label posts a
 * ReferCountInfo carrying the row's adapter position on the default EventBus, and a receiver can
 * map that position back to a Deal through getDeal.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.holder.ReferCountInfo
import app.ui.binding.ItemAvailableDealBinding
import app.util2.DateUtils
import app.util2.getBadgeColor
import com.ixdenix.user.R
import com.ixdenix.user.entities.pocket.Deal
import org.greenrobot.eventbus.EventBus

class DealAdapter(context: Context, private val deals: List<Deal>) : RecyclerView.Adapter<DealAdapter.DealViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    fun getDeal(position: Int): Deal {
        return deals[position]
    }

    override fun getItemCount(): Int {
        return deals.size
    }

    override fun onBindViewHolder(holder: DealViewHolder, position: Int) {
        val deal = deals[position]
        holder.bind(deal)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DealViewHolder {
        val binding = ItemAvailableDealBinding.inflate(inflater, parent, false)
        return DealViewHolder(binding)
    }

    inner class DealViewHolder(private val binding: ItemAvailableDealBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener(this::onCardClick)
            binding.points.setOnClickListener(this::onActionClick)
        }

        fun bind(deal: Deal) {
            binding.title.setTextColor(getBadgeColor(itemView.context, deal.level))
            binding.title.text = deal.title
            binding.description.text = deal.shortDescription
            val expireTime = binding.expireTime
            val string = itemView.context.getString(R.string.txt_valid_till)
            // The txt_valid_till resource is the format pattern, and the expiry timestamp,
            // formatted by DateUtils.formatMonthDayYear, is its argument.
            expireTime.text = String.format(string, DateUtils.formatMonthDayYear(deal.expiresAt.timestamp))
            binding.points.text = "${deal.price} Points"
        }

        private fun onCardClick(view: View) {
            // Both tap targets post the same event. The position is read when the tap happens, so
            // it follows the holder's current place in the adapter, not the position it was bound
            // at.
            EventBus.getDefault().post(ReferCountInfo(bindingAdapterPosition))
        }

        private fun onActionClick(view: View) {
            EventBus.getDefault().post(ReferCountInfo(bindingAdapterPosition))
        }
    }
}
