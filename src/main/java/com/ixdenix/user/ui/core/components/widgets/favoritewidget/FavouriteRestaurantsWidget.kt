/*
 * Shows a horizontal list of favourite restaurants with a see-all link. showRestaurants copies the
 * given entities into the widget's own list, toggles the link by comparing the total with the
 * number shown, and installs a fresh RestaurantAdapter built from a RestaurantListModel over that
 * list. The link logs an analytics event and opens the full restaurant list.
 */
package com.ixdenix.user.ui.core.components.widgets.favoritewidget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import com.ixdenix.user.ViewIds
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.food.RestaurantEntity
import com.ixdenix.user.ui.food.common.model.RestaurantListModel
import com.ixdenix.user.ui.food.common.model.RestaurantListNavigator
import com.ixdenix.user.ui.food.home.view.adapter.RestaurantAdapter

class FavouriteRestaurantsWidget : RelativeLayout {
    private val restaurants: ArrayList<RestaurantEntity?> = ArrayList<RestaurantEntity?>()
    private var adapter: RestaurantAdapter? = null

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

    private fun init() {
        RelativeLayout.inflate(getContext(), R.layout.widget_favorite_restaurant, this)
        val rvRestaurants = findViewById<RecyclerView>(ViewIds.rvRestaurants)
        rvRestaurants.layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
        val seeAllButton = findViewById<TextView>(ViewIds.tvSeeAll)
        // Tapping see all records the analytics event before navigating, so each tap logs once.
        seeAllButton.setOnClickListener(View.OnClickListener { v: View? ->
            val app: IxdenixApplication = IxdenixApplication.getInstance()
            app.getAnalyticsManager().logEvent("Home Featured Resturant SeeAll")
            RestaurantListNavigator.openRestaurantList(getContext(), null, null, null, 13)
        })
    }

    /**
     * A new model is built on every read, always wrapping the widget's current restaurants list.
     */
    private val restaurantViewHolderModel: RestaurantListModel
        get() {
            val model = RestaurantListModel(restaurants, 1, 13, null, null)
            return model
        }

    fun showRestaurants(restaurants: ArrayList<RestaurantEntity?>, totalNumbers: Long) {
        val btnMore = findViewById<TextView>(ViewIds.tvSeeAll)
        // The link shows only when more restaurants exist than were passed in: a total of 25 with
        // 10 entities shows it, and a total of 10 hides it. INVISIBLE keeps its space in the
        // layout.
        btnMore.setVisibility(if (totalNumbers > restaurants.size) View.VISIBLE else View.INVISIBLE)
        // Clearing and refilling the widget's own list keeps it separate from the caller's list
        // object.
        this.restaurants.clear()
        this.restaurants.addAll(restaurants)
        val restaurantsModel: RestaurantListModel = this.restaurantViewHolderModel
        // Each call replaces the adapter rather than updating the previous one.
        adapter = RestaurantAdapter(getContext(), restaurantsModel)
        val rvRestaurants = findViewById<RecyclerView>(ViewIds.rvRestaurants)
        rvRestaurants.adapter = adapter
    }
}
