package callbacks

/**
 * Answer of the replace-cart question that comes before an item joins the cart: onConfirm once the
 * cart belongs to this restaurant (at once, or after the user chose to replace another
 * restaurant's cart), onCancel when the user kept the other cart.
 */
interface ReplaceRestaurantCallback {
    fun onConfirm()

    fun onCancel()
}
