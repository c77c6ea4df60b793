package shop

import app.ui.ongoing.HistoryListItem
import com.google.gson.annotations.SerializedName as c_2

/**
 * An order shown as a history entry, with its items split into per-merchant groups.
 */
data class ShopOrderDataEntity(
    @c_2("id") val id: String,
    @c_2("order_date") val orderDate: String,
    @c_2("payment") val payment: String?,
    @c_2("shipping_address") val shippingAddress: String,
    @c_2("status") val status: String,
    @c_2("total_price") val totalPrice: Double,
    @c_2("items_by_merchant") val itemsByMerchant: ArrayList<ShopItemsByMerchantEntity>
) : HistoryListItem {

    // A missing or empty payment method counts as cash on delivery
    val isCashOnDelivery: Boolean
        get() = if (payment.isNullOrEmpty()) true else payment == "Cash On Delivery"

    /**
     * Fixed view type returned for every order entry in the history list.
     */
    override fun getViewType() = 8
}
