/*
 * Builds a mixed restaurant menu list from Countable entries, where each entry's count() result is
 * its view type. Type 0 is a category header, 1 a nested popular-menu list, 3 a report-issue row,
 * and any other value a plain menu item row. onBindViewHolder casts each entry back to the class
 * its holder expects, so an entry's count() value and its concrete class must agree. The open
 * flag, price flag and ratio are shared with every item row, and setOpen redraws the list only
 * when the flag actually changes.
 */
package food.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.food.holders.MenuCategoryViewHolder
import app.food.holders.MenuItemViewHolder2
import app.food.holders.ReportIssueViewHolder
import app.food.holders.RestaurantMenuListViewHolder
import app.restaurant.view.Countable
import com.ixdenix.user.R
import com.ixdenix.user.ui.food.cartmanager.CartMenuItem
import callbacks.ReplaceRestaurantCallback as RestaurantSelection
import food.model.RestaurantMenu
import food.model.RestaurantMenuItem
import restaurant.menu.RestaurantMenuCategory

class RestaurantMenuListAdapter(
    private var isOpen: Boolean,
    private val restaurantMenuList: ArrayList<Countable>,
    private val onMenuItemClickedListener: MenuItemClickListener,
    private val showPrice: Boolean,
    private val ratio: Double
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface MenuItemClickListener {
        fun onCartClicked()
        fun onItemClicked(item: RestaurantMenuItem?)
        fun onRestaurantSelected(selectedRestaurant: RestaurantSelection)
        fun onReportIssueClicked()
        fun onViewMoreClicked()
        fun onItemQuantityChanged(item: RestaurantMenuItem?, quantity: Int)
        fun onCartItemRemoved(cartMenuItem: CartMenuItem?)
    }

    fun setOpen(open: Boolean) {
        // Skipping the unchanged case avoids a full rebind of every row.
        if (isOpen == open) return
        isOpen = open
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MenuCategoryViewHolder -> {
                holder.bind(restaurantMenuList[position] as RestaurantMenuCategory)
            }
            is RestaurantMenuListViewHolder -> {
                holder.bind(restaurantMenuList[position] as RestaurantMenu,isOpen, onMenuItemClickedListener, showPrice, ratio)
            }
            is ReportIssueViewHolder -> holder.setListener(onMenuItemClickedListener)

            is MenuItemViewHolder2 -> holder.bind(restaurantMenuList[position] as RestaurantMenuItem,isOpen,showPrice,ratio)

        }
    }


    /**
     * Example: an entry whose count() returns 3 gets the report-issue layout, while 2 or any other
     * unlisted value falls through to the menu item row.
     */
    override fun getItemViewType(position: Int) = restaurantMenuList[position].count()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_restaurant_menu, parent, false)
                return MenuCategoryViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_popular_menu_list, parent, false)
                return RestaurantMenuListViewHolder(view)
            }

            3 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_restaurant_report_issue, parent, false)
                return ReportIssueViewHolder(view)
            }
        }

        // Reached for every view type other than 0, 1 and 3.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_food_menu, parent, false)
        return MenuItemViewHolder2(view, onMenuItemClickedListener)

    }


    override fun getItemCount() = restaurantMenuList.size
}
