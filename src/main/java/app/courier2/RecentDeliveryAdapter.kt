/*
 * Shows three fixed header rows (courier info, track delivery and a recent-deliveries title), then
 * one history row per delivery. Each header's view type equals its position, and every later
 * position is a history row. A history row's index into the list is its position minus
 * headerCount. Binding the last row asks the listener for more data. New pages are appended
 * through addRecentDeliveries, and replaceRecentDeliveries starts the list over.
 */
package app.courier2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.courier.adapters.ActionableViewHolder
import app.courier.adapters.BasicViewHolder
import app.courier.adapters.CourierInfoViewHolder
import app.courier.adapters.RecentDeliveryViewHolder
import app.ui.binding.ItemCourierInfoBinding
import app.ui.binding.RecentDeliveryItemBinding
import com.ixdenix.user.R
import com.ixdenix.user.entities.courier.RecentDeliveryEntity
import com.ixdenix.user.ui.courier.widget.CourierInfoWidget

class RecentDeliveryAdapter internal constructor(private val courierInfoActionListener: CourierInfoWidget.CourierInfoActionListener, private val onTrackDeliveryListener: ActionableViewHolder.ItemActionListener, private val recentDeliveryActionListener: RecentDeliveryViewHolder.RecentDeliveryClickListener, private val onListLoadMoreListener: OnListLoadMoreListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These type values also serve as the header positions in getItemViewType, so changing one
     * moves that header.
     */
    private val courierInfoViewType = 0
    private val trackDeliveryViewType = 1
    private val recentTitleViewType = 2
    private val historyViewType = 3
    /**
     * Must equal the number of header types above, or history indices shift and itemCount is
     * wrong.
     */
    private val headerCount = 3
    private val recentDeliveries: MutableList<RecentDeliveryEntity> = ArrayList()
    /**
     * Appends without removing duplicates and redraws the whole list.
     */
    fun addRecentDeliveries(recentDeliveries: List<RecentDeliveryEntity>) {
        this.recentDeliveries.addAll(recentDeliveries)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = when (position) {
        courierInfoViewType -> courierInfoViewType
        trackDeliveryViewType -> trackDeliveryViewType
        recentTitleViewType -> recentTitleViewType
        else -> historyViewType
    }

    fun replaceRecentDeliveries(recentDeliveries: List<RecentDeliveryEntity>) {
        this.recentDeliveries.clear()
        addRecentDeliveries(recentDeliveries)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecentDeliveryViewHolder) {
            // Only history rows are bound here; header holders receive no data. For example,
            // position 5 shows recentDeliveries[2].
            holder.bind(recentDeliveries[position - headerCount])
        }
        // With an empty list, itemCount is 3, so binding the title row at position 2 already
        // requests a load. The request repeats whenever the last row is bound again.
        if (position == itemCount - 1) {
            onListLoadMoreListener.onLoadMore()
        }
    }

    /**
     * The view type chooses both the layout and the holder. Only the courier-info and history rows
     * use data binding, and only the history holder gets the delivery click listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == courierInfoViewType) {
            val courierInfoBinding = ItemCourierInfoBinding.inflate(inflater, parent, false)
            CourierInfoViewHolder(courierInfoBinding, courierInfoActionListener)
        } else if (viewType == trackDeliveryViewType) {
            val view = inflater.inflate(R.layout.item_track_delivery, parent, false)
            ActionableViewHolder(view, onTrackDeliveryListener)
        } else if (viewType == recentTitleViewType) {
            val view = inflater.inflate(R.layout.item_recent_courier_title, parent, false)
            BasicViewHolder(view)
        } else {
            val historyBinding = DataBindingUtil.inflate<RecentDeliveryItemBinding>(inflater, R.layout.item_courier_history, parent, false)
            RecentDeliveryViewHolder(historyBinding, recentDeliveryActionListener)
        }
    }

    override fun getItemCount(): Int {
        return recentDeliveries.size + headerCount
    }

    interface OnListLoadMoreListener {
        fun onLoadMore()
    }
}
