/*
 * Gson wrapper turning the reply's "data" array into a nullable order list.
 */
package app.zenlevik

import com.google.gson.annotations.SerializedName

data class ZenleVikOrderData(
    @SerializedName("data")
    val courierOrders: ArrayList<ZenleVikOrderInfo>?
)
