/*
 * One ordered product, mapped from JSON keys, listed under a merchant group within an order.
 */
package shop

import com.google.gson.annotations.SerializedName

/**
 * isReviewable and review are mutable, unlike the other fields; returnStatus, review and
 * attributes may be null.
 */
data class ShopItemEntity(
    @SerializedName("product_name") val productName: String,
    @SerializedName("order_product_id") val orderProductId: String,
    @SerializedName("return_status") val returnStatus: String?,
    @SerializedName("deep_link") val deepLink: String,
    @SerializedName("quantity") val quantity: Long,
    @SerializedName("total_price") val totalPrice: Double,
    @SerializedName("is_reviewable") var isReviewable: Boolean,
    @SerializedName("review") var review: ShopItemReviewEntity?,
    @SerializedName("attributes") val attributes: ArrayList<ProductCategory>?
)
