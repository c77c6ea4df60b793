/*
 * Horizontal, page-snapping strip of repeatable past orders. Each call to bind hides the shimmer
 * placeholder and installs a fresh snap helper, layout manager and RecentOrderAdapter, so bind can
 * be called again with new data.
 */
package com.ixdenix.user.ui.widgets

import app.food.home.RecentOrderAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import app.ui.binding.PlatformOrderAgainBinding
import food3.ItemActionListener
import food.model.RepeatableOrder

class FoodOrderAgainWidget(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val binding: PlatformOrderAgainBinding

    init {
        binding = PlatformOrderAgainBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bind(
        repeatableOrders: ArrayList<RepeatableOrder>,
        listener: ItemActionListener
    ) {
        // The shimmer placeholder stays visible until the first bind.
        binding.shimmerLayout.visibility = GONE

        // Any fling listener left from an earlier bind is dropped before PagerSnapHelper attaches to the list.
        binding.recentOrdersList.onFlingListener = null
        // PagerSnapHelper settles the list on a single card after each fling.
        PagerSnapHelper().attachToRecyclerView(binding.recentOrdersList)
        binding.recentOrdersList.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        // A new adapter on every bind, so the list reflects only the latest repeatableOrders and
        // listener, and item actions go straight to that listener.
        val recentOrderAdapter = RecentOrderAdapter(repeatableOrders, listener)
        binding.recentOrdersList.adapter = recentOrderAdapter
    }
}
