/*
 * Shows courier status log entries as a timeline list. setLogs replaces the data, and setShowAll
 * switches between a two-entry preview and the full list. Each row shows the entry's description
 * and creation time, and the first row's bar has a different color from the rest.
 */
package app.courier

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemTimelineLogBinding
import com.ixdenix.user.R
import com.ixdenix.user.entities.courier.CourierLogEntity
import kotlin.math.min

class CourierLogAdapter : RecyclerView.Adapter<CourierLogAdapter.CourierLogViewHolder>() {

    private val logs: MutableList<CourierLogEntity> = ArrayList()

    // while true, only the first two log entries are listed
    private var showAll = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourierLogViewHolder {
        val binding = ItemTimelineLogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CourierLogViewHolder(binding)
    }

    /**
     * For example, five logs give 2 rows in the preview and 5 otherwise, one log gives 1 either
     * way, and an empty list gives 0.
     */
    override fun getItemCount(): Int {
        return if (showAll) {
            min(2, logs.size)
        } else {
            logs.size
        }
    }

    override fun onBindViewHolder(viewHolder: CourierLogViewHolder, position: Int) {
        viewHolder.bind(logs[position], position == 0)
    }

    fun setShowAll(showAll: Boolean) {
        this.showAll = showAll
        // The whole list is redrawn because the count can grow or shrink.
        notifyDataSetChanged()
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list
     * are not shown until setLogs runs again.
     */
    fun setLogs(log: ArrayList<CourierLogEntity>) {
        logs.clear()
        logs.addAll(log)
        notifyDataSetChanged()
    }

    companion object

    class CourierLogViewHolder(
        private val binding: ItemTimelineLogBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * isFirst is true only at adapter position 0, which gets courier_red; all later rows use
         * courier_title_color.
         */
        fun bind(courierLogEntity: CourierLogEntity, isFirst: Boolean) {
            binding.vLeftBar.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (isFirst) R.color.courier_red else R.color.courier_title_color
                )
            )
            binding.tvStatusTitle.text = courierLogEntity.desc
            binding.tvDate.text = courierLogEntity.createdAt
        }
    }
}
