package app.orders.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.foodorder.FoodOrderEventModel
import app.ui.binding.ItemFoodTimelineBinding

/**
 * One step of a food order's timeline: its message and time; the step in progress shows the
 * processing ring, and the last step has no bar below it.
 */
class OrderEventViewHolder(private val binding: ItemFoodTimelineBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(event: FoodOrderEventModel, isLast: Boolean) {
        binding.activeStatusText.setText(event.message)
        binding.timeText.text = event.time
        binding.processingGroup.visibility = if (event.isOngoing) View.VISIBLE else View.GONE
        binding.bottomBarView.visibility = if (isLast) View.INVISIBLE else View.VISIBLE
    }
}
