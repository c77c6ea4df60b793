/*
 * Feeds a list of ordered food entries to a RecyclerView. Each row inflates the order-details item
 * layout and is bound to the entry at its position, using the one currency symbol shared by all
 * rows. The row count is the list's current size.
 */
package app.order.food

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.OrderedFoodBaseEntity

class OrderedFoodAdapter(
        private val currencySymbol: String,
        private val orderedItemEntities: ArrayList<OrderedFoodBaseEntity>
) : RecyclerView.Adapter<OrderedFoodViewHolder>() {

  override fun onBindViewHolder(holder: OrderedFoodViewHolder, position: Int) {
    holder.bind(orderedItemEntities[position], currencySymbol)
  }

  override fun getItemCount(): Int {
    return orderedItemEntities.size
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderedFoodViewHolder {
    // Passing the parent with attachToRoot false gives the row its layout params from the parent,
    // while leaving RecyclerView to attach the row itself.
    return OrderedFoodViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_food_order_details, parent, false)
    )
  }
}
