/*
 * Widget that lists a user's ongoing orders, with an optional "see all" footer link. Callers hand
 * items to setOngoingItems, which rewrites each item's title from its service id and status. The
 * items are then copied into the list the adapter reads, and the adapter is refreshed. Row clicks
 * come back through onItemClick and are forwarded, with the matching item, to
 * ongoingItemClickListener. The footer link calls that listener's onFooterClick. Only two- and
 * three-argument constructors exist, and both inflate the layout and set up the list.
 */
package com.ixdenix.user.ui.widgets.ongoingwidget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.WidgetOngoingOrderBinding
import com.ixdenix.user.R
import ui.decor.ItemSpacingDecoration
import app.ongoing.item.OngoingItem
import app.ongoing.adapter.OngoingOrderAdapter

/**
 * View that holds the ongoing trips.
 */
class OngoingWidget : RelativeLayout, OngoingOrderAdapter.OnItemClickListener {

    /**
     * Assigned in setupRecyclerView, which both constructors call, so the public methods may use
     * it right after construction.
     */
    private lateinit var ongoingAdapter: OngoingOrderAdapter<OngoingItem>
    private val binding: WidgetOngoingOrderBinding
    /**
     * The adapter is given this same list instance, so clearing and refilling it here changes what
     * the adapter shows once it is notified.
     */
    private val ongoingItems: ArrayList<OngoingItem> = ArrayList()

    /**
     * Receives row selections and footer taps; while it is null, both are silently dropped.
     */
    var ongoingItemClickListener: ItemClickListener? = null

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = WidgetOngoingOrderBinding.inflate(LayoutInflater.from(context), this, true)
        setupRecyclerView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = WidgetOngoingOrderBinding.inflate(LayoutInflater.from(context), this, true)
        setupRecyclerView()
    }

    /**
     * Turns a food order status into display text. CART_UPDATED and CONFIRMED share the accepted
     * text, and any unknown status, empty included, falls back to the pending text.
     */
    private fun getPlacedStatusText(status: String): String {
        return when (status) {
            "PLACED" -> context.getString(R.string.food_processed_status)
            "DELIVERED" -> context.getString(R.string.food_delivered_status)
            "ACCEPTED" -> context.getString(R.string.food_accepted_status)
            "CART_UPDATE_INIT" -> context.getString(R.string.ixdenix_hero_asked_to_update_the_cart)
            "CANCELED" -> context.getString(R.string.food_canceled_status)
            "PICKED_UP" -> context.getString(R.string.food_picked_up_status)
            "CART_UPDATED" -> context.getString(R.string.food_accepted_status)
            "CONFIRMED" -> context.getString(R.string.food_accepted_status)
            else -> context.getString(R.string.ixdenix_hero_pending_status)
        }
    }

    /**
     * Turns a delivery status into display text. ENDED and COMPLETED share one text, ACCEPTED and
     * WAITING share another, and anything else shows the finding-deliverer text.
     */
    private fun getDeliveryStatusText(status: String): String {
        return when (status) {
            "PICKED" -> context.getString(R.string.txt_about_to_destination)
            "ACCEPTED" -> context.getString(R.string.txt_way_to_pickup)
            "STARTED" -> context.getString(R.string.txt_way_to_delivery_location)
            "ENDED" -> context.getString(R.string.txt_delivery_ended)
            "COMPLETED" -> context.getString(R.string.txt_delivery_ended)
            "WAITING" -> context.getString(R.string.txt_way_to_pickup)
            else -> context.getString(R.string.finding_deliverer)
        }
    }

    private fun setupRecyclerView() {
        ongoingAdapter = OngoingOrderAdapter(ongoingItems, this)
        binding.orderList.layoutManager = LinearLayoutManager(context)
        binding.orderList.addItemDecoration(ItemSpacingDecoration(context))
        binding.orderList.adapter = ongoingAdapter
        binding.seeAllText.setOnClickListener { ongoingItemClickListener?.onFooterClick() }
    }

    /**
     * Overwrites orderTitle on the given items in place and returns the same list. Items with a
     * service id other than 3 or 6 keep their existing title.
     */
    private fun applyStatusTexts(items: List<OngoingItem>): List<OngoingItem> {
        for (item in items) {
            // service 6 shows delivery statuses, service 3 food order statuses
            when (item.serviceId) {
                6 -> item.orderTitle = getDeliveryStatusText(item.orderStatus)
                3 -> item.orderTitle = getPlacedStatusText(item.orderStatus)
            }
        }
        return items
    }

    /**
     * The list is cleared before it is refilled, so each call replaces the shown items rather than
     * adding to them. For example, passing two items with hasMoreItems true shows exactly those
     * two rows and the "see all" link.
     */
    fun setOngoingItems(items: List<OngoingItem>, hasMoreItems: Boolean = false) {
        binding.seeAllText.visibility = if (hasMoreItems) View.VISIBLE else View.GONE
        ongoingItems.clear()
        ongoingItems.addAll(applyStatusTexts(items))
        ongoingAdapter.notifyDataSetChanged()
    }

    //ongoing trip clicked
    override fun onItemClick(position: Int) {
        // A position of -1 means the row no longer has a valid adapter position, so it is dropped
        // before the list is indexed.
        if (position == -1)
            return
        ongoingItemClickListener?.onItemSelected(ongoingItems[position])
    }

    fun setAdapterLoading() {
        ongoingAdapter.setShowFooter(true)
    }

    interface ItemClickListener {
        fun onItemSelected(selectedRide: OngoingItem)
        fun onFooterClick()
    }

    fun hideBanner() {
        binding.headerLayout.visibility = View.GONE
    }
}
