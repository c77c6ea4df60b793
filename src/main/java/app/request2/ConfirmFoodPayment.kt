/*
 * Gson body for confirming a payment: order_id is required, while invoice_id, type and auto_pay
 * may be null.
 */
package app.request2

import app.promo.SlugRequest
import com.google.gson.annotations.SerializedName

data class ConfirmFoodPayment(
        @SerializedName("invoice_id")
        val invoiceId: String?,

        @SerializedName("order_id")
        val orderId: String,

        @SerializedName("type")
        val type: String?,

        @SerializedName("auto_pay")
        val autoPay: SlugRequest?)
