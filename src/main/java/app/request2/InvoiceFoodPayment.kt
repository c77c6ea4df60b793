package app.request2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Pairs an order with a payment type; both fields are required.
 */
data class InvoiceFoodPayment(
        @c_2("order_id")
        val orderId: String,

        @c_2("type")
        val type: String
)
