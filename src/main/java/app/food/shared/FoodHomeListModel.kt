/*
 * Wraps one section of the food home list: any data payload, the placement entry it came from, a
 * caller-chosen view type and a position used for ordering. Sorting uses only position, while
 * equality uses all four fields. Because data is a var, changing it after the model is stored in a
 * hash-based collection changes its hash.
 */
package app.food.shared

import food.model.FoodDynamicHomeEntity
import food3.ViewTypeItem

class FoodHomeListModel(var data: Any?,
                        val placementModel: FoodDynamicHomeEntity?,
                        private val _viewType: Int,
                        private val position: Int
) : Comparable<FoodHomeListModel>, ViewTypeItem {

    /**
     * Sorts in ascending order of position by subtraction. For example, positions 2 and 5 give -3,
     * so 2 comes first. Equal positions compare as 0 even when the other fields differ.
     */
    override fun compareTo(other: FoodHomeListModel): Int {
        return position - other.position;
    }

    /**
     * Returns the view type exactly as given in the constructor, with no fixed per-class value.
     */
    override val viewType: Int
        get() = _viewType

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FoodHomeListModel) return false

        if (data != other.data) return false
        if (placementModel != other.placementModel) return false
        if (_viewType != other._viewType) return false
        if (position != other.position) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data?.hashCode() ?: 0
        result = 31 * result + (placementModel?.hashCode() ?: 0)
        result = 31 * result + _viewType
        result = 31 * result + position
        return result
    }

    override fun toString(): String {
        return "FoodHomeListModel(data=$data, placementModel=$placementModel, _viewType=$_viewType, position=$position)"
    }

}
