/*
 * Shows a menu category's name and item count, and reports row clicks by adapter position to an
 * optional listener.
 */
package app.food.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import food.ui.adapters.RestaurantMenuAdapter
import restaurant.menu.RestaurantMenuCategory

class RestaurantMenuViewHolder(
    itemView: View,
    private val listener: RestaurantMenuAdapter.MenuClickListener?
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    init {
        itemView.setOnClickListener(this)
    }

    private val nameView = itemView.findViewById<TextView>(R.id.tvMenuName)
    private val itemCountView = itemView.findViewById<TextView>(R.id.tvItemCount)

    fun bind(restaurantMenuEntity: RestaurantMenuCategory) {
        nameView.text = restaurantMenuEntity.categoryName
        itemCountView.text = restaurantMenuEntity.itemSize.toString()
    }

    /**
     * bindingAdapterPosition can be NO_POSITION while the row is leaving the adapter. A null
     * listener drops the click.
     */
    override fun onClick(v: View?) {
        listener?.onMenuClicked(bindingAdapterPosition)
    }
}
