/*
 * Lists the sub-items of one cart menu entry, keeping only those with a quantity above zero, taken
 * once at construction. Each holder receives the whole menu item, the shared visible list and the
 * listener, so holders work against the same list the adapter counts. totalAmount reads the menu
 * item's price each time it is accessed.
 */
package food.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.food.holders.CartSubItemViewHolder
import com.ixdenix.user.R
import com.ixdenix.user.ui.food.cartmanager.CartMenuItem
import callbacks.CartSubItemRemovalCallback

class CartItemsAdapter(
    private val menuItems: CartMenuItem,
    private val listener: CartItemListener
) : RecyclerView.Adapter<CartSubItemViewHolder>() {
    private val visibleItems: ArrayList<CartMenuItem.SubItem> = arrayListOf()

    /**
     * Filtering happens only here, so quantities changed later do not add or remove rows by
     * themselves.
     */
    init {
        menuItems.subItems.forEach{
            if (it.quantity > 0) {
                visibleItems.add(it)
            }
        }
    }

    interface CartItemListener {
        fun onCartChanged()
        fun onItemUpdated(token:String, callback: CartSubItemRemovalCallback)
    }

    val totalAmount get() = menuItems.totalPrice
    override fun getItemCount() = visibleItems.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartSubItemViewHolder =
        CartSubItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_cart_added_food_menu, parent, false),
            menuItems,
            visibleItems,
            listener
        )


    override fun onBindViewHolder(holder: CartSubItemViewHolder, position: Int) {
        holder.bind(visibleItems[position])
    }

}
