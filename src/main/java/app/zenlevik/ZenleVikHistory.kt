/*
 * Gson model of one history entry, mapping snake_case JSON keys to fields, with an optional nested
 * agent. It implements HistoryListItem so it can be shown in a list.
 */
package app.zenlevik

import com.google.gson.annotations.SerializedName
import app.ui.ongoing.HistoryListItem

data class ZenleVikHistory(
    @SerializedName("consignment_id")
    var consignmentId: String,
    @SerializedName("status")
    var status: String,
    @SerializedName("date_time")
    var dateTime: String,
    @SerializedName("pickup_type")
    var pickupType: Int,
    @SerializedName("delivery_fee")
    var deliveryFee: Int,
    @SerializedName("from")
    var from: String,
    @SerializedName("to")
    var to: String,
    @SerializedName("product_type")
    var productType: String,
    @SerializedName("product_description")
    var productDescription: String,
    @SerializedName("agent")
    var agent: ZenleVikHistoryAgent?
) : HistoryListItem {
    /**
     * Returns the fixed view type 17 for every instance, whatever its field values.
     */
    override fun getViewType() = 17
}
