/*
 * Gson-mapped past food order that also serves as a HistoryListItem of view type 3. It exposes
 * comma-joined ids and names of its items, and both getters rebuild the joined strings from
 * orderHistoryItemsEntity on every call.
 */
package food.model

import app.ui.ongoing.HistoryListItem
import com.ixdenix.user.entities.food.FoodOrderPaymentInfo
import com.ixdenix.user.entities.food.OrderListRestaurantEntity
import com.ixdenix.user.entities.food.OrderRatingEntity
import com.ixdenix.user.entities.food.OrderedDriverEntity
import com.ixdenix.user.entities.pay.AutoPay
import java.util.ArrayList
import java.util.HashMap
import com.google.gson.annotations.SerializedName

data class OrderHistoryEntity(

    @SerializedName("id") val id: String,
    @SerializedName("tracking_id") val trackingId: String,
    @SerializedName("address") val address: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("promo_code") val promoCode: String?,
    @SerializedName("status") val status: String,
    @SerializedName("currency_symbol") val currencySymbol: String?,
    @SerializedName("promo_and_discount") val discountAmount: Double,
    @SerializedName("total_bill") val totalPayableAmount: Double,
    @SerializedName("drop_off_lat") val dropOffLat: Double,
    @SerializedName("drop_off_lon") val dropOffLon: Double,
    @SerializedName("restaurant") val restaurant: OrderListRestaurantEntity,
    @SerializedName("items") val orderHistoryItemsEntity: ArrayList<OrderHistoryItemsEntity>,
    @SerializedName("ratings") val orderRatingEntity: OrderRatingEntity,
    @SerializedName("driver_details") val driverDetails: OrderedDriverEntity?,
    @SerializedName("payment_info") val paymentInfo: FoodOrderPaymentInfo,
    @SerializedName("auto_pay") val autoPay: AutoPay?
) : HistoryListItem {

    /**
     * Declared in the body, so it is left out of the generated equals, hashCode, copy and
     * toString.
     */
    var quantity = 0

    /**
     * Constant view type reported for every order history entry.
     */
    override fun getViewType(): Int = 3

    // Comma-separated ids and names of the ordered items
    private fun buildItemsMap(): Map<String, String?> {
        val itemsId = StringBuilder()
        val itemsName = StringBuilder()

        val map: MutableMap<String, String?> = HashMap()
        // Each item adds a trailing comma, e.g. ids a and b give "a,b," here.
        for (i in 0 until orderHistoryItemsEntity.size) {
            itemsId.append(orderHistoryItemsEntity[i].id + ",")
            itemsName.append(orderHistoryItemsEntity[i].name + ",")
        }

        // Trims only the final comma and is skipped for an empty list, so deleteCharAt never
        // receives -1.
        if (itemsId.isNotEmpty()) itemsId.deleteCharAt(itemsId.length - 1)
        if (itemsName.isNotEmpty()) itemsName.deleteCharAt(itemsName.length - 1)

        // With no items, both keys map to null rather than an empty string.
        map["Items Id"] = if (itemsId.isEmpty()) null else itemsId.toString()
        map["Items Name"] = if (itemsName.isEmpty()) null else itemsName.toString()

        return map
    }

    /**
     * No backing field, so every read runs buildItemsMap again.
     */
    private val itemsMap: Map<String, String?>
        get() = buildItemsMap()

    /**
     * Keys must match those written in buildItemsMap; the result is null when there are no items.
     */
    fun getItemsId() = itemsMap["Items Id"]
    fun getItemsName() = itemsMap["Items Name"]

}
