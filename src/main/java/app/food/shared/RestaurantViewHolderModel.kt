/*
 * Value model for a restaurant row or carousel: the restaurants, a row count, a view type, and an
 * optional collection name and id. Every field has a default except viewType, so
 * RestaurantViewHolderModel(viewType = 3) gives an empty list with rowCount 0 and null collection
 * fields. equals and hashCode cover every field, and the ArrayList is compared element by element.
 * Because the list can change, adding to restaurantList after the model is stored in a hash-based
 * collection changes its hash.
 */
package app.food.shared

import com.ixdenix.user.entities.food.Restaurant

class RestaurantViewHolderModel(
    val restaurantList : ArrayList<Restaurant> = ArrayList(),
    val rowCount : Int = 0,
    val viewType : Int,
    val collectionName : String? = null,
    val collectionId : String? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RestaurantViewHolderModel) return false

        // Two models with separate lists count as equal when the lists hold equal restaurants in
        // the same order.
        if (restaurantList != other.restaurantList) return false
        if (rowCount != other.rowCount) return false
        if (viewType != other.viewType) return false
        if (collectionName != other.collectionName) return false
        if (collectionId != other.collectionId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = restaurantList.hashCode()
        result = 31 * result + rowCount
        result = 31 * result + viewType
        result = 31 * result + (collectionName?.hashCode() ?: 0)
        result = 31 * result + (collectionId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RestaurantViewHolderModel(restaurantList=$restaurantList, rowCount=$rowCount, viewType=$viewType, collectionName=$collectionName, collectionId=$collectionId)"
    }

}
