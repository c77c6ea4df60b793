/*
 * Groups one merchant's items within an order, together with that merchant's own order status and
 * payable totals.
 */
package shop

import com.google.gson.annotations.SerializedName

data class ShopItemsByMerchantEntity(
    @SerializedName("order_status") val orderStatus: String,
    @SerializedName("items") val items: ArrayList<ShopItemEntity>,
    @SerializedName("merchant") val merchant: ShopMerchantEntity,
    @SerializedName("total_payable") val totalPayable: ShopOrderTotalPayableEntity
)
