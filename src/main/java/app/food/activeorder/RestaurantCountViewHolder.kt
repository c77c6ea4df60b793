/*
 * Shows the restaurant count line. A filteredCount of exactly 0 shows the nearby count. Any other
 * value passes the whole model to setFilteredRestaurantCount.
 */
package app.food.activeorder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.food.shared.RestaurantCountModel
import app.util2.RestaurantUtils
import com.ixdenix.user.R

class RestaurantCountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val countView: TextView = itemView.findViewById(R.id.tvRestaurantsCount)
    fun bind(restaurantCountModel: RestaurantCountModel) {
        if (restaurantCountModel.filteredCount == 0L) {
            RestaurantUtils.setNearbyRestaurantCount(countView, restaurantCountModel.nearbyCount)
        } else {
            RestaurantUtils.setFilteredRestaurantCount(countView, restaurantCountModel)
        }
    }
}
