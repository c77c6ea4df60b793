/*
 * Binds one restaurant badge: it passes the badge string to the RestaurantBadge view and, on tap,
 * calls onBadgeClick without saying which badge was tapped.
 */
package app.food.activeorder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.food.home.BadgeAdapter
import com.ixdenix.user.R
import com.ixdenix.user.ui.food.custom.RestaurantBadge

class RestaurantBadgeViewHolder(itemView: View, private val listener : BadgeAdapter.BadgeListener) :
    RecyclerView.ViewHolder(itemView) {
    private val badgeView: RestaurantBadge = itemView.findViewById(R.id.restaurantBadge)

    fun bind(badge: String) {
        badgeView.setBadge(badge)
        badgeView.setOnClickListener {
            listener.onBadgeClick()
        }
    }
}
