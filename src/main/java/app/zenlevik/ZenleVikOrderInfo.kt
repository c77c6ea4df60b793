/*
 * Gson model of one order as the server sends it. Several Kotlin names differ from their JSON
 * keys, for example consignment_id maps to orderId and product_type to productName, so renames
 * must keep the SerializedName values. lastDateForDrop and agent may be null.
 */
package app.zenlevik

import com.google.gson.annotations.SerializedName

data class ZenleVikOrderInfo(
    @SerializedName("consignment_id")
    var orderId: String,
    @SerializedName("pickup_type")
    var pickupType: Int,
    @SerializedName("status")
    var status: String,
    @SerializedName("date_time")
    var dateTime: String,
    @SerializedName("last_date_for_drop")
    var lastDateForDrop: String?,
    @SerializedName("delivery_fee")
    var deliveryFee: Int,
    @SerializedName("from")
    var fromAddress: String,
    @SerializedName("to")
    var toAddress: String,
    @SerializedName("product_type")
    var productName: String,
    @SerializedName("product_description")
    var productDescription: String,
    @SerializedName("agent")
    var agent: ZenleVikAgent?
)
