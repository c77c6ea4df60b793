/*
 * Shows one sub-item of a cart menu item with a counter, its add-ons text and a price, and keeps
 * the parent CartMenuItem and the adapter's sub-item list in step with the counter. bind must run
 * before any counter event, since it sets the lateinit sub-item and registers this holder as
 * listener. A drop to zero disables the counter and passes this holder to the adapter listener as
 * the removal callback, and onRemovalConfirmed later removes the row or restores a count of 1.
 */
package app.food.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.city.AppSettings
import com.ixdenix.user.R
import com.ixdenix.user.ui.food.cartmanager.CartMenuItem
import com.ixdenix.user.ui.widgets.ItemCounterWidget
import callbacks.CartSubItemRemovalCallback
import food.ui.adapters.CartItemsAdapter

class CartSubItemViewHolder(
    itemView: View,
    private val menuItems: CartMenuItem,
    private val subMenuItems: MutableList<CartMenuItem.SubItem>,
    private val listener: CartItemsAdapter.CartItemListener
) : RecyclerView.ViewHolder(itemView),
    ItemCounterWidget.ItemNumberChangedListener, CartSubItemRemovalCallback {

    private val counterWidget =
        itemView.findViewById<ItemCounterWidget>(R.id.tvOrderedItemCount)

    private val addOnsView =
        itemView.findViewById<TextView>(R.id.tvOrderedItemAddOns)

    private val priceView =
        itemView.findViewById<TextView>(R.id.tvOrderedItemPrice)

    private lateinit var subItem: CartMenuItem.SubItem


    override fun onCountIncremented(count: Int) {
    }

    override fun onCountIncrementedAnimated(count: Int) {
        menuItems.updateSubItem(subItem)
    }

    /**
     * At zero nothing is removed yet, and the counter stays disabled until onRemovalConfirmed
     * answers, so no further changes come in while the decision is pending.
     */
    override fun onCountDecremented(count: Int) {
        if (count == 0) {
            counterWidget.isEnabled = false
            listener.onItemUpdated(menuItems.name!!, this)
        } else {
            menuItems.removeSubItem(subItem)
        }
    }

    override fun onRemovalConfirmed(isRemove: Boolean) {
        // A holder no longer bound to the adapter has no row to remove, so the answer is ignored
        // and the counter stays disabled.
        if (bindingAdapterPosition == RecyclerView.NO_POSITION) return

        counterWidget.isEnabled = true
        if (isRemove) {
            menuItems.removeSubItem(subItem)
            // The backing list shrinks before notifyItemRemoved so the adapter's item count
            // already matches when it animates the removal.
            subMenuItems.removeAt(bindingAdapterPosition)
            bindingAdapter?.notifyItemRemoved(bindingAdapterPosition)
        } else {
            counterWidget.setCurrentCount(1)
        }
        listener.onCartChanged()
    }

    fun bind(subItem: CartMenuItem.SubItem) {
        this.subItem = subItem
        counterWidget.setCurrentCount(subItem.quantity)
        addOnsView.text = subItem.addOnsDescription
        counterWidget.setOnItemNumberChangedListener(this)
        val currencySymbol = AppSettings.getInstance(itemView.context).currencySymbol
        // For example, symbol "$" and a price of 12.5 give "$12.50".
        priceView.text = String.format("%s%.2f", currencySymbol, subItem.addOnsFinalPrice)
    }

}
