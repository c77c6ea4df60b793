/*
 * Cart summary entry for the food home list, reported as view type 2. Equality compares item
 * count, price and restaurant name. price uses exact Double comparison, so 0.1 + 0.2 and 0.3 count
 * as different prices.
 */
package app.food.shared

import food3.ViewTypeItem

class FoodHomeCartInfo(val itemCount: Int,
                       val price: Double,
                       val restaurant: String
) : ViewTypeItem {

    override val viewType: Int
        get() = 2

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FoodHomeCartInfo) return false

        if (itemCount != other.itemCount) return false
        if (price != other.price) return false
        if (restaurant != other.restaurant) return false

        return true
    }

    override fun hashCode(): Int {
        var result = itemCount
        result = 31 * result + price.hashCode()
        result = 31 * result + restaurant.hashCode()
        return result
    }

    override fun toString(): String {
        return "FoodHomeCartInfo(itemCount=$itemCount, price=$price, restaurant=$restaurant)"
    }


}
