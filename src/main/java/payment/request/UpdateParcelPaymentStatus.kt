/*
 * Gson body for a parcel payment update. When the caller omits them, user_type defaults to "user"
 * and auto_pay to null.
 */
package payment.request

import app.promo.SlugRequest
import com.google.gson.annotations.SerializedName

data class UpdateParcelPaymentStatus(
    @SerializedName("user_type") val userType : String = "user",
    @SerializedName("payment_method") val paymentMethod : String,
    @SerializedName("auto_pay") val autoPay: SlugRequest? = null,
)
