/*
 * Rebuilds a food cart in the shared CartManager from an earlier order, after checking that the
 * order can still be placed. Callers first load the previous lines with setOrderedItems,
 * setItemsFromCart or setOrderItems, which fill orderItems. Then filterOrderedItems matches those
 * lines against the current menu and fills selectedItems. populateCart or populateCartFromOrder
 * then copies selectedItems into the cart, while fillCartFromEntity builds the cart straight from
 * the stored order details. The availability checks return an OrderCheckResult, and the lateinit
 * restaurant and orderDetailsEntity must be set before any method that reads them, or Kotlin
 * throws UninitializedPropertyAccessException.
 */
package app.address7

import android.content.Context
import app.city.AppSettings
import app.location.NearbyLocationPredicate
import app.util2.PrefsManager
import app.util2.RestaurantUtils
import app.util2.showAlertDialog
import cart.CartItemMapper
import cart.CartManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.OrderedFoodBaseEntity
import com.ixdenix.user.entities.food.Restaurant
import com.ixdenix.user.ui.food.cartmanager.CartMenuItem
import food.checkout.CancellationRetryModel
import food.model.OrderHistoryItemsEntity
import food.model.ReorderItemsUpdatedAddOns
import food.model.ReorderItemsUpdatedInfo
import food.model.ReorderItemList
import food.model.RepeatableOrderItems
import com.ixdenix.user.entities.food.OrderDetailsEntity

