/*
 * Shows a list of ongoing items that stays collapsed to the first two rows, with a see-more row
 * giving the count of hidden items, until that row is tapped. setItems fills in status text for
 * items of type 6, copies the items into ongoingItems and calls updateList. updateList rebuilds
 * visibleItems, the same list object the adapter displays, and notifies the adapter. Item clicks
 * index into visibleItems and are forwarded only for type-6 items.
 */
package com.ixdenix.user.ui.widgets.expandableongoingwidget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import com.ixdenix.user.ViewIds
import com.ixdenix.user.ui.core.common.ListItemDecoration
import com.ixdenix.user.ui.widgets.ongoingwidget.OngoingAdapter
import com.ixdenix.user.ui.widgets.ongoingwidget.model.OngoingItem

class ExpandableOngoingWidget : RelativeLayout, OngoingAdapter.OnItemClickListener {
    private var ongoingAdapter: OngoingAdapter? = null
    private var expanded = false
    private var ongoingItemClickListener: OnOngoingItemClickListener? = null
    private var viewCache: HashMap<Int, View>? = null
    private val ongoingItems: ArrayList<OngoingItem> = ArrayList()
    private val visibleItems: ArrayList<OngoingItem> = ArrayList()
    /**
     * The number of rows shown while the widget is collapsed.
     */
    private val visibleLimit = 2

    interface OnOngoingItemClickListener {
        fun onOngoingItemClicked(orderId: String, status: String)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initViews()
    }

    /**
     * Several statuses share a text: ACCEPTED and WAITING share one, and ENDED and COMPLETED share
     * another. Any other status, including an unknown one, falls back to finding_deliverer.
     */
    private fun getStatusText(status: String): String {
        val resources = context.resources
        return when (status) {
            "PICKED" -> resources.getString(R.string.txt_about_to_destination)
            "ACCEPTED" -> resources.getString(R.string.txt_way_to_pickup)
            "STARTED" -> resources.getString(R.string.txt_way_to_delivery_location)
            "ENDED" -> resources.getString(R.string.txt_pay_for_delivery)
            "COMPLETED" -> resources.getString(R.string.txt_pay_for_delivery)
            "WAITING" -> resources.getString(R.string.txt_way_to_pickup)
            else -> resources.getString(R.string.finding_deliverer)
        }
    }

    private fun initViews() {
        inflate(context, R.layout.widget_expandable_ongoing_order, this)
        // The adapter is given visibleItems itself, so updateList refills that list in place
        // instead of handing the adapter a new list.
        ongoingAdapter = OngoingAdapter(visibleItems, this)

        //set up recyclerview
        (getCachedView(ViewIds.rvOrderList) as RecyclerView?)!!.layoutManager = LinearLayoutManager(context)
        (getCachedView(ViewIds.rvOrderList) as RecyclerView?)!!
            .addItemDecoration(ListItemDecoration(context))
        (getCachedView(ViewIds.rvOrderList) as RecyclerView?)!!.adapter = ongoingAdapter
        (getCachedView(ViewIds.rlSeeMore) as LinearLayout?)!!.setOnClickListener {
            // Nothing in this class resets expanded to false, so once see-more is tapped, later
            // setItems calls also show the full list.
            expanded = true
            updateList()
        }
    }

    /**
     * Changes the caller's items in place and returns the same list.
     */
    private fun resolveStatusTexts(
        ongoingItems: ArrayList<OngoingItem>
    ): ArrayList<OngoingItem> {
        for (item in ongoingItems) {
            // only items of type 6 carry an order status
            if (item.type() == 6) {
                item.setStatusText(getStatusText(item.status()))
            }
        }
        return ongoingItems
    }

    private fun updateList() {
        // For example, five items while collapsed give rows 0 and 1, plus a see-more text that
        // formats the remaining count, 3. With two or fewer items the whole list is shown and the
        // see-more row is hidden.
        if (expanded || ongoingItems.size <= visibleLimit) {
            visibleItems.clear()
            visibleItems.addAll(ongoingItems)
            ongoingAdapter!!.notifyDataSetChanged()
        } else {
            visibleItems.clear()
            for (i in 0 until visibleLimit) {
                visibleItems.add(ongoingItems[i])
            }

            val remainingItems = ongoingItems.size - visibleLimit
            (getCachedView(ViewIds.tvMoreText) as TextView?)!!.text =
                java.lang.String.format(
                    context.getString(R.string.txt_see_more_order),
                    remainingItems
                )

            ongoingAdapter!!.notifyDataSetChanged()
        }
        (getCachedView(ViewIds.rlSeeMore) as LinearLayout?)!!.visibility =
            if (expanded || ongoingItems.size <= visibleLimit) View.GONE else View.VISIBLE
    }

    override fun onItemClick(position: Int) {
        // A position of -1 cannot index visibleItems, so it is dropped before the lookup.
        if (position == -1) {
            return
        }

        if (ongoingItemClickListener != null) {
            // The position refers to visibleItems, the list the adapter shows, not to
            // ongoingItems.
            val item = visibleItems[position]
            if (item.type() == 6) {
                ongoingItemClickListener!!.onOngoingItemClicked(item.orderId(), item.status())
            }
        }
    }

    fun setItems(ongoingItems: ArrayList<OngoingItem>) {
        this.ongoingItems.clear()
        // Status texts are written before the copy, so the stored items already carry them when
        // updateList runs.
        resolveStatusTexts(ongoingItems)
        this.ongoingItems.addAll(ongoingItems)
        updateList()
        ongoingAdapter!!.notifyDataSetChanged()
    }

    fun setOngoingItemClickListener(ongoingItemClickListener: OnOngoingItemClickListener) {
        this.ongoingItemClickListener = ongoingItemClickListener
    }

    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
