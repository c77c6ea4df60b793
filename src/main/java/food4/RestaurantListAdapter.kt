/*
 * Backs a RecyclerView of restaurants held in one mutable list. updateRestaurants replaces the
 * whole list and stores listId, while addRestaurants appends a page with a range-insert
 * notification. When the last row binds while the count differs from listId, the adapter notifies
 * the listener. Each holder receives the listener when it is created and the shared
 * viewHolderModel on every bind.
 */
package food4

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.Restaurant
import app.ui.restaurant.RestaurantListener
import app.food.shared.RestaurantViewHolderModel
import app.food.viewholder.RestaurantViewHolder

class RestaurantListAdapter(private val viewHolderModel: RestaurantViewHolderModel) : RecyclerView.Adapter<RestaurantViewHolder>() {
    val restaurants = arrayListOf<Restaurant>()
    /**
     * Only updateRestaurants sets this, and onBindViewHolder compares it with the item count, so
     * it serves as the expected total.
     */
    var listId = 0L
        private set
    private var actionListener: RestaurantListener? = null

    fun setListener(restaurantListActionListener: RestaurantListener) {
        actionListener = restaurantListActionListener
    }

    fun updateRestaurants(listId: Long, restaurants: ArrayList<Restaurant>) {
        this.listId = listId
        this.restaurants.clear()
        this.restaurants.addAll(restaurants)
        notifyDataSetChanged()
    }

    /**
     * Empty input returns early so no zero-length insert is notified. prevCount is read before
     * addAll so the range starts at the old end, e.g. 10 existing plus 5 new notifies positions 10
     * to 14.
     */
    fun addRestaurants(restaurants: ArrayList<Restaurant>) {
        if (restaurants.isEmpty()) return
        val prevCount = this.restaurants.size
        this.restaurants.addAll(restaurants)
        notifyItemRangeInserted(prevCount, restaurants.size)
    }

    /**
     * actionListener is read when each holder is created, so a listener set later reaches only
     * holders created after that.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RestaurantViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_food_restaurant, parent, false), actionListener)

    override fun getItemCount() = restaurants.size

    override fun onBindViewHolder(holder: RestaurantViewHolder, position: Int) {
        holder.bind(restaurants[position], viewHolderModel)

        // Last item bound while the list has not reached its expected size
        if (position == itemCount - 1 && itemCount.toLong() != listId) {
            actionListener?.onLoadFailed()
        }
    }
}
