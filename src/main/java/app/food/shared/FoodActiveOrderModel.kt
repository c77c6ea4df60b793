/*
 * List item that pairs an order history entry with an optional status message, reported as view
 * type 1. equals and hashCode use both fields, so two items that differ only in chatMessage are
 * not equal. Because chatMessage is a var, changing it after the item is stored in a hash-based
 * collection changes the item's hash.
 */
package app.food.shared

import app.ride.StatusMessage
import food.model.OrderHistoryEntity
import food3.ViewTypeItem

class FoodActiveOrderModel (
    val orderHistoryEntity : OrderHistoryEntity,
    var chatMessage : StatusMessage?
) : ViewTypeItem {

    override val viewType: Int
        get() = 1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FoodActiveOrderModel) return false

        if (orderHistoryEntity != other.orderHistoryEntity) return false
        if (chatMessage != other.chatMessage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = orderHistoryEntity.hashCode()
        result = 31 * result + (chatMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FoodActiveOrderModel(orderHistoryEntity=$orderHistoryEntity, chatMessage=$chatMessage)"
    }

}
