package food.checkout

/**
 * A row of a sectioned result list: its data, its view type (the subclass's event code) and its
 * place among the other rows. The lists set the place as viewType and the adapter sorts them by
 * priority, so both name the same value.
 */
abstract class RecyclerItem<T> {
    var data: T? = null
    var priority = 0

    var viewType: Int
        get() = getEventCode()
        set(value) {
            priority = value
        }

    abstract fun getEventCode(): Int
}
