package app.promo.model

import com.google.gson.annotations.SerializedName

/**
 * The "order_details" of an order-update push. The event id tells repeat deliveries of one update
 * apart.
 */
data class OrderDetails(
    @SerializedName("event_id")
    val eventId: String = ""
)
