package food.diff

import androidx.recyclerview.widget.DiffUtil
import app.food.events.RecentSearch as FoodEvent

class FoodItemDiffCallback: DiffUtil.ItemCallback<FoodEvent>() {

    override fun areItemsTheSame(oldItem: FoodEvent, newItem: FoodEvent) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: FoodEvent, newItem: FoodEvent) = oldItem.getEventCode() == newItem.getEventCode()

}
