package shop

import com.google.gson.annotations.SerializedName

/**
 * A page of the user's shop orders, under "data".
 */
data class ShopOrderList(
    @SerializedName("data") val orders: ArrayList<ShopOrderDetails>?,
)
