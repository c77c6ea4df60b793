/*
 * A full shop order from JSON, with items grouped by merchant, listed as a history entry.
 */
package shop

import app.ui.ongoing.HistoryListItem
import com.google.gson.annotations.SerializedName

/**
 * payment is compared exactly and case-sensitively: null or empty yields true, "Cash On Delivery"
 * true, "cash on delivery" false.
 */
data class ShopOrderDataEntity(
    @SerializedName("id") val id: String,
    @SerializedName("order_date") val orderDate: String,
    @SerializedName("payment") val payment: String?,
    @SerializedName("shipping_address") val shippingAddress: String,
    @SerializedName("status") val status: String,
    @SerializedName("total_price") val totalPrice: Double,
    @SerializedName("items_by_merchant") val itemsByMerchant: ArrayList<ShopItemsByMerchantEntity>
) : HistoryListItem {

    // A missing or empty payment method counts as cash on delivery
    val isCashOnDelivery: Boolean
        get() = if (payment.isNullOrEmpty()) true else payment == "Cash On Delivery"

    /**
     * The same constant for every order, whatever its fields.
     */
    override fun getViewType() = 8
}
