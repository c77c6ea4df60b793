package app.request2

import app.promo.SlugRequest
import com.google.gson.annotations.SerializedName as c_2

/**
 * Only orderId is required; invoice, type and auto-pay may be null.
 */
data class ConfirmFoodPayment(
        @c_2("invoice_id")
        val invoiceId: String?,

        @c_2("order_id")
        val orderId: String,

        @c_2("type")
        val type: String?,

        @c_2("auto_pay")
        val autoPay: SlugRequest?)
