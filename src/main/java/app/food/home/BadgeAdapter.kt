/*
 * Shows a restaurant's badge labels in a list capped at three entries. Each label gets one
 * item_badge view, and every holder is handed the same click listener.
 */
package app.food.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.food.activeorder.RestaurantBadgeViewHolder
import com.ixdenix.user.R

class BadgeAdapter(
    private val badgeList: ArrayList<String>,
    private val listener: BadgeListener
) : RecyclerView.Adapter<RestaurantBadgeViewHolder>() {

    /**
     * Upper bound on the number of shown badges; any extra labels in badgeList are never rendered.
     */
    private val maxBadges: Int = 3

    interface BadgeListener {
        fun onBadgeClick()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestaurantBadgeViewHolder = RestaurantBadgeViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_badge, parent, false),
            listener
        )

    override fun onBindViewHolder(holder: RestaurantBadgeViewHolder, position: Int) {
        holder.bind(badgeList[position])
    }

    override fun getItemCount(): Int {
        // With five labels this returns 3, so positions 3 and 4 are never bound; an empty list
        // gives 0.
        return Math.min(badgeList.size, maxBadges)
    }
}
