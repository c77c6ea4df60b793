/*
 * Custom layout that shows a title above a vertical list of food order events. Construction
 * inflates the layout into this view and attaches a new event adapter to the list. After that,
 * setTimelineData hands the events straight to that adapter and setTimelineTitle sets the title
 * text. Nested scrolling is off, so an enclosing scroll view does the scrolling.
 */
package com.ixdenix.user.ui.widgets.foodtimeline.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.LayoutTimelineWidgetBinding
import app.foodorder.FoodOrderEventModel
import app.orders.OrderEventAdapter

class TimelineWidget : ConstraintLayout {

    private lateinit var binding: LayoutTimelineWidgetBinding
    private var timelineAdapter: OrderEventAdapter? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        initBinding()
    }

    private fun initBinding() {
        // Passing this with true makes the inflated layout a child of the widget itself.
        binding = LayoutTimelineWidgetBinding.inflate(LayoutInflater.from(context), this, true)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        timelineAdapter = OrderEventAdapter()
        binding.timelineList.isNestedScrollingEnabled = false
        binding.timelineList.layoutManager = LinearLayoutManager(context)
        binding.timelineList.adapter = timelineAdapter
    }

    fun setTimelineData(orderEvents: ArrayList<FoodOrderEventModel>) {
        timelineAdapter?.updateOrderEvents(orderEvents)
    }

    fun setTimelineTitle(timelineTitle: String) {
        binding.timelineTitle.text = timelineTitle
    }
}
