/*
 * Keeps one process-wide cart: the added menu items in insertion order, the same items keyed by
 * id, running totals, restaurant and delivery details, images and recommended items. addItem fills
 * the list and the id map. updateItemIndex first prunes empty items through removeEmptyItems,
 * which also recomputes the totals, and then rebuilds the flat sub-item index. saveCart and
 * restoreCart move the state through an Android Bundle under matching keys, and canAddAmount and
 * canRemoveAmount test a changed total against the restaurant's limits.
 */
package cart

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.ixdenix.user.entities.pharma.ImageEntity
import com.ixdenix.user.ui.food.cartmanager.CartDeliveryInfo
import com.ixdenix.user.ui.food.cartmanager.CartMenuItem
import com.ixdenix.user.ui.food.cartmanager.CartRestaurantInfo

object CartManager {

    val cartFoodItems = ArrayList<CartMenuItem>()
    val itemIndex = CartItemIndex()
    val recommendedItems = CartItemStore()
    /**
     * A var because restoreCart swaps in the deserialized map instead of filling this one.
     */
    private var menuItemsById = HashMap<String, CartMenuItem>()
    val imageList = ArrayList<ImageEntity>()
    /**
     * Both totals change only in removeEmptyItems, clear and restoreCart; addItem leaves them as
     * they are.
     */
    var totalPrice = 0.0
        private set
    var totalItemQuantity = 0
        private set
    var appliedPromo: String? = null
    var additionalInfo: String? = null
        private set
    var restaurantInfo = CartRestaurantInfo()
        private set
    var deliveryInfo = CartDeliveryInfo()
        private set
    var note: String? = null

    /**
     * Gives Java callers a static accessor to the same object.
     */
    @JvmStatic
    fun getInstance(): CartManager = this

    /**
     * Text fields become empty strings, not null; deliveryInfo keeps its instance with only
     * paymentMethod cleared, and itemIndex is left as last built.
     */
    fun clear() {
        cartFoodItems.clear()
        restaurantInfo = CartRestaurantInfo()
        menuItemsById.clear()
        totalPrice = 0.0
        totalItemQuantity = 0
        additionalInfo = ""
        appliedPromo = ""
        recommendedItems.clear()
        imageList.clear()
        deliveryInfo.paymentMethod = ""
        note = ""
    }

    /**
     * Nothing is read unless key_delivery_info is present. From API 33 (TIRAMISU) the typed
     * getters are used, and below it the deprecated ones with a safe cast; missing parcelables
     * fall back to new objects and missing lists to empty ones.
     */
    fun restoreCart(bundle: Bundle) {
        bundle.let { bundle ->
            if (bundle.containsKey("key_delivery_info")) {
                deliveryInfo =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable(
                            "key_delivery_info",
                            CartDeliveryInfo::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable<Parcelable>(
                            "key_delivery_info"
                        ) as? CartDeliveryInfo
                    } ?: CartDeliveryInfo()


                restaurantInfo =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable(
                            "key_restaurant_info",
                            CartRestaurantInfo::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable<Parcelable>("key_restaurant_info") as? CartRestaurantInfo
                    } ?: CartRestaurantInfo()

                // Absent keys give null for the strings and 0 for the numbers.
                additionalInfo = bundle.getString("key_additional_info")
                appliedPromo = bundle.getString("key_applied_promo")
                totalItemQuantity = bundle.getInt("key_total_item_quantity")
                totalPrice = bundle.getDouble("key_total_price")

                setImages(
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        bundle.getParcelableArrayList(
                            "key_image",
                            ImageEntity::class.java
                        )
                    else
                        @Suppress("DEPRECATION")
                        bundle.getParcelableArrayList<ImageEntity>("key_image"))
                        ?: listOf()
                )

                // Cleared first so the restored items replace the current ones instead of being
                // appended.
                cartFoodItems.clear()
                cartFoodItems.addAll(
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        bundle.getParcelableArrayList(
                            "key_food_cart_items",
                            CartMenuItem::class.java
                        )
                    else
                        @Suppress("DEPRECATION")
                        bundle.getParcelableArrayList<CartMenuItem>("key_food_cart_items"))
                        ?: listOf()
                )

                menuItemsById = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    bundle.getSerializable(
                        "key_menu_table",
                        HashMap::class.java
                    )
                else
                    @Suppress("DEPRECATION")
                    bundle.getSerializable("key_menu_table") as? HashMap<*, *>) as HashMap<String, CartMenuItem>

