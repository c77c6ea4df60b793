/*
 * Gson body carrying a payment method and an auto-pay slug, each nullable.
 */
package app.ride3

import app.promo.SlugRequest
import com.google.gson.annotations.SerializedName

data class UpdateRidePaymentStatus(
    @SerializedName("payment_method")
    val paymentMethod: String?,
    @SerializedName("auto_pay")
    val autoPay: SlugRequest?
)
