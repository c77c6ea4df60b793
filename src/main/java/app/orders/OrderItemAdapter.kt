package app.orders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.history.HistoryAdapter
import com.ixdenix.user.R
import shop.ShopItemsByMerchantEntity

/**
 * The merchants of one shop order in the history, one row each: the merchant, its items and its
 * status. Tapping a row confirms the order id and that merchant's id to the listener.
 */
class OrderItemAdapter(
    private val merchants: ArrayList<ShopItemsByMerchantEntity>,
    private val orderId: String,
    private val listener: HistoryAdapter.ActionListener?
) : RecyclerView.Adapter<OrderItemAdapter.MerchantHolder>() {

    class MerchantHolder(view: View) : RecyclerView.ViewHolder(view) {
        val merchantName: TextView = view.findViewById(R.id.tvMerchantName)
        val items: TextView = view.findViewById(R.id.tvItems)
        val status: TextView = view.findViewById(R.id.tvOrderStatus)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MerchantHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_shop_order_merchant, parent, false)
        return MerchantHolder(view)
    }

    override fun onBindViewHolder(holder: MerchantHolder, position: Int) {
        val group = merchants[position]
        holder.merchantName.text = group.merchant.name
        holder.items.text = group.items.joinToString(", ") { "${it.productName} (${it.quantity})" }
        holder.status.text = group.orderStatus
        holder.itemView.setOnClickListener { listener?.onActionConfirmed(orderId, group.merchant.id) }
    }

    override fun getItemCount(): Int = merchants.size
}
