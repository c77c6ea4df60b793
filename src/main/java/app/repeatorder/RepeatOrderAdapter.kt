/*
 * Binds a fixed list of RepeatableOrder items to RecyclerView rows inflated from
 * item_repeat_order, with one row per order. The listener is handed to every view holder when it
 * is created, and the adapter itself never calls it.
 */
package app.repeatorder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import food.model.RepeatableOrder
import repeatorder.RepeatOrderViewHolder

class RepeatOrderAdapter(
    private val orderList: List<RepeatableOrder>,
    private val onRepeatOrderClickListener: RepeatOrderListener
) : RecyclerView.Adapter<RepeatOrderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RepeatOrderViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies the layout parameters.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_repeat_order, parent, false)
        return RepeatOrderViewHolder(view, onRepeatOrderClickListener)
    }

    override fun onBindViewHolder(holder: RepeatOrderViewHolder, position: Int) {
        val order = orderList[position]
        holder.bind(order)
    }

    override fun getItemCount(): Int = orderList.size

    interface RepeatOrderListener {
        fun onRepeatClick(order: RepeatableOrder)
    }
}
