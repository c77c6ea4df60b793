package shop

import com.google.gson.annotations.SerializedName

/**
 * One shop order as the order-details screen shows it.
 */
data class ShopOrderDetails(
    @SerializedName("id") val id: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("total_price") val totalPrice: Double?,
    // keys guessed
    @SerializedName("status_history") val statusHistory: ArrayList<MarkerFactory>?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("order_number") val orderNumber: String?,
    @SerializedName("merchant") val merchant: ShopMerchantEntity,
    @SerializedName("items") val items: ArrayList<ShopItemEntity>,
    @SerializedName("billing") val billing: ShopOrderTotalPayableEntity,
    @SerializedName("shop_statuses") val shopStatuses: ArrayList<ShopDeliveryStatus>,
    @SerializedName("is_cancellable") val isCancellable: Boolean,
    @SerializedName("is_returnable") val isReturnable: Boolean,
    @SerializedName("return_link") val returnLink: String?,
    @SerializedName("support_number") val supportNumber: String?,
    @SerializedName("payment_method") val paymentMethod: String?,
    @SerializedName("delivery_address") val deliveryAddress: String?,
    @SerializedName("delivery_date") val deliveryDate: String?,
    @SerializedName("expected_delivery") val expectedDelivery: String?,
)
