/*
 * Gson body that carries a required order_id and type.
 */
package app.request2

import com.google.gson.annotations.SerializedName

data class InvoiceFoodPayment(
        @SerializedName("order_id")
        val orderId: String,

        @SerializedName("type")
        val type: String
)
