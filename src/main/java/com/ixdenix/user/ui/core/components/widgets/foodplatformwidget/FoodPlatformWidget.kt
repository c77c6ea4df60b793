/*
 * Shows food collections as featured rows in a vertical list, with a shimmer placeholder while
 * they load. showShimmer hides the list container and shows the shimmer. showCollections then
 * turns each entity into a CollectionItemModel keyed by its id, hides the shimmer and installs a
 * new CollectionAdapter, or hides the whole widget when there are none. The widget also consumes
 * presses and moves that reach it directly.
 */
package com.ixdenix.user.ui.core.components.widgets.foodplatformwidget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixdenix.user.R
import com.ixdenix.user.ViewIds
import com.ixdenix.user.entities.food.CollectionDisplayItem
import com.ixdenix.user.entities.food.CollectionEntity
import com.ixdenix.user.entities.food.CollectionImage
import com.ixdenix.user.entities.food.CollectionLabel
import com.ixdenix.user.ui.food.common.model.CollectionItemModel
import com.ixdenix.user.ui.food.home.view.adapter.CollectionAdapter

class FoodPlatformWidget : RelativeLayout {
    private var adapter: CollectionAdapter? = null
    /**
     * Keyed by collection id, and LinkedHashMap keeps insertion order, so rows appear in the order
     * of the list passed to showCollections.
     */
    private val collectionItems = LinkedHashMap<Int?, CollectionItemModel?>()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    fun setOnFoodPlatformWidgetCommunicator(onFoodPlatformWidgetCommunicator: Communicator) {
    }

    /**
     * Kotlin runs property initializers before these secondary constructor bodies, so
     * touchListener is already set when init registers it.
     */
    private fun init() {
        inflate(getContext(), R.layout.widget_food_platform, this)
        setOnTouchListener(touchListener)
        val rvRestaurants = findViewById<RecyclerView>(ViewIds.rvRestaurants)
        rvRestaurants.setHasFixedSize(true)
        rvRestaurants.layoutManager = LinearLayoutManager(
            getContext(),
            RecyclerView.VERTICAL, false
        )
    }

    /**
     * The index becomes the item's position in the display data. The entity contributes its
     * background colour, its title as the heading and its id as the key, and every item gets the
     * same see-all label.
     */
    private fun buildCollectionItem(index: Int, collectionEntity: CollectionEntity): CollectionItemModel {
        val display = CollectionDisplayItem(
            null,
            "custom_platform_featured",
            index,
            false,
            1,
            collectionEntity.backgroundColor,
            null,
            null,
            1,
            CollectionImage(collectionEntity.title, null, null),
            1,
            CollectionLabel(
                CollectionImage(getContext().getString(R.string.txt_see_all), null, null)
            )
        )
        return CollectionItemModel(
            collectionEntity.id,
            display,
            14,
            display.type
        )
    }

    fun showCollections(collections: ArrayList<CollectionEntity?>) {
        if (collections.size > 0) {
            val shimmerLayout = findViewById<ShimmerFrameLayout>(ViewIds.sfShimmer)
            shimmerLayout.setVisibility(View.GONE)
            val container = findViewById<RelativeLayout>(ViewIds.rlRestaurantCollection)
            container.visibility = View.VISIBLE
            visibility = View.VISIBLE
            collectionItems.clear()
            // Every entry must be non-null. Equal ids share one key: for ids 5, 7, 5 the map holds
            // two items in the order 5 then 7, with the third entity's data under 5.
            for ((index, collection) in collections.withIndex()) {
                val collectionItem: CollectionItemModel = buildCollectionItem(index, collection!!)
                collectionItems.put(collectionItem.id, collectionItem)
            }
            adapter = CollectionAdapter(collectionItems, null)
            val rvRestaurants = findViewById<RecyclerView>(ViewIds.rvRestaurants)
            rvRestaurants.adapter = adapter
        } else {
            // Only the widget itself is hidden, and the shimmer and container keep their last
            // state.
            visibility = View.GONE
        }
    }

    /**
     * The widget's own visibility is left as it is, so after showCollections with an empty list
     * the widget stays GONE and the shimmer is not seen.
     */
    fun showShimmer() {
        val container = findViewById<RelativeLayout>(ViewIds.rlRestaurantCollection)
        container.visibility = View.GONE
        val shimmerLayout = findViewById<ShimmerFrameLayout>(ViewIds.sfShimmer)
        shimmerLayout.setVisibility(View.VISIBLE)
        collectionItems.clear()
        if (adapter != null) adapter!!.notifyDataSetChanged()
    }

    /**
     * The communicator for FoodPlatformWidget
     */
    interface Communicator {
    }

    @SuppressLint("ClickableViewAccessibility")
    private val touchListener: View.OnTouchListener = object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // Returning true for down and move claims the gesture for this view when no child has
            // handled it, while up and other actions fall through.
            if (event!!.getAction() == MotionEvent.ACTION_DOWN) return true
            if (event.getAction() == MotionEvent.ACTION_MOVE) return true
            return false
        }
    }
}
