package utils

import cart.CartManager
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds the analytics payloads of the food cart.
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
}
