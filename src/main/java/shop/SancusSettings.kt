package shop

import com.google.gson.annotations.SerializedName

/**
 * One page of the shop order history; an empty page ends pagination.
 */
data class SancusSettings(
    // key guessed
    @SerializedName("data") val items: ArrayList<ShopOrderDataEntity> = ArrayList()
)
