/*
 * Lists restaurant menu categories, one row each, and hands the optional click listener to every
 * holder; when the listener is null, the holders receive null.
 */
package food.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.food.holders.RestaurantMenuViewHolder
import com.ixdenix.user.R
import restaurant.menu.RestaurantMenuCategory

class RestaurantMenuAdapter(
    private val restaurantMenuEntities: ArrayList<RestaurantMenuCategory>,
    private val listener: MenuClickListener?
) : RecyclerView.Adapter<RestaurantMenuViewHolder>() {

    interface MenuClickListener {
        fun onMenuClicked(position: Int)
    }

    override fun onBindViewHolder(holder: RestaurantMenuViewHolder, position: Int) {
        holder.bind(restaurantMenuEntities[position])
    }

    override fun getItemCount() = restaurantMenuEntities.size

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RestaurantMenuViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_restaurant_menu_list, parent, false), listener
    )

}
