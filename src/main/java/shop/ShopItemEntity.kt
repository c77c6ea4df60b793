package shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * isReviewable and review are var, so both can change after creation; review may be null.
 */
data class ShopItemEntity(
    @c_2("product_name") val productName: String,
    @c_2("order_product_id") val orderProductId: String,
    @c_2("return_status") val returnStatus: String?,
    @c_2("deep_link") val deepLink: String,
    @c_2("quantity") val quantity: Long,
    @c_2("total_price") val totalPrice: Double,
    @c_2("is_reviewable") var isReviewable: Boolean,
    @c_2("review") var review: ShopItemReviewEntity?,
    @c_2("attributes") val attributes: ArrayList<ProductCategory>?
)
