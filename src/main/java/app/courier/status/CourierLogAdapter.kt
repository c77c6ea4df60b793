/*
 * Lists courier log entries in a RecyclerView. While collapsed it shows at most the first three;
 * expanded, it shows them all. Both setLogs and setCollapsed redraw the whole list.
 */
package app.courier.status

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.ixdenix.user.R
import com.ixdenix.user.entities.courier.CourierLogEntity

import app.ui.binding.CourierLogBinding

import app.courier.viewholder.CourierLogViewHolder

class CourierLogAdapter : RecyclerView.Adapter<CourierLogViewHolder>() {
    companion object {
        private const val LOG_COUNT_FOR_COLLAPSED = 3
    }

    private var collapsed: Boolean = true
    private val items = ArrayList<CourierLogEntity>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourierLogViewHolder {
        val binding = DataBindingUtil.inflate<CourierLogBinding>(LayoutInflater.from(parent.context),
            R.layout.item_courier_status, parent, false)
        return CourierLogViewHolder(binding)
    }

    /**
     * Collapsed with 5 logs this returns 3, and with 2 logs it returns 2, so onBindViewHolder
     * never indexes past the list.
     */
    override fun getItemCount(): Int {
        return if (collapsed) {
            minOf(LOG_COUNT_FOR_COLLAPSED, items.size)
        } else {
           return items.size
        }
    }

    fun setCollapsed(value: Boolean) {
        collapsed = value
        notifyDataSetChanged()
    }

    fun setLogs(log: ArrayList<CourierLogEntity>) {
        items.clear()
        // Entries are copied into the adapter's own list, so later changes to the caller's list
        // are not seen until setLogs runs again.
        items.addAll(log)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CourierLogViewHolder, position: Int) {
        // Only the row at position 0 gets true, which marks the newest-first entry as distinct.
        holder.bind(items[position], position == 0)
    }


}
