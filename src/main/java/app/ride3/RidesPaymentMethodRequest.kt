/*
 * Gson request body with an optional order id and canceled order ids; only city_id and country_id
 * have no default.
 */
package app.ride3

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class RidesPaymentMethodRequest(
    @SerializedName("order_id")
    val orderId: String? = null,
    @SerializedName("canceled_order_ids")
    val canceledOrderIds: ArrayList<String>? = null,
    @SerializedName("city_id")
    val cityId: Int,
    @SerializedName("country_id")
    val countryId: Int,
)
