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
)
