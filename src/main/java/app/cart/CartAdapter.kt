/*
 * Lists cart rows for a RecyclerView, one per entry in CartManager's item index. Each row is a
 * CartItemViewHolder that reads its own data from the same manager. The index is rebuilt at
 * construction and whenever refreshCart runs, and counter events from every row go to the single
 * listener given here.
 */
package app.cart

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cart.CartManager
import com.ixdenix.user.R
import com.ixdenix.user.ui.food.cartmanager.CartMenuItem

class CartAdapter(private val cartManager: CartManager, private val listener: CartItemListener) :
    RecyclerView.Adapter<CartItemViewHolder>() {

    interface CartItemListener {
        fun onItemQuantityChanged(
            menuItem: CartMenuItem?,
            item: CartMenuItem.SubItem?,
            adapterPosition: Int
        )

        fun onItemRemoved(
            menuItem: CartMenuItem?,
            item: CartMenuItem.SubItem?,
            adapterPosition: Int
        )
    }

    init {
        refreshCart()
    }

    /**
     * Rebuilds only the index that getItemCount reads; it issues no notify call itself.
     */
    fun refreshCart() {
        cartManager.updateItemIndex()
    }

    override fun getItemCount(): Int {
        return cartManager.itemIndex.getCount()
    }

    /**
     * The position argument is unused; the holder reads its own bindingAdapterPosition.
     */
    override fun onBindViewHolder(holder: CartItemViewHolder, position: Int) {
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartItemViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_update_cart, parent, false)
        return CartItemViewHolder(view, cartManager, listener)
    }
}
