/*
 * Shows a timeline of food-order events, handing each row to OrderEventViewHolder with a flag that
 * marks the final entry.
 */
package app.orders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.foodorder.FoodOrderEventModel
import app.orders.holder.OrderEventViewHolder
import app.ui.binding.ItemFoodTimelineBinding
import app.util2.ListUtils

open class OrderEventAdapter : RecyclerView.Adapter<OrderEventViewHolder>() {

    private var foodOrderEvents = ArrayList<FoodOrderEventModel>()

    fun updateOrderEvents(orderEvents: ArrayList<FoodOrderEventModel>) {
        // An incoming list that ListUtils.isEmpty reports as empty is ignored, so the earlier
        // events stay on screen.
        if (ListUtils.isEmpty(orderEvents)) return
        this.foodOrderEvents.clear()
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list do not change what is shown until the next update.
        this.foodOrderEvents.addAll(orderEvents)
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: OrderEventViewHolder, position: Int) {
        val foodOrderEvent = foodOrderEvents[position]
        // With three events, only position 2 gets true.
        holder.bind(foodOrderEvent, position == itemCount - 1)
    }

    override fun getItemCount() = foodOrderEvents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderEventViewHolder {
        val binding = ItemFoodTimelineBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return OrderEventViewHolder(binding)
    }
}
