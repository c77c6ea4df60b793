/*
 * Keeps a map from cart item id to item name in insertion order, ignores a repeat add of the same
 * id, and can join the names into one comma-separated string.
 */
package cart

import com.ixdenix.user.ui.food.cartmanager.CartMenuItem

class CartItemStore {
    /**
     * linkedMapOf keeps insertion order, but setItems may swap in any HashMap, and getItems hands
     * out this live map.
     */
    private var items: HashMap<String, String> = linkedMapOf()

    fun add(item: CartMenuItem) {
        if (!contains(item)) {
            items[item.id!!] = item.name!!
        }
    }

    fun clear() {
        items.clear()
    }

    fun getItems(): HashMap<String, String> {
        return items
    }

    fun setItems(items: HashMap<String, String>?) {
        if (items != null) {
            this.items = items
        }
    }

    /**
     * Names Pizza and Soda give "Pizza,Soda"; an empty store gives an empty string.
     */
    fun joinValues(): String {
        var items = ""
        for (item in this.items.values) {
            items += "${item},"
        }
        items = items.removeSuffix(",")
        return items
    }


    fun isNotEmpty():Boolean{
        return items.size > 0
    }

    private fun contains(item: CartMenuItem): Boolean {
        return items.containsKey(item.id)
    }

    fun remove(item: CartMenuItem): Boolean {
        var isRemoved = false
        if (contains(item)) {
            items.remove(item.id)
            isRemoved = true
        }
        return isRemoved
    }
}
