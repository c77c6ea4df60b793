/*
 * Shows one home-page carousel of restaurants with a title, an optional icon and a "see all" link,
 * and can auto-scroll it. bind accepts the list only if every element is a Restaurant, copies it
 * into restaurants, derives spanCount and rebuilds the snap helper, layout manager and adapter.
 * Auto-scroll runs as a loop: the delayed runnable starts a smooth scroll, and when that scroll
 * settles to idle, the scroll listener posts the runnable again. unbind cancels a pending post.
 */
package app.food.activeorder

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.food.home.RestaurantCollectionAdapter
import app.food.shared.FoodNavigator
import app.food.shared.RestaurantViewHolderModel
import app.imageui.ImageLoader
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.food.Restaurant
import food.model.FoodDynamicHomeEntity

class RestaurantCollectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val context: Context = itemView.context
    private val iconView: ImageView = itemView.findViewById(R.id.ivCollectionIcon)
    private val titleView: TextView = itemView.findViewById(R.id.tvCollectionName)
    private val seeAllView: TextView = itemView.findViewById(R.id.tvSeeAll)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.rvRestaurants)
    private val shimmer: ShimmerFrameLayout = itemView.findViewById(R.id.sfShimmer)
    /**
     * Read by the auto-scroll runnable and by hasOverflow, and handed to the carousel model; it
     * holds the last accepted list.
     */
    private val restaurants = arrayListOf<Restaurant>()
    private val handler = Handler(Looper.getMainLooper())
    private var autoScrollEnabled = false
    /**
     * Set from the result of postDelayed. The scroll listener cancels a post only while this is
     * true.
     */
    private var autoScrollScheduled = false
    private var layoutManager =
        GridLayoutManager(context, 1, LinearLayoutManager.HORIZONTAL, false)
    private var spanCount = 1

    fun bind(list: ArrayList<*>?, homeEntity: FoodDynamicHomeEntity?) {
        list?.let {
            var filteredList: ArrayList<Restaurant>? =
                if (it.filterIsInstance<Restaurant>().size == it.size) {
                    ArrayList<Restaurant>().apply {
                        for (item in it) {
                            if (item is Restaurant) {
                                add(item)
                            }
                        }
                    }
                } else {
                    null
                }

            filteredList?.let {
                restaurants.clear()
                restaurants.addAll(it)

                // An empty list clears restaurants but leaves the views, the adapter and any
                // pending post alone. The runnable then does nothing because of its size check.
                if (it.isNotEmpty()) {
                    shimmer.stopShimmer()
                    shimmer.visibility = View.GONE
                    homeEntity?.let { model ->
                        titleView.text = model.displayName
                        titleView.visibility = View.VISIBLE
                        val icon = model.icon
                        if (icon.isNullOrEmpty()) {
                            iconView.visibility = View.GONE
                        } else {
                            iconView.visibility = View.VISIBLE
                            ImageLoader.create(context).loadPath(icon).into(iconView)
                        }
                        val seeAllText = model.seeAllName
                        // With defaultPageSize 10, for example, the link appears for 10 or more
                        // restaurants and is hidden for 9.
                        if (!seeAllText.isNullOrEmpty() && it.size >= model.defaultPageSize) {
                            seeAllView.visibility = View.VISIBLE
                            seeAllView.text = seeAllText
                            seeAllView.setOnClickListener {
                                FoodNavigator.openCollection(
                                    context,
                                    model.displayName,
                                    model.collectionId,
                                    model.banner,
                                    model.viewType!!
                                )
                            }
                        } else {
                            seeAllView.visibility = View.GONE
                        }
                        autoScrollEnabled = model.autoScroll
                        // A single restaurant forces one row, whatever rowCount says.
                        spanCount = if (it.size >= 2) model.rowCount else 1
                        if (autoScrollEnabled) {
                            scheduleAutoScroll()
                        } else {
                            stopAutoScroll()
                        }
                    } ?: kotlin.run {
                        stopAutoScroll()
                        titleView.visibility = View.GONE
                        iconView.visibility = View.GONE
                        seeAllView.visibility = View.GONE
                    }
                    // SnapHelper.attachToRecyclerView throws if a fling listener is already set,
                    // so the one from the previous bind is cleared first.
                    recyclerView.onFlingListener = null
                    PagerSnapHelper().attachToRecyclerView(recyclerView)
                    // Removing the listener first keeps rebinds from stacking duplicate listeners.
                    recyclerView.removeOnScrollListener(scrollListener)
                    recyclerView.addOnScrollListener(scrollListener)
                    layoutManager = GridLayoutManager(context, spanCount, LinearLayoutManager.HORIZONTAL, false)
                    recyclerView.layoutManager = layoutManager
                    recyclerView.adapter = RestaurantCollectionAdapter(context, createCarouselModel(homeEntity))
                }
            }
        }
    }

    private fun createCarouselModel(homeEntity: FoodDynamicHomeEntity?) : RestaurantViewHolderModel{
        // Falls back to 7 when there is no home entity or it has no viewType.
        var type = 7
        homeEntity?.viewType?.let { data -> type = data }
        return RestaurantViewHolderModel(
            restaurants,
            spanCount,
            type,
            homeEntity?.displayName,
            homeEntity?.collectionId
        )
    }

    /**
     * When the scroll goes idle with auto-scroll enabled, a fresh post restarts the 4000 ms wait.
     * Any other case, including idle with auto-scroll off, cancels a scheduled post.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && autoScrollEnabled) {
                scheduleAutoScroll()
            } else if (autoScrollScheduled) {
                stopAutoScroll()
            }
        }
    }

    private val autoScrollRunnable = Runnable {
        try {
            if (hasOverflow() && restaurants.size != 0) {
                // Moves one column ahead and wraps to the start. With 10 restaurants, spanCount 2
                // and first visible 4, next is 6. With first visible 8, next is 10 % 10 - 10 % 2 =
                // 0. With spanCount 1 and 5 items, first visible 4 wraps to 0.
                var next = layoutManager.findFirstVisibleItemPosition() + spanCount
                next = next % restaurants.size - next % spanCount
                recyclerView.smoothScrollToPosition(if (next >= restaurants.size) 0 else next)
            }
        } catch (e: Exception) {
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    private fun scheduleAutoScroll() {
        autoScrollScheduled = handler.postDelayed(autoScrollRunnable, 4000)
    }

    private fun stopAutoScroll() {
        autoScrollScheduled = false
        handler.removeCallbacks(autoScrollRunnable)
    }

    /**
     * Auto-scroll moves only when there are more items than rows. With spanCount 2 and 2
     * restaurants, nothing moves.
     */
    private fun hasOverflow(): Boolean {
        return restaurants.isNotEmpty() && restaurants.size > spanCount
    }

    /**
     * Cancels the pending post. The handler runs on the main looper, so without this call the
     * runnable would still fire after the holder is recycled.
     */
    fun unbind() {
        stopAutoScroll()
    }

    companion object
}
