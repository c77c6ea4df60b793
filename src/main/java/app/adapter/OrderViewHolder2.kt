/*
 * Binds one shop order into a history row: address, relative date, the total rounded by %.0f after
 * a fixed currency prefix (149.6 prints as 150), and a payment icon hidden for cash on delivery.
 * It then hosts a nested list of the order's items by merchant, rebuilt with a new layout manager
 * and adapter on every bind.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.history.HistoryAdapter
import app.orders.OrderItemAdapter
import app.ui.binding.ItemHistoryShopBinding
import app.util2.DateUtils
import shop.ShopOrderDataEntity

class OrderViewHolder2(private val binding: ItemHistoryShopBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(orderEntity: ShopOrderDataEntity, listener: HistoryAdapter.ActionListener?) {
        binding.tvDestination.text = orderEntity.shippingAddress
        binding.tvDateTime.text = DateUtils.formatRelativeDate(
                itemView.context, orderEntity.orderDate, "yyyy-MM-dd'T'HH:mm:ss'Z'")
        binding.tvFare.text = String.format("\u09F3%.0f", orderEntity.totalPrice)
        binding.ivPayType.visibility =
                if (orderEntity.isCashOnDelivery) View.GONE else View.VISIBLE
        val layoutManager = LinearLayoutManager(itemView.context)
        binding.rvItems.layoutManager = layoutManager
        binding.rvItems.setHasFixedSize(true)
        binding.rvItems.isNestedScrollingEnabled = false
        // Nested scrolling is off so drags scroll the outer history list rather than this inner
        // one.
        val itemAdapter = OrderItemAdapter(orderEntity.itemsByMerchant, orderEntity.id, listener)
        binding.rvItems.adapter = itemAdapter
    }
}
