package shop

import com.google.gson.annotations.SerializedName

/**
 * One merchant-side step of a shop order: its status and, under shop_id, when it was reached (the
 * order screen dates a delivered item's rating by it). Keys guessed.
 */
data class ShopDeliveryStatus(
    @SerializedName("status") val status: String?,
    @SerializedName("shop_id") val shopId: String?,
)
