package selection

/**
 * Item that the user can pick in a selection view.
 */
interface SelectableItem {
    /**
     * Read-only here; each implementation decides where its position comes from.
     */
    fun getPosition(): Int
}
