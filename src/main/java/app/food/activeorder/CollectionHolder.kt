/*
 * Shows a home-feed row of recent repeatable orders as a horizontal, page-snapping list under an
 * optional header. bind first checks the list, then stops the loading shimmer, rebuilds the list's
 * snap helper, layout manager and adapter, and finally fills or hides the header from the home
 * entity. Because the holder is recycled, each bind resets every view it touches.
 */
package app.food.activeorder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixdenix.user.R
import app.food.home.FoodHomeAdapter
import app.food.home.RecentOrderAdapter
import app.imageui.ImageLoader
import food.model.FoodDynamicHomeEntity
import food.model.RepeatableOrder

class CollectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val context: Context = itemView.context
    private val recentOrdersList: RecyclerView = itemView.findViewById(R.id.rvRecentOrders)
    private val shimmerLayout: ShimmerFrameLayout = itemView.findViewById(R.id.sfShimmer)
    private val collectionIcon: ImageView = itemView.findViewById(R.id.ivCollectionIcon)
    private val collectionName: TextView = itemView.findViewById(R.id.tvCollectionName)
    private val seeAllView: TextView = itemView.findViewById(R.id.tvSeeAll)

    /**
     * A null list, or one holding any element that is not a RepeatableOrder, returns early and
     * leaves the shimmer running. For example, three items with one foreign item filter down to
     * two and fail the size check. An empty list passes and binds an empty adapter.
     */
    fun bind(
        list: ArrayList<*>?,
        home: FoodDynamicHomeEntity?,
        listener: FoodHomeAdapter.FoodHomeListener?
    ) {
        // Only bind when every item in the list is a repeatable order
        val recentOrderList = list
            ?.filterIsInstance<RepeatableOrder>()
            ?.takeIf { it.size == list.size }
            ?.let { ArrayList(it) }
            ?: return

        // The shimmer is only stopped after the check passes, so its space collapses only once
        // real data is bound.
        with(shimmerLayout) {
            stopShimmer()
            visibility = View.GONE
        }
        // Clears any fling listener left from an earlier bind of this recycled holder before PagerSnapHelper
        // is attached again.
        recentOrdersList.onFlingListener = null
        // attachToRecyclerView throws IllegalStateException when an OnFlingListener is already
        // set, so the clearing above must stay first.
        PagerSnapHelper().attachToRecyclerView(recentOrdersList)

        recentOrdersList.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        recentOrdersList.adapter = RecentOrderAdapter(recentOrderList, listener)

        if (home != null) {
            with(collectionName) {
                text = home.displayName
                visibility = View.VISIBLE
            }

            val iconPath = home.icon
            collectionIcon.visibility = View.VISIBLE
            // A null or empty path falls back to the bundled drawable, so a recycled row never
            // keeps an earlier icon.
            if (iconPath.isNullOrEmpty()) {
                collectionIcon.setImageResource(R.drawable.ic_order_again)
            } else {
                ImageLoader.create(context)
                    .loadPath(iconPath)
                    .into(collectionIcon)
            }

            // An empty label hides the link; otherwise it is shown with that text.
            if (home.seeAllName.isEmpty()) {
                seeAllView.visibility = View.GONE
            } else {
                with(seeAllView) {
                    visibility = View.VISIBLE
                    text = home.seeAllName
                }
            }
        } else {
            // Without a home entity the whole header is hidden and only the list remains.
            collectionName.visibility = View.GONE
            collectionIcon.visibility = View.GONE
            seeAllView.visibility = View.GONE
        }
    }
}
