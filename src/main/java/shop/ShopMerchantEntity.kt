/*
 * Seller identity attached to an order group; image may be null.
 */
package shop

import com.google.gson.annotations.SerializedName

data class ShopMerchantEntity(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("image") val image: String?
)
