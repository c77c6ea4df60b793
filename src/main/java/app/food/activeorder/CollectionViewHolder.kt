/*
 * Shows the horizontal strip of restaurant collections. While data is missing, the shimmer
 * placeholder stays visible. Once bind receives a list made up only of RestaurantCollection items,
 * it stops the shimmer and installs a snapping horizontal list backed by CollectionAdapter.
 */
package app.food.activeorder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.food.home.CollectionAdapter
import app.food.home.FoodHomeAdapter
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixdenix.user.R
import food.model.RestaurantCollection

class CollectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val collectionsList: RecyclerView = itemView.findViewById(R.id.rvCollections)
    private val shimmer : ShimmerFrameLayout = itemView.findViewById(R.id.sfShimmer)

    @Suppress("UNCHECKED_CAST")
    fun bind(list: ArrayList<*>?, listener: FoodHomeAdapter.FoodHomeListener?) {
        // A null list, or a list holding any other element type, leaves the holder as it was,
        // shimmer included. An empty list passes the size check (0 equals 0) and hides the shimmer
        // behind an empty adapter.
        list?.let {
            var filteredList : ArrayList<RestaurantCollection>? = ArrayList<RestaurantCollection>().apply {
                for (item in it) {
                    if (item is RestaurantCollection) {
                        add(item)
                    }
                }
            }

            // If not all elements were RestaurantCollection, reset filteredList to null
            if (filteredList?.size != it.size) {
                filteredList = null
            }
            filteredList?.let { collections ->
                shimmer.stopShimmer()
                shimmer.visibility = View.GONE
                // Cleared on every bind before LinearSnapHelper is attached again, so a rebound view does not
                // keep an earlier fling listener.
                collectionsList.onFlingListener = null
                LinearSnapHelper().attachToRecyclerView(collectionsList)
                // A new layout manager and a new adapter are created on every bind instead of the
                // old ones being updated.
                collectionsList.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                collectionsList.adapter = CollectionAdapter(collections, listener)
            }
        }
    }
}
