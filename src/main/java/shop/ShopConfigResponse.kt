package shop

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Shop order settings (such as the cancellation reasons) the order screen shows.
 */
data class ShopConfigResponse(
    @SerializedName("config") val config: JsonObject?,
)
