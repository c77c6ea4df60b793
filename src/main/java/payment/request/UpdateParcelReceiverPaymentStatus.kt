/*
 * Gson body with an is_paid flag, a payment_method and a nullable auto_pay object. Every field
 * must be passed explicitly, because none has a default.
 */
package payment.request

import app.promo.SlugRequest
import com.google.gson.annotations.SerializedName

data class UpdateParcelReceiverPaymentStatus(
    @SerializedName("is_paid")  val isPaid : Boolean,
    @SerializedName("payment_method")  val paymentMethod : String,
    @SerializedName("auto_pay")  val autoPay: SlugRequest?
)
