/*
 * Maps order states to integer codes and display labels, with each constant overriding the
 * abstract label. CANCELLED has code 0 but ordinal 6, and INVALID has code -1, so ordinal cannot
 * stand in for code.
 */
package app.status

enum class OrderStatus(val code: Int) {
    CONFIRMED(1) {
        override val label: String = "Confirmed"
    },
    PICKED_UP(2) {
        override val label: String = "Picked-Up"
    },
    IN_TRANSIT(3) {
        override val label: String = "In-Transit"
    },
    OUT_OF_DELIVERY(4) {
        override val label: String = "Out for Delivery"
    },
    DELIVERED(5) {
        override val label: String = "Delivered"
    },
    RETURNED(6) {
        override val label: String = "Return"
    },
    CANCELLED(0) {
        override val label: String = "Cancelled"
    },
    INVALID(-1) {
        override val label: String = "Invalid"
    };

    abstract val label: String
}
