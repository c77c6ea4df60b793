package callbacks

/**
 * Answer of the remove-item warning: confirmed is true only when the user chose to remove the item.
 */
fun interface CartSubItemRemovalCallback {
    fun onRemovalConfirmed(confirmed: Boolean)
}