class FoodOrderCart(
    private val preferenceUtils: PrefsManager,
    private val ixdenixAppSettings: AppSettings,
) {
    /**
     * Menu-matched copies of the ordered lines, rebuilt by filterOrderedItems and read by both
     * populate methods; it can hold fewer entries than orderItems when some lines no longer match.
     */
    private val selectedItems = ArrayList<ReorderItemsUpdatedInfo>()
    /**
     * Lines of the earlier order as loaded by one of the three setters; each setter clears it
     * first, so only the last load counts.
     */
    private val orderItems = ArrayList<RepeatableOrderItems>()
    /**
     * Read by populateCart, isRestaurantUnavailable and showUnavailableMessage; checkAvailability
     * assigns it before it checks anything.
     */
    lateinit var restaurant: Restaurant
    /**
     * Set only through setDeliveryInfo; populateCart writes it to the cart's appliedPromo.
     */
    private var deliveryNote: String? = null
    /**
     * Set only through setDeliveryInfo; populateCart writes it to the cart's paymentMethod, or an
     * empty string when it is null.
     */
    private var deliveryAddress: String? = null
    /**
     * Must be set through setOrderDetails before populateCartFromOrder, checkOrderAvailability,
     * restaurantNames or fillCartFromEntity are used.
     */
    private lateinit var orderDetailsEntity: OrderDetailsEntity

    /**
     * Fills the singleton cart from selectedItems, so filterOrderedItems and a restaurant
     * assignment must come first; the cart is cleared before anything is copied in.
     */
    fun populateCart() {
        val cartManager = CartManager.getInstance()
        cartManager.clear()
        val restaurantInfo = cartManager.restaurantInfo
        restaurant.let {
            restaurantInfo.address = it.address ?: ""
            restaurantInfo.lat = it.latitude
            restaurantInfo.isRadiusPromotionEnabled = it.isRadiusPromotionEnable
            restaurantInfo.lng = it.longitude
            restaurantInfo.id = it.restaurantId
            restaurantInfo.logo = it.logo
            restaurantInfo.name = it.name
            restaurantInfo.vat = it.vat ?: 0.0
            restaurantInfo.serviceCharge = it.serviceCharge ?: 0.0
            val foodConfig = ixdenixAppSettings.foodConfig
            // The restaurant's own minimum wins when present, and the app-wide user minimum is the
            // fallback; the maximum always comes from app settings.
            restaurantInfo.minPriceLimit =
                it.minOrderValue ?: foodConfig.usersMinOrderAmount.toDouble()
            restaurantInfo.maxPriceLimit = foodConfig.usersMaxOrderAmount.toDouble()
            // The flag is set only when minDiscountOrderAmount is above zero, so a value of 0.0
            // leaves it false.
            restaurantInfo.isMovApplied = it.minDiscountOrderAmount > 0.0
        }
        cartManager.appliedPromo = deliveryNote
        val deliveryInfo = cartManager.deliveryInfo
        deliveryInfo.paymentMethod = deliveryAddress ?: ""
        selectedItems.forEach { selectedItem ->
            val cartItem: CartMenuItem
            // Lines that share an itemId reuse the cart item already added, so one CartMenuItem
            // can gain several sub items, one for each add-on combination.
            if (cartManager.containsMenuItem(selectedItem.itemId)) {
                cartItem = cartManager.getMenuItem(selectedItem.itemId)!!
            } else {
                cartItem = CartItemMapper.fromUpdatedInfo(selectedItem)
            }
            val subItem = cartItem.SubItem()
            // The quantity is reset to zero and then raised by selectedCount, and limit takes the
            // same count. For example, a line with selectedCount 3 gives quantity 3 and limit 3.
            subItem.quantity = 0
            // With add-ons, the price is the base price plus every chosen add-on. For example, a
            // finalPrice of 100, a required add-on at 20 and an optional one at 5 give 125.
            // Without add-ons, the item's own finalPrice is used.
            subItem.addOnsFinalPrice = (
                if (selectedItem.hasAddOn) calculateItemPrice(selectedItem)
                else selectedItem.finalPrice
            )
            subItem.addOnsPrice = (
                if (selectedItem.hasAddOn) calculateItemDiscount(selectedItem)
                else selectedItem.price
            )
            subItem.isSelected = false
            subItem.limit = selectedItem.selectedCount
            subItem.addQuantity(selectedItem.selectedCount)
            subItem.orderedRequiredAddOns = (
                CartItemMapper.mapAddonEntities(selectedItem.requiredItems)
            )
            subItem.orderedOptionalAddOns = (
                CartItemMapper.mapAddonEntities(selectedItem.optionalItems)
            )
            cartItem.addSubItem(subItem)
            cartManager.addItem(cartItem)
        }
        // Runs once, after every line has been added.
        cartManager.removeEmptyItems()
    }

    /**
     * Does the same as populateCart, but takes restaurant data, promo code and payment type from
     * orderDetailsEntity and writes into the CartManager it is given, not the singleton.
     */
    fun populateCartFromOrder(cartManager: CartManager) {
        cartManager.clear()
        val restaurantInfo = cartManager.restaurantInfo
        orderDetailsEntity.restaurant.let {
            restaurantInfo.address = it.address
            restaurantInfo.lat = it.latitude
            restaurantInfo.isRadiusPromotionEnabled = it.isRadiusPromotionEnable
            restaurantInfo.lng = it.longitude
            restaurantInfo.id = it.id
            restaurantInfo.logo = it.logo
            restaurantInfo.name = it.name
            restaurantInfo.vat = it.vat
            restaurantInfo.serviceCharge = it.serviceCharge ?: 0.0

            val foodConfig = ixdenixAppSettings.foodConfig
            restaurantInfo.minPriceLimit =
                it.minOrderValue ?: foodConfig.usersMinOrderAmount.toDouble()
            restaurantInfo.maxPriceLimit = foodConfig.usersMaxOrderAmount.toDouble()
        }
        cartManager.appliedPromo = orderDetailsEntity.promoCode
        val deliveryInfo = cartManager.deliveryInfo
        // When there is no payment info, or its type is null, the payment method becomes an empty
        // string.
        deliveryInfo.paymentMethod = orderDetailsEntity.paymentInfo?.type ?: ""
        selectedItems.forEach { selectedItem ->
            val cartItem: CartMenuItem
            if (cartManager.containsMenuItem(selectedItem.itemId)) {
                cartItem = cartManager.getMenuItem(selectedItem.itemId)!!
            } else {
                cartItem = CartItemMapper.fromUpdatedInfo(selectedItem)
            }
            val subItem = cartItem.SubItem()
            subItem.quantity = 0
            subItem.addOnsFinalPrice = (
                if (selectedItem.hasAddOn) calculateItemPrice(selectedItem)
                else selectedItem.finalPrice
            )
            subItem.addOnsPrice = (
                if (selectedItem.hasAddOn) calculateItemDiscount(
                    selectedItem
                )
                else selectedItem.price
            )
            subItem.isSelected = false
            subItem.limit = selectedItem.selectedCount
            subItem.addQuantity(selectedItem.selectedCount)
            subItem.orderedRequiredAddOns = (
                CartItemMapper.mapAddonEntities(selectedItem.requiredItems)
            )
            subItem.orderedOptionalAddOns = (
                CartItemMapper.mapAddonEntities(selectedItem.optionalItems)
            )
            cartItem.addSubItem(subItem)
            cartManager.addItem(cartItem)
        }
        cartManager.removeEmptyItems()
    }

    /**
     * Checks run in a fixed order and the first failure is returned, so a missing location is
     * reported even when the address is also out of range. CHECK_MENU_ITEMS means every check
     * passed and filterOrderedItems should run next.
     */
    fun checkAvailability(
        restaurant: Restaurant,
        deliveryLocation: LatLng,
    ): OrderCheckResult {
        this.restaurant = restaurant
        return when {
            !isFoodServiceAvailable() -> OrderCheckResult.FOOD_SERVICE_UNAVAILABLE
            isLocationMissing(deliveryLocation) -> OrderCheckResult.CURRENT_LOCATION_NOT_FOUND
            isOutOfRange(
                deliveryLocation,
                LatLng(restaurant.latitude, restaurant.longitude),
                restaurant.isRadiusPromotionEnable,
                restaurant.city ?: -1
            ) -> OrderCheckResult.RESTAURANT_OUT_OF_LOCATION
            isRestaurantUnavailable() -> OrderCheckResult.RESTAURANT_IS_UNAVAILABLE
            else -> OrderCheckResult.CHECK_MENU_ITEMS
        }
    }

    /**
     * Uses the same sequence as checkAvailability, but with the restaurant and city from
     * orderDetailsEntity and without the restaurant open/accepting/visible step.
     */
    fun checkOrderAvailability(
        deliveryLocation: LatLng,
    ): OrderCheckResult {
        return when {
            !isFoodServiceAvailable() -> OrderCheckResult.FOOD_SERVICE_UNAVAILABLE
            isLocationMissing(deliveryLocation) -> OrderCheckResult.CURRENT_LOCATION_NOT_FOUND
            isOutOfRange(
                deliveryLocation,
                LatLng(orderDetailsEntity.restaurant.latitude, orderDetailsEntity.restaurant.longitude),
                orderDetailsEntity.restaurant.isRadiusPromotionEnable,
                orderDetailsEntity.city
            ) -> OrderCheckResult.RESTAURANT_OUT_OF_LOCATION
            else -> OrderCheckResult.CHECK_MENU_ITEMS
        }
    }

    private fun isRestaurantUnavailable(): Boolean {
        // Only a flag that equals false makes the restaurant unavailable; any one of the three is
        // enough.
        return restaurant.isOpenNow == false || restaurant.isAcceptingOrders == false ||
                restaurant.visibleInApp == false
    }

    fun isLocationMissing(deliveryLocation: LatLng): Boolean {
        // A location is missing only when both coordinates are exactly 0.0; (0.0, 12.5) still
        // counts as a real location.
        return deliveryLocation.latitude == 0.0 && deliveryLocation.longitude == 0.0
    }

    fun isFoodServiceAvailable(): Boolean {
        // Returns false when the "availability" preference has never been stored.
        return preferenceUtils.getBoolean("availability", false)
    }

    /**
     * The first value is the restaurant id and the second is its name, both from
     * orderDetailsEntity.
     */
    val restaurantNames: Pair<String, String>
        get() = Pair(orderDetailsEntity.restaurant.id, orderDetailsEntity.restaurant.name)

    /**
     * Rebuilds selectedItems from orderItems and the current menu. A line is kept only if its id
     * is on the menu and, for items with add-ons, each stored add-on id still exists in some
     * add-on group. For example, with three ordered lines where one has a removed add-on, two are
     * kept and MENU_ITEM_NOT_AVAILABLE is returned, but those two stay available to populateCart.
     * An empty orderItems gives SUCCESS.
     */
    fun filterOrderedItems(orderedItemList: ReorderItemList): OrderCheckResult {
        selectedItems.clear()
        val availableItemMap = HashMap<String, ReorderItemsUpdatedInfo>()
        orderedItemList.items.forEach {
            // If the menu lists the same itemId twice, the later entry replaces the earlier one.
            availableItemMap[it.itemId] = it
        }
        orderItems.forEach { orderItem ->
            val item: ReorderItemsUpdatedInfo? = availableItemMap[orderItem.id]
            if (item != null) {
                // A fresh object is built for each line, so two ordered lines of the same menu
                // item get separate counts and add-on lists.
                val updatedItem = ReorderItemsUpdatedInfo(
                    item.itemId,
                    item.itemName,
                    item.image,
                    item.description,
                    item.price,
                    item.finalPrice,
                    item.discountType,
                    item.discount,
                    item.hasAddOn,
                    item.requiredAddonsLists,
                    item.optionalAddonsLists,
                    item.actualImage
                )
                updatedItem.selectedCount = orderItem.quantity
                var available = true
                if (updatedItem.hasAddOn) {

                    // requiredItems and optionalItems are filled only when hasAddOn is true, which
                    // is also the only case in which calculateItemPrice and calculateItemDiscount
                    // read them.
                    updatedItem.requiredItems = ArrayList<ReorderItemsUpdatedAddOns>()
                    val requiredLists = mutableListOf<ReorderItemsUpdatedAddOns>()
                    // Add-ons from all groups are merged into one list, so an id matches no matter
                    // which group it now belongs to.
                    updatedItem.requiredAddonsLists.forEach {
                        requiredLists.addAll(it.addOns)
                    }
                    orderItem.requiredAddonsIds.forEach { id ->
                        val test = requiredLists.firstOrNull { it.itemId == id }
                        // The loop continues after a miss, but one missing add-on is enough to
                        // drop the whole line.
                        if (test == null) {
                            available = false
                        } else {
                            updatedItem.requiredItems.add(test)
                        }
                    }

                    updatedItem.optionalItems = ArrayList<ReorderItemsUpdatedAddOns>()
                    val optionalLists = mutableListOf<ReorderItemsUpdatedAddOns>()
                    updatedItem.optionalAddonsLists.forEach {
                        optionalLists.addAll(it.addOns)
                    }
                    orderItem.optionalAddonsIds.forEach { id ->
                        val test = optionalLists.firstOrNull { it.itemId == id }
                        if (test == null) {
                            available = false
                        } else {
                            updatedItem.optionalItems.add(test)
                        }
                    }
                }
                if (available) {
                    selectedItems.add(updatedItem)
                }
            }
        }
        // The comparison is by count only, so any dropped line turns the result into
        // MENU_ITEM_NOT_AVAILABLE.
        if (orderItems.size != selectedItems.size) {
            return OrderCheckResult.MENU_ITEM_NOT_AVAILABLE
        }
        return OrderCheckResult.SUCCESS
    }

    /**
     * Returns ids in orderItems order, with repeats kept when the same item was ordered on several
     * lines.
     */
    fun getOrderItemIds(): ArrayList<String> {
        val ids = ArrayList<String>()
        orderItems.forEach { ids.add(it.id) }
        return ids
    }

    /**
     * Turns ordered entities into RepeatableOrderItems, keeping only the add-on ids and using the
     * nested item's id as the line id.
     */
    fun setOrderedItems(items: List<OrderedFoodBaseEntity>) {
        orderItems.clear()
        items.forEach {
            val requiredAddonsIds = ArrayList<String>()
            val optionalAddonsIds = ArrayList<String>()
            it.addonsRequired.forEach { addOn -> requiredAddonsIds.add(addOn.id) }
            it.addonsOptional.forEach { addOn -> optionalAddonsIds.add(addOn.id) }
            orderItems.add(
                RepeatableOrderItems(
                    it.quantity,
                    it.name,
                    it.item.id,
                    requiredAddonsIds,
                    optionalAddonsIds
                )
            )
        }
    }

    /**
     * Uses each entry's count as the quantity and takes its add-on id lists as they are.
     */
    fun setItemsFromCart(items: List<OrderHistoryItemsEntity>) {
        orderItems.clear()
        items.forEach {
            orderItems.add(
                RepeatableOrderItems(
                    it.count,
                    it.name,
                    it.id,
                    it.requiredAddonsIds,
                    it.optionalAddonsIds
                )
            )
        }
    }

    /**
     * Replaces the current lines with the elements of items; the list object itself is not kept.
     */
    fun setOrderItems(items: List<RepeatableOrderItems>) {
        orderItems.clear()
        orderItems.addAll(items)
    }

    fun setDeliveryInfo(deliveryNote: String?, deliveryAddress: String?) {
        this.deliveryNote = deliveryNote
        this.deliveryAddress = deliveryAddress
    }

    fun setOrderDetails(orderDetailsEntity: OrderDetailsEntity) {
        this.orderDetailsEntity = orderDetailsEntity
    }

    /**
     * Reads a retry model stored as JSON under "food_cancellation_retry". The finally block
     * removes the key on every access, whether parsing worked, failed or threw, so a stored value
     * can be read only once. A JsonSyntaxException gives null; other exceptions still reach the
     * caller after the key is removed.
     */
    val cancellationRetry: CancellationRetryModel?
        get() {
            var retryModel2: CancellationRetryModel?
            try {
                val strCancellationRetry =
                    preferenceUtils.getString("food_cancellation_retry", "")
                retryModel2 = Gson().fromJson(
                    strCancellationRetry,
                    CancellationRetryModel::class.java
                )
            } catch (e: JsonSyntaxException) {
                retryModel2 = null
                e.printStackTrace()
            } finally {
                preferenceUtils.remove("food_cancellation_retry")
            }
            return retryModel2
        }

    /**
     * A known city (not -1) that differs from the app's current city is out of range at once, with
     * no distance check. For example, city 5 while currentCity is "7" returns true. Otherwise the
     * nearby predicate decides.
     */
    fun isOutOfRange(
        deliveryLocation: LatLng,
        restaurantLatlng: LatLng,
        radiusPromotionEnable: Boolean,
        city: Int
    ): Boolean {
        val orderCity: String = city.toString()
        // The city id is compared as a string, because currentCity holds a string.
        if (city != -1 && ixdenixAppSettings.currentCity != orderCity) {
            return true
        }
        val predicate = NearbyLocationPredicate(restaurantLatlng, radiusPromotionEnable)
        return !predicate.apply(deliveryLocation)
    }

    fun isValidCancelActor(cancellationRetryModel: CancellationRetryModel): Boolean {
        // Accepts only the exact, case-sensitive actors DRIVER, SYSTEM and USER.
        return cancellationRetryModel.actor == "DRIVER" || cancellationRetryModel.actor == "SYSTEM" || cancellationRetryModel.actor == "USER"
    }

    /**
     * Reads restaurant, so a restaurant must be assigned first. Hidden restaurants take precedence
     * over closed ones, and any other case gets the not-accepting-orders text.
     */
    fun showUnavailableMessage(context: Context) {
        var message: String?
        when {
            restaurant.visibleInApp == false -> {
                message = context.getString(R.string.text_restaurant_unavailable)
            }
            restaurant.isOpenNow == false -> {
                // When business hours exist, the formatted schedule is placed into the
                // closing-info template. When they are null, the closed-today text is used
                // instead.
                message = restaurant.businessHours?.let {
                    val infoString =
                        context.getString(R.string.food_close_info)
                    val scheduleString = RestaurantUtils.formatBusinessHours(it)
                    String.format(infoString, scheduleString)
                }
                if (message == null) message =
                    context.getString(R.string.text_restaurant_close_today)
            }
            else -> {
                message = context.getString(R.string.text_restaurant_order_unacceptable)
            }
        }
        showAlertDialog(context, message)
    }

    /**
     * Builds the cart straight from orderDetailsEntity.orderedItems, without filterOrderedItems,
     * so no line is checked against the current menu. The promo is cleared, each cart item is
     * marked selected, and each sub item is locked and takes the line note as its label.
     */
    fun fillCartFromEntity(cartManager: CartManager) {
        cartManager.clear()
        val restaurantInfo = cartManager.restaurantInfo
        orderDetailsEntity.restaurant.let {
            restaurantInfo.address = it.address
            restaurantInfo.lat = it.latitude
            restaurantInfo.isRadiusPromotionEnabled = it.isRadiusPromotionEnable
            restaurantInfo.lng = it.longitude
            restaurantInfo.id = it.id
            restaurantInfo.logo = it.logo
            restaurantInfo.name = it.name
            restaurantInfo.vat = it.vat
            restaurantInfo.serviceCharge = it.serviceCharge ?: 0.0

            val foodConfig = ixdenixAppSettings.foodConfig
            restaurantInfo.minPriceLimit =
                it.minOrderValue ?: foodConfig.usersMinOrderAmount.toDouble()
            restaurantInfo.maxPriceLimit = foodConfig.usersMaxOrderAmount.toDouble()
        }
        cartManager.appliedPromo = ""
        val deliveryInfo = cartManager.deliveryInfo
        deliveryInfo.paymentMethod = orderDetailsEntity.paymentInfo?.type ?: ""
        orderDetailsEntity.orderedItems.forEach {
            val cartItem: CartMenuItem
            if (cartManager.containsMenuItem(it.item.id)) {
                cartItem = cartManager.getMenuItem(it.item.id)!!
            } else {
                cartItem = CartItemMapper.fromOrderItem(it.item)
            }
            cartItem.isSelected = true
            val subItem = cartItem.SubItem()
            subItem.quantity = 0
            // Always includes add-ons here, since the entity's add-on lists are used directly.
            subItem.addOnsFinalPrice = (
                calculateEntityPrice(it)
            )
            subItem.addOnsPrice = (
                calculateEntityDiscount(it)
            )
            subItem.label = it.note
            subItem.isSelected = false
            subItem.isLocked = true
            subItem.limit = it.quantity
            subItem.addQuantity(it.quantity)
            subItem.orderedRequiredAddOns = (
                CartItemMapper.mapOrderedAddons(it.addonsRequired)
            )
            subItem.orderedOptionalAddOns = (
                CartItemMapper.mapOrderedAddons(it.addonsOptional)
            )
            cartItem.addSubItem(subItem)
            cartManager.addItem(cartItem)
        }
        cartManager.removeEmptyItems()
    }

    /**
     * Sums finalPrice over the item and all required and optional add-ons. For example, an item at
     * 80 with add-ons at 10 and 5 gives 95.
     */
    private fun calculateEntityPrice(orderedEntity: OrderedFoodBaseEntity): Double {
        var total = orderedEntity.item.finalPrice
        orderedEntity.addonsRequired.forEach {
            total += it.finalPrice
        }
        orderedEntity.addonsOptional.forEach {
            total += it.finalPrice
        }
        return total
    }

    /**
     * Sums finalPrice over the item and the matched add-ons that filterOrderedItems placed in
     * requiredItems and optionalItems.
     */
    private fun calculateItemPrice(orderedEntity: ReorderItemsUpdatedInfo): Double {
        var total = orderedEntity.finalPrice
        orderedEntity.requiredItems.forEach {
            total += it.finalPrice
        }
        orderedEntity.optionalItems.forEach {
            total += it.finalPrice
        }
        return total
    }

    /**
     * Sums the price fields of the item and its add-ons, in the same way calculateEntityPrice sums
     * finalPrice.
     */
    private fun calculateEntityDiscount(orderedEntity: OrderedFoodBaseEntity): Double {
        var total = orderedEntity.item.price
        orderedEntity.addonsRequired.forEach {
            total += it.price
        }
        orderedEntity.addonsOptional.forEach {
            total += it.price
        }
        return total
    }

    /**
     * Sums the price fields of the item and its matched add-ons, and populateCart stores the
     * result as addOnsPrice.
     */
    private fun calculateItemDiscount(orderedEntity: ReorderItemsUpdatedInfo): Double {
        var total = orderedEntity.price
        orderedEntity.requiredItems.forEach {
            total += it.price
        }
        orderedEntity.optionalItems.forEach {
            total += it.price
        }
        return total
    }

    /**
     * SUCCESS and MENU_ITEM_NOT_AVAILABLE come from filterOrderedItems. The other values come from
     * the two availability checks.
     */
    enum class OrderCheckResult {
        SUCCESS,
        FOOD_SERVICE_UNAVAILABLE,
        RESTAURANT_OUT_OF_LOCATION,
        CURRENT_LOCATION_NOT_FOUND,
        CHECK_MENU_ITEMS,
        RESTAURANT_IS_UNAVAILABLE,
        MENU_ITEM_NOT_AVAILABLE
    }

    companion object
}
