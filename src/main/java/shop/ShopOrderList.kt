package shop

import com.google.gson.annotations.SerializedName

/**
 * One page of the user's shop order history, under "data"; an empty page ends pagination.
 */
data class ShopOrderList(
    @SerializedName("data") val items: ArrayList<ShopOrderDataEntity> = ArrayList(),
)
