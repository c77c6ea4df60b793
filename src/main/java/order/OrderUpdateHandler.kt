/*
 * Contract for handling an order update by action and for clearing past updates.
 */
package order

import app.promo.model.OrderDetails

interface OrderUpdateHandler {
    fun handleUpdate(orderDetails: OrderDetails, action: String)
    fun clearUpdates()
}
