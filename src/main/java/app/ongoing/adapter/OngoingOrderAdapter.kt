/*
 * Adapts a list of ongoing entries into RecyclerView rows, optionally followed by one footer
 * spacer row. getItemCount and getItemViewType both read showFooter, so the footer sits at
 * position items.size. onCreateViewHolder picks the spacer or the order holder by view type, and
 * onBindViewHolder binds only order rows. setShowFooter only flips the flag, so the row count
 * changes once the adapter is refreshed.
 */
package app.ongoing.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.EmptyViewHolder
import app.ui.binding.ItemHistoryBottomSpaceBinding
import app.ui.binding.OngoingOrderWidgetBinding

class OngoingOrderAdapter<T : Any>(
    private val items: ArrayList<T>,
    private val itemClickListener: OnItemClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var showFooter = false
    /**
     * View type 1 marks the footer, and order rows use 0.
     */
    private val footerViewType = 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The range check skips the footer position, whose spacer holder has nothing to bind.
        if (holder is OngoingOrderViewHolder && position < items.size) {
            holder.bind(items[position], itemClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return if (viewType == footerViewType) {
            val layoutBinding = ItemHistoryBottomSpaceBinding.inflate(layoutInflater, parent, false)
            EmptyViewHolder(layoutBinding)
        } else {
            val layoutBinding = OngoingOrderWidgetBinding.inflate(layoutInflater, parent, false)
            OngoingOrderViewHolder(layoutBinding)
        }
    }

    fun setShowFooter(showFooter: Boolean) {
        this.showFooter = showFooter
    }

    /**
     * With 3 items and the footer on, this returns 4, and position 3 becomes the footer.
     */
    override fun getItemCount(): Int = if (showFooter) items.size + 1 else items.size

    override fun getItemViewType(position: Int): Int {
        return if (showFooter && position == items.size) footerViewType else 0
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
