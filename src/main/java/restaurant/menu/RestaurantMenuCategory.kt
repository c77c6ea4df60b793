/*
 * A Serializable menu category holding a name, an optional icon and an item size, while count
 * always returns zero.
 */
package restaurant.menu

import app.restaurant.view.Countable
import java.io.Serializable

data class RestaurantMenuCategory(val categoryName: String, val categoryIcon: String?, val itemSize: Int) : Serializable, Countable {

    override fun count(): Int {
        return 0
    }
}
