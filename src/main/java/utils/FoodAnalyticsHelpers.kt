package utils

import cart.CartManager
import com.ixdenix.user.entities.food.OrderDetailsEntity
import food.model.SearchedItem
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds the analytics payloads of the food cart and search results.
 */
object FoodAnalyticsHelpers {

    /** The cart's items as a JSON array of id and quantity, e.g. [{"id":"12","quantity":2}]. */
    fun buildCartItemsJson(cartManager: CartManager): String {
        val items = JSONArray()
        for (item in cartManager.cartFoodItems) {
            items.put(JSONObject().put("id", item.id).put("quantity", item.quantity))
        }
        return items.toString()
    }

    /** An order's items as a JSON array of id and quantity, as buildCartItemsJson gives a cart's. */
    fun buildFoodOrderItemsJson(order: OrderDetailsEntity): String {
        val items = JSONArray()
        for (item in order.orderedItems) {
            items.put(JSONObject().put("id", item.id).put("quantity", item.quantity))
        }
        return items.toString()
    }

    /** A search result's dishes as a JSON array of id and name, e.g. [{"id":"7","name":"Kacchi"}]. */
    fun buildSearchItemsJson(searchedItem: SearchedItem): String {
        val items = JSONArray()
        for (dish in searchedItem.dishes) {
            items.put(JSONObject().put("id", dish.id).put("name", dish.name))
        }
        return items.toString()
    }
}
