/*
 * Flattens cart items into one MapModel per sub-item, with the item's index in x and the
 * sub-item's index in y, so a single running position maps back to that pair; buildIndex must run
 * again after the items change.
 */
package cart

import com.ixdenix.user.ui.food.cartmanager.CartMenuItem

class CartItemIndex {
    private val positions = ArrayList<MapModel>()

    /**
     * Items with 2, 0 and 1 sub-items give (0,0), (0,1), (2,0); an item without sub-items gets no
     * entry.
     */
    fun buildIndex(menuItems: List<CartMenuItem>) {
        positions.clear()
        for (itemIndex in menuItems.indices) {
            for (subItemIndex in menuItems[itemIndex].subItems.indices) {
                positions.add(MapModel(itemIndex, subItemIndex))
            }
        }
    }

    fun getPosition(itemIndex: Int): MapModel {
        return positions[itemIndex]
    }

    fun getCount(): Int {
        return positions.size
    }

    class MapModel(
        val x: Int,
        val y: Int
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (other !is MapModel)
                return false
            if (x != other.x)
                return false
            return y == other.y
        }

        override fun hashCode(): Int {
            return x * 31 + y
        }

        override fun toString(): String {
            return "MapModel(x=$x, y=$y)"
        }
    }
}