                val recItems =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        bundle.getSerializable(
                            "key_recommended_items",
                            HashMap::class.java
                        )
                    else @Suppress("DEPRECATION")
                        bundle.getSerializable("key_recommended_items")

                // The as? cast passes null when the value is absent or not a HashMap.
                recommendedItems.setItems(recItems as? HashMap<String, String>)
            }
        }
    }

    /**
     * Writes the keys restoreCart reads, copying each collection into a new ArrayList or HashMap
     * so the Bundle holds its own containers; note and itemIndex are not written, and the index
     * can be rebuilt with updateItemIndex.
     */
    fun saveCart(bundle: Bundle) {
        bundle.let { bundle ->
            bundle.putParcelable("key_delivery_info", deliveryInfo)
            bundle.putParcelable("key_restaurant_info", restaurantInfo)
            bundle.putString("key_additional_info", additionalInfo)
            bundle.putString("key_applied_promo", appliedPromo)
            bundle.putInt("key_total_item_quantity", totalItemQuantity)
            bundle.putDouble("key_total_price", totalPrice)
            bundle.putParcelableArrayList("key_image", ArrayList(imageList))
            bundle.putParcelableArrayList("key_food_cart_items", ArrayList(cartFoodItems))
            bundle.putSerializable("key_menu_table", HashMap(menuItemsById))
            bundle.putSerializable("key_recommended_items", HashMap(recommendedItems.getItems()))
        }
    }

    /**
     * Replaces the images; an empty list leaves imageList empty.
     */
    fun setImages(images: List<ImageEntity>) {
        imageList.clear()
        if (images.isNotEmpty())
            imageList.addAll(images)
    }

    /**
     * A second item with an id already present is ignored, so the first one wins. The id must be
     * non-null: a null id misses the lookup and then throws at !!.
     */
    fun addItem(cartMenuItem: CartMenuItem) {
        if (menuItemsById[cartMenuItem.id] != null)
            return
        menuItemsById[cartMenuItem.id!!] = cartMenuItem
        cartFoodItems.add(cartMenuItem)
    }

    /**
     * Unlike clear, this keeps items, totals, promo and note; the delivery fields are reset in
     * place and addressType goes to -1.
     */
    fun resetDelivery() {
        restaurantInfo = CartRestaurantInfo()
        deliveryInfo.lat = 0.0
        deliveryInfo.lng = 0.0
        deliveryInfo.address = ""
        deliveryInfo.additionalInfo = ""
        deliveryInfo.addressTitle = ""
        deliveryInfo.addressType = -1
        deliveryInfo.paymentMethod = ""
    }

    /**
     * Pruning comes first so the rebuilt index never points at a removed item or sub-item.
     */
    fun updateItemIndex() {
        removeEmptyItems()
        itemIndex.buildIndex(cartFoodItems)
    }

    fun containsMenuItem(itemId: String?): Boolean {
        return menuItemsById.containsKey(itemId)
    }

    fun getMenuItem(id: String): CartMenuItem? {
        return menuItemsById[id]
    }

    fun getCartItem(index: Int): CartMenuItem {
        return cartFoodItems[index]
    }

    fun getItemPosition(itemIndex: Int): CartItemIndex.MapModel {
        return this.itemIndex.getPosition(itemIndex)
    }

    fun getItemsId(): String? {
        return getMenuItems()["Items Id"]
    }

    fun getItemsName(): String? {
        return getMenuItems()["Items Name"]
    }

    private fun getMenuItems(): Map<String, String?> {
        return buildMenuItems()
    }

    // Comma-separated ids and names of the cart items
    private fun buildMenuItems(): Map<String, String?> {
        val ids = StringBuilder()
        val names = StringBuilder()
        val map = HashMap<String, String?>()
        for (index in 0 until cartFoodItems.size) {
            ids.append(cartFoodItems[index].id + ",")
            names.append(cartFoodItems[index].name + ",")
        }
        // Drops the trailing comma: ids a and b give "a,b", an empty cart gives null for both
        // keys, and a null id or name is written as the text null.
        if (ids.isNotEmpty())
            ids.deleteCharAt(ids.length - 1)
        if (names.isNotEmpty())
            names.deleteCharAt(names.length - 1)
        map["Items Id"] = if (ids.isEmpty()) null else ids.toString()
        map["Items Name"] = if (names.isEmpty()) null else names.toString()
        return map
    }

    /**
     * The restaurant's discount needs a minimum order (isMovApplied), so items count at their menu
     * price until the cart reaches it.
     */
    val isDiscountApplicable: Boolean
        get() = restaurantInfo.isMovApplied

    /**
     * Reads the id map, not cartFoodItems.
     */
    val isCartEmpty: Boolean
        get() {
            return menuItemsById.isEmpty()
        }

    /**
     * Service charge and VAT are percentages of the new total: totalPrice 100, amount 20,
     * serviceCharge 5 and vat 10 give 120 + 15% of 120 = 138, allowed if maxPriceLimit is at least
     * 138.
     */
    fun canAddAmount(amount: Double): Boolean {
        val vat = (restaurantInfo.serviceCharge + restaurantInfo.vat)
        val total = totalPrice + amount
        return total + ((vat * total) / 100.0f) <= restaurantInfo.maxPriceLimit
    }

    /**
     * Mirror of canAddAmount against minPriceLimit: totalPrice 100 minus 30 at 15% gives 70 + 10.5
     * = 80.5, allowed if minPriceLimit is at most 80.5.
     */
    fun canRemoveAmount(amount: Double): Boolean {
        val vat = (restaurantInfo.serviceCharge + restaurantInfo.vat)
        val total = totalPrice - amount
        return total + ((vat * total) / 100.0f) >= restaurantInfo.minPriceLimit
    }

    /**
     * Drops an item only when its quantity is 0 and it is not selected; kept items lose sub-items
     * with quantity 0 that are not locked. Removals are collected and applied after each loop,
     * because removing from a list while iterating over it breaks the iteration.
     */
    fun removeEmptyItems() {
        val emptyItems = ArrayList<CartMenuItem>()
        var itemCount = 0
        var totalPrice = 0.0
        for (item in cartFoodItems) {
            if (item.quantity == 0 && !item.isSelected) {
                menuItemsById.remove(item.id)
                emptyItems.add(item)
            } else {
                val emptyOptions = ArrayList<CartMenuItem.SubItem>()
                for (option in item.subItems) {
                    if (option.quantity == 0 && !option.isLocked) {
                        emptyOptions.add(option)
                    }
                }

                if (emptyOptions.isNotEmpty())
                    item.subItems.removeAll(emptyOptions)

                // Totals add up only kept items, each by its own totalPrice; this local totalPrice
                // shadows the property until it is written below.
                itemCount += item.quantity
                totalPrice += item.totalPrice
            }
        }

        if (emptyItems.isNotEmpty())
            cartFoodItems.removeAll(emptyItems)

        this.totalItemQuantity = itemCount
        this.totalPrice = totalPrice
    }


    override fun toString(): String {
        return "Item Count ${cartFoodItems.size}\nMenu Count ${menuItemsById.size}"
    }


}
