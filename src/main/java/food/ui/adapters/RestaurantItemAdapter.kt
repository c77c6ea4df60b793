/*
 * Renders restaurant menu items with one of two row layouts, chosen once by isPopularLayout: the
 * popular layout uses MenuItemViewHolder3, and the other uses MenuItemViewHolder2. The adapter
 * copies the incoming list into its own list, which replaceItems swaps wholesale. Every bind
 * passes the same price flag, discount flag and ratio to the holder. setShowPrices and
 * replaceItems both redraw all rows.
 */
package food.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.food.holders.MenuItemViewHolder2
import app.food.holders.MenuItemViewHolder3
import com.ixdenix.user.R
import food.model.RestaurantMenuItem

class RestaurantItemAdapter(
    private var isPopular: Boolean,
    private val isPopularLayout: Boolean,
    restaurantItemList: ArrayList<RestaurantMenuItem>,
    private val onMenuItemClickedListener: RestaurantMenuListAdapter.MenuItemClickListener,
    private val showDiscount: Boolean,
    private val ratio: Double
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val restaurantMenuItemList = arrayListOf<RestaurantMenuItem>()

    /**
     * Items are copied into the adapter's own list, so later changes to the caller's list do not
     * alter the rows.
     */
    init {
        restaurantMenuItemList.addAll(restaurantItemList)
    }

    /**
     * The new value is kept in isPopular and handed to every holder on the full rebind that
     * follows.
     */
    fun setShowPrices(showPrices: Boolean) {
        this.isPopular = showPrices
        notifyDataSetChanged()
    }

    fun replaceItems(menuItemModels: ArrayList<RestaurantMenuItem>) {
        restaurantMenuItemList.clear()
        restaurantMenuItemList.addAll(menuItemModels)
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder branches on the same unchanging flag, so this cast always matches the
        // holder that was created.
        if (isPopularLayout) {
            (holder as MenuItemViewHolder3).bind(
                restaurantMenuItemList[position],isPopular, showDiscount, ratio
            )
        } else {
            (holder as MenuItemViewHolder2).bind(
                restaurantMenuItemList[position],isPopular, showDiscount, ratio
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (isPopularLayout) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_popular_menu, parent, false)
            MenuItemViewHolder3(view, onMenuItemClickedListener)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_food_menu, parent, false)
            MenuItemViewHolder2(view, onMenuItemClickedListener)
        }

    }

    override fun getItemCount() = restaurantMenuItemList.size
}
