/*
 * Binds one menu section as a nested horizontal list of its items. It passes the section's items,
 * the listener and the display flags to a new RestaurantItemAdapter, then scrolls to the first
 * highlighted item if one exists.
 */
package app.food.holders

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import food.model.RestaurantMenu
import food.ui.adapters.RestaurantItemAdapter
import food.ui.adapters.RestaurantMenuListAdapter.MenuItemClickListener

public class RestaurantMenuListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val menuList: RecyclerView = itemView.findViewById(R.id.rvMenu) as RecyclerView

    public fun bind(restaurantMenu:RestaurantMenu, isMostPopular:Boolean, onMenuItemClickedListener:MenuItemClickListener, showDiscount:Boolean, mSlotCopies:Double) {
        // A new layout manager and adapter are created on every bind, so the inner list carries no
        // state from the section this holder showed before.
        menuList.layoutManager=LinearLayoutManager(itemView.context,LinearLayoutManager.HORIZONTAL,false)
        menuList.setNestedScrollingEnabled(false)
        menuList.adapter = RestaurantItemAdapter(isMostPopular, true, restaurantMenu.items, onMenuItemClickedListener, showDiscount, mSlotCopies)
        // Only the index of the first highlighted item reaches scrollToPosition; later highlighted items are
        // ignored, and with none it is never called.
        var position=0
        for (item in restaurantMenu.items){
            if(item.highlighted){
                menuList.scrollToPosition(position)
                return
            }
            // position counts the items before the first highlighted one. For example, items whose
            // highlighted flags are false, false, true scroll to 2.
            position++
        }
    }
}
