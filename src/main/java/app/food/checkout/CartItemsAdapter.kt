/*
 * Lists the cart's rows by reading counts from a CartManager instead of holding items itself, so
 * the manager is the only state the adapter uses. Quantity changes go out through the
 * CartQuantityListener from each CartItemViewHolder.
 */
package app.food.checkout

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.food.viewholders.CartItemViewHolder
import cart.CartManager
import com.ixdenix.user.R
import com.ixdenix.user.ui.food.cartmanager.CartMenuItem

class CartItemsAdapter(private val cartManager: CartManager, private val quantityListener: CartQuantityListener) : RecyclerView.Adapter<CartItemViewHolder>() {
	init {
		refreshCart()
	}

	/**
	 * Rebuilds the manager's item index. getItemCount reads that index, so call this after the
	 * cart changes and before notifying the adapter.
	 */
	fun refreshCart() {
		cartManager.updateItemIndex()
	}

	override fun getItemCount(): Int = cartManager.itemIndex.getCount()

	override fun onBindViewHolder(holder: CartItemViewHolder, position: Int) {
		holder.bind(cartManager)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartItemViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.item_food_checkout_item, parent, false)
		return CartItemViewHolder(view, quantityListener)
	}

	interface CartQuantityListener {
		fun onQuantityIncreased(item: CartMenuItem?, subItem: CartMenuItem.SubItem?, position: Int)
		fun onQuantityDecreased(item: CartMenuItem?, subItem: CartMenuItem.SubItem?, position: Int)
	}
}
