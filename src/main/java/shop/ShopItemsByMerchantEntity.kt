package shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * Pairs one merchant with its own item list and payable totals.
 */
data class ShopItemsByMerchantEntity(
    @c_2("order_status") val orderStatus: String,
    @c_2("items") val items: ArrayList<ShopItemEntity>,
    @c_2("merchant") val merchant: ShopMerchantEntity,
    @c_2("total_payable") val totalPayable: ShopOrderTotalPayableEntity
)
