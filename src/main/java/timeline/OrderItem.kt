package timeline

/**
 * One step of a shop order's status timeline. viewType picks the look: 0 reached, 2 the next
 * pending step, 3 not reached yet (the default), 4 cancelled, 5 returned. status is the step's
 * key ("Placed", "Delivered", ...), time its formatted time or "".
 */
class OrderItem {
    var title: String? = null
    var status: String? = null
    var time: String? = null
    var viewType: Int = 3
}
