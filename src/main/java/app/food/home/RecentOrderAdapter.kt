/*
 * Lists repeatable past orders, inflating one item_food_recent_order view per order and passing
 * the optional ItemActionListener to every holder.
 */
package app.food.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.food.activeorder.ReorderHolder
import com.ixdenix.user.R
import food.model.RepeatableOrder
import food3.ItemActionListener

class RecentOrderAdapter(
    private val recentOrderList: List<RepeatableOrder>,
    private val listener: ItemActionListener?
) : RecyclerView.Adapter<ReorderHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReorderHolder {
        val inflater = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_food_recent_order, parent, false)
        return ReorderHolder(inflater)
    }

    override fun onBindViewHolder(holder: ReorderHolder, position: Int) {
        // Each holder receives the full list size along with its own order, so every row knows how
        // many orders are shown in total.
        holder.bind(
            recentOrderList[position],
            recentOrderList.size,
            listener
        )
    }

    override fun getItemCount(): Int = recentOrderList.size
}
