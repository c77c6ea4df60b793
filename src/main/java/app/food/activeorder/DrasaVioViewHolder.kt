/*
 * Binds a horizontal promo banner carousel that snaps one page at a time, with a dot indicator and
 * optional auto-advance. bind copies the banners into its own list, hides the shimmer placeholder
 * and wires the snap helper, scroll listener and AppCardAdapter. It then starts or cancels
 * auto-scroll from dynamicHome.autoScroll. A main-thread Handler runs autoScrollRunnable after
 * CAROUSEL_DELAY. Each time scrolling settles to idle while auto-scroll is enabled, the scroll
 * listener posts it again, so every advance leads to the next one. reset cancels any pending post.
 */
package app.food.activeorder

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.food.home.AppCardAdapter
import app.food.home.FoodHomeAdapter
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixdenix.user.R
import com.ixdenix.user.ui.food.custom.IndicatorParent
import food.model.FoodDynamicHomeEntity
import food.model.PromoBanner

class DrasaVioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val context: Context = itemView.context
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.rvFoodDrasaVio)
    private val countIndicator: IndicatorParent = itemView.findViewById(R.id.countIndicator)
    private val shimmerLayout: ShimmerFrameLayout = itemView.findViewById(R.id.sfShimmer)

    /**
     * Bound to the main looper so the delayed runnable touches views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Own copy of the bound banners; the runnable reads its size for the wrap-around.
     */
    private val items = ArrayList<PromoBanner>()
    private var autoScrollEnabled: Boolean = false
    /**
     * Holds the result of the last postDelayed; the scroll listener only cancels when this is set.
     */
    private var isScheduled = false

    // Advances the carousel to the next card, wrapping around after the last one.
    private val autoScrollRunnable = Runnable {
        if (hasMultipleItems()) {
            // With 3 banners and first visible position 2, (2 + 1) % 3 = 0, so the carousel
            // scrolls back to the first banner.
            var nextItemIndex: Int = (layoutManager.findFirstVisibleItemPosition() + 1) % items.size
            if (nextItemIndex >= items.size) {
                nextItemIndex = 0
            }
            recyclerView.smoothScrollToPosition(nextItemIndex)
        }
    }

    fun bind(
        items: ArrayList<*>?,
        dynamicHome: FoodDynamicHomeEntity?,
        listener: FoodHomeAdapter.FoodHomeListener?
    ) {
        val list: ArrayList<PromoBanner>? =
            items?.filterIsInstance<PromoBanner>()?.let {
                if (it.size == items.size) {
                    ArrayList(it)
                } else {
                    null
                }
            }
        list?.let {
            this.items.clear()
            this.items.addAll(it)

            shimmerLayout.stopShimmer()
            shimmerLayout.isVisible = false

            // PagerSnapHelper.attachToRecyclerView throws IllegalStateException if an
            // OnFlingListener is already set. Clearing it first lets a fresh helper attach on
            // every rebind.
            recyclerView.onFlingListener = null
            PagerSnapHelper().attachToRecyclerView(recyclerView)
            // Removing before adding keeps exactly one registration of this listener across
            // repeated binds.
            recyclerView.removeOnScrollListener(scrollListener)
            recyclerView.addOnScrollListener(scrollListener)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = AppCardAdapter(context, it, listener)

            countIndicator.resetToFirst()
            countIndicator.setMaxDotCount(it.size.coerceAtMost(4))
            countIndicator.setDotCount(it.size)
            // The indicator is hidden when there is only one banner.
            countIndicator.isVisible = it.size >= 2

            // When dynamicHome is null, only the pending post is cancelled. autoScrollEnabled
            // keeps its last value, which the scroll listener still reads.
            if (dynamicHome != null) {
                this.autoScrollEnabled = dynamicHome.autoScroll
                if (autoScrollEnabled) {
                    scheduleAutoScroll()
                } else {
                    removeAutoScrollCallbacks()
                }
            } else {
                removeAutoScrollCallbacks()
            }
        }
    }

    fun reset() {
        removeAutoScrollCallbacks()
    }

    private fun removeAutoScrollCallbacks() {
        isScheduled = false
        handler.removeCallbacks(autoScrollRunnable)
    }

    private fun scheduleAutoScroll() {
        // postDelayed returns false when the looper is exiting, which leaves isScheduled false.
        isScheduled = handler.postDelayed(autoScrollRunnable, CAROUSEL_DELAY)
    }

    private fun hasMultipleItems(): Boolean =
        items.isNotEmpty() && items.size > 1

    private val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Idle is reached after a user swipe or after the runnable's own smooth scroll.
                // Either way, the next advance is posted. Any other state (dragging, settling)
                // cancels a pending post so it cannot fire mid-gesture.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && autoScrollEnabled) {
                    scheduleAutoScroll()
                } else if (isScheduled) {
                    removeAutoScrollCallbacks()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Recomputed on every scroll frame from the first visible position.
                countIndicator.selectDot(layoutManager.findFirstVisibleItemPosition() + 1)
            }
        }

    companion object {
        /**
         * Milliseconds, as postDelayed expects.
         */
        private const val CAROUSEL_DELAY = 4000L
    }
}
