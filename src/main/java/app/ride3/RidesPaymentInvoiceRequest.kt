/*
 * Body for paying a ride invoice: the method, the amount in cents and the city and country ids are
 * required, while the ride id, the reference id and the canceled order ids may be null.
 */
package app.ride3

import com.google.gson.annotations.SerializedName

data class RidesPaymentInvoiceRequest(
    @SerializedName("payment_method") private val paymentMethod: String,
    @SerializedName("amount") private val amountInCent: Int,
    @SerializedName("city_id") private val cityId: Int,
    @SerializedName("country_id") private val countryId: Int,
    @SerializedName("ride_id") private var rideId: String?,
    @SerializedName("reference_id") private var referenceId: String?,
    @SerializedName("canceled_order_ids") private var canceledOrderIds: ArrayList<String>?
)
