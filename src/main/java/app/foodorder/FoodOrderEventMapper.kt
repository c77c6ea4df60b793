/*
 * Turns an order's details into a timeline list of FoodOrderEventModel. Status strings first
 * become integer codes, and each code then picks a description, a status text and an optional
 * animation resource. The list starts with the current status as an ongoing entry when that code
 * has status text, then one static entry for each trackable past event, and ends with an "ordered"
 * entry (code 1) stamped with the creation time.
 */
package app.foodorder

import com.ixdenix.user.R
import com.ixdenix.user.entities.food.FoodOrderEvent
import com.ixdenix.user.entities.food.OrderDetailsEntity
import app.util2.DateUtils

object FoodOrderEventMapper {

    /**
     * Example: status "PICKED_UP" with events PLACED at t1 and CART_UPDATE_INIT at t2 gives an
     * ongoing entry for 7, then a static 6 at t1, then a static 1 at createdAt; t2 is skipped
     * because 3 is not trackable.
     */
    fun buildOrderEvents(orderDetailsEntity: OrderDetailsEntity): ArrayList<FoodOrderEventModel> {
        val events = arrayListOf<FoodOrderEventModel>()

        // Current status as ongoing (has animation)
        val ongoingStatus = createStatusEvent(toStateCode(orderDetailsEntity.status))
        // Codes 8, 9 and 10 have no status text, so delivered, canceled or failed orders get no
        // ongoing entry.
        if (ongoingStatus != null) {
            events.add(ongoingStatus)
        }

        // Past statuses as static states
        for (event in orderDetailsEntity.events) {
            val stateCode = toStateCode(event.status)
            if (isTrackableStatus(stateCode)) {
                events.add(FoodOrderEventModel(
                    stateCode,
                    DateUtils.formatTimeOnly(event.time, "yyyy-MM-dd'T'HH:mm:ss'Z'"),
                    getStatusDescriptionRes(stateCode),
                    null,
                    false
                ))
            }
        }

        // Adding the very first status
        events.add(FoodOrderEventModel(
            1,
            DateUtils.formatTimeOnly(orderDetailsEntity.createdAt, "yyyy-MM-dd'T'HH:mm:ss'Z'"),
            getStatusDescriptionRes(1),
            null,
            false
        ))

        return events
    }

    /**
     * Returns the time of the first entry with code 4, or an empty string when there is none.
     */
    fun getCartUpdatedTime(orderEvents: ArrayList<FoodOrderEventModel>): String {
        orderEvents.forEach {
            // 4: cart updated
            if (it.orderState == 4)
                return it.time
        }
        return ""
    }

    /**
     * When several events map to the same code, the later one in the list overwrites the earlier
     * time.
     */
    fun toStatusTimeMap(orderEvents: ArrayList<FoodOrderEvent>): HashMap<Int, String> {
        val map = hashMapOf<Int, String>()
        for(event in orderEvents) {
            if (isTrackableStatus(toStateCode(event.status))) {
                map[toStateCode(event.status)] = event.time
            }
        }
        return map
    }

    /**
     * Convert alpha - numeric Food Ordering states to int
     */
    fun toStateCode(status: String): Int {
        // Any unrecognised string maps to 1, the same code as "ordered"; CONFIRMED and ACCEPTED
        // both map to 2.
        return when (status) {
            "PLACED" -> 6
            "CONFIRMED", "ACCEPTED" -> 2
            "CART_UPDATED" -> 4
            "CART_UPDATED_CANCELED" -> 5
            "CART_UPDATE_INIT" -> 3
            "PICKED_UP" -> 7
            "DELIVERED" -> 8
            "CANCELED" -> 9
            "FAILED" -> 10
            else -> 1
        }
    }

    // Every state except "ordered" (1) and "cart update init" (3)
    private fun isTrackableStatus(statusCode: Int): Boolean {
        return when (statusCode) {
            2,
            4,
            5,
            6,
            7,
            8,
            9,
            10 -> true
            else -> false
        }
    }

    /**
     * Animation shown with an ongoing entry; null for codes 8 and above and for unknown codes.
     */
    private fun getStatusRawRes(orderState: Int): Int? {
        return when(orderState) {
            1 -> R.raw.searching_foodman
            2, 3, 4, 5 -> R.raw.hero_going_to_restaurant
            6 -> R.raw.restaurant_preparing_food
            7 -> R.raw.food_on_the_way_to_delivery
            else -> null
        }
    }

    private fun getStatusDescriptionRes(orderState: Int): Int {
        return when(orderState) {
            2 -> R.string.ixdenix_hero_found
            4 -> R.string.cart_has_been_updated
            5 -> R.string.cart_update_has_been_cancelled
            6 -> R.string.food_order_placed
            7 -> R.string.food_processed
            8 -> R.string.food_delivered
            9, 10 -> R.string.food_order_canceled
            else -> R.string.food_ordered_successfully
        }
    }

    /**
     * A null result means createStatusEvent makes no ongoing entry for that code.
     */
    private fun getStatusTextRes(orderState: Int): Int? {
        return when(orderState) {
            1 -> R.string.ixdenix_hero_searching
            2, 4, 5 -> R.string.food_accepted_status
            3 -> R.string.ixdenix_hero_asked_to_update_the_cart
            6 -> R.string.food_processing
            7 -> R.string.food_on_way
            else -> null
        }
    }

    /**
     * Ongoing entries have an empty time and isOngoing set to true.
     */
    fun createStatusEvent(orderState: Int): FoodOrderEventModel? {
        val message = getStatusTextRes(orderState) ?: return null
        return FoodOrderEventModel(orderState,
            "",
            message,
            getStatusRawRes(orderState),
            true)
    }
}
