/*
 * Row model for an ongoing order; only orderTitle is mutable, and the last three fields have
 * defaults.
 */
package app.ongoing.item

data class OngoingItem(
    val serviceId: Int,
    var orderTitle: String,
    val orderStatus: String,
    val orderDetails: String,
    val orderId: String? = null,
    val orderDate: String? = null,
    val isOngoingItemAsReceiver: Boolean = false
)
