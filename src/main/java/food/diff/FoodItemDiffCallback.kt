package food.diff

import androidx.recyclerview.widget.DiffUtil
import app.food.events.FoodEvent

class FoodItemDiffCallback: DiffUtil.ItemCallback<FoodEvent>() {

    override fun a(oldItem: FoodEvent, newItem: FoodEvent) = oldItem.id == newItem.id

    override fun b(oldItem: FoodEvent, newItem: FoodEvent) = oldItem.eventCode == newItem.eventCode

}
