package food.model

import app.ui.ongoing.HistoryListItem
import com.ixdenix.user.entities.food.FoodOrderPaymentInfo
import com.ixdenix.user.entities.food.OrderListRestaurantEntity
import com.ixdenix.user.entities.food.OrderRatingEntity
import com.ixdenix.user.entities.food.OrderedDriverEntity
import com.ixdenix.user.entities.pay.AutoPay
import java.util.ArrayList
import java.util.HashMap
import com.google.gson.annotations.SerializedName as c_2

data class OrderHistoryEntity(

    @c_2("id") val id: String,
    @c_2("tracking_id") val trackingId: String,
    @c_2("address") val address: String,
    @c_2("created_at") val createdAt: String,
    @c_2("promo_code") val promoCode: String?,
    @c_2("status") val status: String,
    @c_2("currency_symbol") val currencySymbol: String?,
    @c_2("promo_and_discount") val discountAmount: Double,
    @c_2("total_bill") val totalPayableAmount: Double,
    @c_2("drop_off_lat") val dropOffLat: Double,
    @c_2("drop_off_lon") val dropOffLon: Double,
    @c_2("restaurant") val restaurant: OrderListRestaurantEntity,
    @c_2("items") val orderHistoryItemsEntity: ArrayList<OrderHistoryItemsEntity>,
    @c_2("ratings") val orderRatingEntity: OrderRatingEntity,
    @c_2("driver_details") val driverDetails: OrderedDriverEntity?,
    @c_2("payment_info") val paymentInfo: FoodOrderPaymentInfo,
    @c_2("auto_pay") val autoPay: AutoPay?
) : HistoryListItem {

    /**
     * Declared in the body, so quantity is left out of equals, hashCode, copy and toString.
     */
    var quantity = 0

    /**
     * Same constant for every order, whatever its status.
     */
    override fun getViewType(): Int = 3

    // Comma-separated ids and names of the ordered items
    private fun buildItemsMap(): Map<String, String?> {
        // Each id and name gets a trailing comma, e.g. ids "a" and "b" give "a,b,".
        val itemsId = StringBuilder()
        val itemsName = StringBuilder()

        val map: MutableMap<String, String?> = HashMap()
        for (i in 0 until orderHistoryItemsEntity.size) {
            itemsId.append(orderHistoryItemsEntity[i].id + ",")
            itemsName.append(orderHistoryItemsEntity[i].name + ",")
        }

        // Drops the final comma, so "a,b," becomes "a,b".
        if (itemsId.isNotEmpty()) itemsId.deleteCharAt(itemsId.length - 1)
        if (itemsName.isNotEmpty()) itemsName.deleteCharAt(itemsName.length - 1)

        // A single item with an empty id leaves an empty string, stored as null.
        map["Items Id"] = if (itemsId.isEmpty()) null else itemsId.toString()
        map["Items Name"] = if (itemsName.isEmpty()) null else itemsName.toString()

        return map
    }

    /**
     * Rebuilt on every read, so each getter call walks the whole item list.
     */
    private val itemsMap: Map<String, String?>
        get() = buildItemsMap()

    fun getItemsId() = itemsMap["Items Id"]
    fun getItemsName() = itemsMap["Items Name"]

}
