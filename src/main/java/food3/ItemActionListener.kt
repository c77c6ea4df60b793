package food3

import food.model.RepeatableOrder

/**
 * Listener for adding or removing an item.
 */
interface ItemActionListener {
    /**
     * Both callbacks receive the RepeatableOrder concerned.
     */
    fun onItemAdded(item: RepeatableOrder)
    fun onItemRemoved(item: RepeatableOrder)
}
