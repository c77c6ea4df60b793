/*
 * Shows a list of Deal items in a RecyclerView, filling each row from PointDealsItemBinding in the
 * inner holder. replaceDeals swaps the whole list. Taps do not go to a listener. Both the row and
 * its points container post a ReferCountInfo with the row's adapter position to the default
 * EventBus.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.holder.ReferCountInfo
import app.ui.binding.PointDealsItemBinding
import app.util2.DateUtils
import app.util2.getBadgeColor
import com.ixdenix.user.R
import com.ixdenix.user.entities.pocket.Deal

class DealAdapter : RecyclerView.Adapter<DealAdapter.DealViewHolder>() {
    private val deals: MutableList<Deal> = ArrayList()

    fun replaceDeals(newDeals: List<Deal>) {
        deals.clear()
        deals.addAll(newDeals)
        // A full refresh with no item-level changes, so every visible row is rebound and no
        // per-item animation runs.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DealViewHolder {
        val binding = PointDealsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DealViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return deals.size
    }

    fun getDeal(position: Int): Deal {
        return deals[position]
    }

    override fun onBindViewHolder(holder: DealViewHolder, position: Int) {
        holder.bindDeal(getDeal(position))
    }

    inner class DealViewHolder(private val binding: PointDealsItemBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        init {
            // The listeners are set once per holder rather than on each bind. The position is read
            // at click time, so a recycled holder reports the row it currently shows.
            itemView.setOnClickListener { view -> onItemClick(this, view) }

            binding.llPointContainer.setOnClickListener { view -> onButtonClick(this, view) }
        }

        fun bindDeal(deal: Deal) {
            binding.tvTitle.setTextColor(getBadgeColor(itemView.getContext(), deal.level))
            binding.tvTitle.setText(deal.title)
            binding.tvDescription.setText(deal.shortDescription)
            // The localized txt_valid_till string is the format pattern. It receives the expiry
            // timestamp formatted by DateUtils.formatMonthDayYear.
            binding.tvExpireTime.setText(
                String.format(
                    itemView.getContext().getString(R.string.txt_valid_till),
                    DateUtils.formatMonthDayYear(deal.expiresAt.timestamp)
                )
            )
            binding.tvPoints.setText(deal.price.toString())
        }

        private fun onItemClick(holder: DealViewHolder, view: View) {
            // getBindingAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder is not
            // bound, and that value is posted as is.
            org.greenrobot.eventbus.EventBus.getDefault().post(
                ReferCountInfo(
                    holder.getBindingAdapterPosition()
                )
            )
        }

        private fun onButtonClick(holder: DealViewHolder, view: View) {
            org.greenrobot.eventbus.EventBus.getDefault().post(
                ReferCountInfo(
                    holder.getBindingAdapterPosition()
                )
            )
        }
    }
}
