/*
 * A compound view that lists courier orders in a RecyclerView and passes the order of a tapped row
 * to a listener supplied by the caller. The widget owns the orders list and hands that same
 * instance to the adapter. Because of this, setOrders refreshes the rows in place, and onItemClick
 * can index into orders with the adapter's position.
 */
package com.ixdenix.user.ui.widgets.unratedcourierwidget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.ongoing.adapter.OngoingOrderAdapter
import app.ui.binding.WidgetCourierUnratedOrderBinding
import com.ixdenix.user.R
import com.ixdenix.user.entities.courier.CourierUnratedOrderInfo
import ui.decor.ItemSpacingDecoration

class CourierUnratedOrderWidget : RelativeLayout, OngoingOrderAdapter.OnItemClickListener {

    /**
     * The binding is inflated with attachToParent set to true, so the layout's children join this
     * RelativeLayout. Property initializers run before the secondary constructor bodies, so the
     * binding is ready when setupViews runs.
     */
    private val binding: WidgetCourierUnratedOrderBinding =
            WidgetCourierUnratedOrderBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Holds the click listener and stays null until setUnratedCourierOrderClickListener is called;
     * taps made before then are dropped.
     */
    private var binding2: UnratedOrderClickListener? = null

    private lateinit var ongoingAdapter: OngoingOrderAdapter<CourierUnratedOrderInfo>

    /**
     * Shared with the adapter and only ever mutated, never reassigned, so the adapter always sees
     * the current contents.
     */
    private val orders = ArrayList<CourierUnratedOrderInfo>()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setupViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupViews()
    }

    private fun setupViews() {
        binding.tvOngoing.text = context.getString(R.string.text_courier_deliveries)
        binding.lpiProgressbar.visibility = GONE
        // The widget itself is passed as the adapter's item click listener, which routes row taps
        // to onItemClick.
        ongoingAdapter = OngoingOrderAdapter(orders, this)
        binding.rvOrderList.layoutManager = LinearLayoutManager(context)
        binding.rvOrderList.addItemDecoration(ItemSpacingDecoration(context))
        binding.rvOrderList.adapter = ongoingAdapter
    }

    fun setUnratedCourierOrderClickListener(listener: UnratedOrderClickListener) {
        this.binding2 = listener
    }

    override fun onItemClick(position: Int) {
        // The position must be a valid index into orders; it is looked up only when a listener is
        // set.
        binding2?.onOrderClick(orders[position])
    }

    fun setOrders(items: ArrayList<CourierUnratedOrderInfo>) {
        // The caller's list is copied element by element, so later changes the caller makes to its
        // own list do not reach the widget.
        orders.clear()
        orders.addAll(items)
        ongoingAdapter.notifyDataSetChanged()
    }

    interface UnratedOrderClickListener {
        fun onOrderClick(info: CourierUnratedOrderInfo)
    }

}
