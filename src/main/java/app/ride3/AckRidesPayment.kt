/*
 * Gson request body for a ride payment. The private fields are only read through serialization
 * under their snake_case keys. The amount is in cents, and the ride, reference and cancelled-order
 * ids may be null.
 */
package app.ride3

import com.google.gson.annotations.SerializedName

data class AckRidesPayment(
    @SerializedName("payment_method")
    private val paymentMethod: String,
    @SerializedName("amount")
    private val amountInCent: Long,
    @SerializedName("invoice_id")
    private val invoiceId: String,
    @SerializedName("city_id")
    private val cityId: Int,
    @SerializedName("country_id")
    private val countryId: Int,
    @SerializedName("ride_id")
    private val rideId: String?,
    @SerializedName("reference_id")
    private val referenceId: String?,
    @SerializedName("canceled_order_ids")
    private val canceledOrderIds: ArrayList<String>?
)
