/*
 * Binds one cart row, a single variant of a menu item, and passes counter taps back to the
 * adapter's listener. bind looks up the row's item and variant through CartManager using the
 * holder's current adapter position. It fills in the name, total, add-ons text and unit price. It
 * then sets a status label from the variant's locked state and its quantity compared with its
 * limit. The label becomes visible through a delayed runnable that also widens the name's right
 * padding.
 */
package app.cart

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.city.AppSettings
import app.ui.util.formatDecimalPrice
import app.ui.util.formatPrice
import cart.CartItemIndex
import cart.CartManager
import com.ixdenix.user.R
import com.ixdenix.user.ui.food.cartmanager.CartMenuItem
import com.ixdenix.user.ui.food.custom.PriceTextView
import com.ixdenix.user.ui.widgets.ItemCounterWidget

class CartItemViewHolder(
    itemView: View, private val cartManager: CartManager,
    private val listener: CartAdapter.CartItemListener
) : RecyclerView.ViewHolder(itemView), ItemCounterWidget.ItemNumberChangedListener {
    private val nameView: TextView = itemView.findViewById(R.id.tvItemName)
    private val statusView: TextView = itemView.findViewById(R.id.tvStatus)
    private val priceView: PriceTextView = itemView.findViewById(R.id.tvItemPrice)
    private val addOnsView: TextView = itemView.findViewById(R.id.tvAddOns)
    private val unitPriceView: TextView = itemView.findViewById(R.id.tvUnitPrice)
    private var cartItemInfo: CartItemIndex.MapModel? = null
    private var menuItem: CartMenuItem? = null
    private val counterWidget: ItemCounterWidget = itemView.findViewById(R.id.tvItemCount)
    private var selectedVariant: CartMenuItem.SubItem? = null
    private val currency =
        AppSettings.getInstance(itemView.context).currencySymbol

    init {
        counterWidget.setOnItemNumberChangedListener(this)
    }

    /**
     * For a locked variant, a quantity of 0 shows removed, above the limit shows increased and
     * below the limit shows reduced; an unlocked variant always shows added. Only a locked variant
     * whose quantity equals its limit, such as 2 of limit 2, hides the label, cancels any pending
     * show and clears the name padding.
     */
    private fun showQuantityChange(variant: CartMenuItem.SubItem) {
        if (variant.isLocked && variant.quantity == 0) {
            showStatusMessage(R.string.txt_removed)
        } else if (variant.isLocked && (variant.quantity > variant.limit)) {
            showStatusMessage(R.string.txt_increased)
        } else if (variant.isLocked && variant.quantity < variant.limit) {
            showStatusMessage(R.string.txt_reduced)
        } else if (!variant.isLocked) {
            showStatusMessage(R.string.txt_added)
        } else {
            statusView.removeCallbacks(showStatusRunnable)
            statusView.visibility = View.INVISIBLE
            nameView.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Right padding is the default_8dp dimension plus the status view's width at the moment this
     * runs. For example, a dimension of 16 px and a width of 60 px give 76 px.
     */
    private val showStatusRunnable = Runnable {
        val rightPad =
            (itemView.context.resources.getDimension(R.dimen.default_8dp) + statusView.width)
        nameView.setPadding(0, 0, rightPad.toInt(), 0)
        statusView.visibility = View.VISIBLE
    }

    private fun showStatusMessage(resId: Int) {
        statusView.text = itemView.context.getString(resId)
        // Removing the pending runnable first means that after quick successive calls the label
        // turns visible only once, 500 ms after the latest call.
        statusView.removeCallbacks(showStatusRunnable)
        statusView.postDelayed(showStatusRunnable, 500)
    }

    fun bind() {
        // The position comes from bindingAdapterPosition, not the onBindViewHolder argument.
        // getItemPosition maps it to a pair whose x is passed to getCartItem and whose y indexes
        // subItems.
        cartItemInfo = cartManager.getItemPosition(bindingAdapterPosition)
        menuItem = cartManager.getCartItem(cartItemInfo!!.x)
        selectedVariant = menuItem!!.subItems[cartItemInfo!!.y]
        nameView.text = menuItem!!.name
        val variant = selectedVariant!!
        when {
            // A zero quantity shows a zero decimal price. Otherwise each total is a price times
            // the quantity, truncated by toInt: 12.5 × 3 = 37.5 shows 37.
            variant.quantity == 0 -> {
                priceView.text =
                    formatDecimalPrice(0.0, itemView.context, currency)
            }
            // When addOnsPrice and addOnsFinalPrice differ, both totals go to
            // setPriceWithOriginal, with the addOnsPrice total first.
            variant.addOnsPrice != variant.addOnsFinalPrice -> {
                val withDiscount = (variant.addOnsPrice * variant.quantity).toInt()
                val withoutDiscount =
                    (variant.addOnsFinalPrice * variant.quantity).toInt()
                priceView.setPriceWithOriginal(
                    currency,
                    withDiscount,
                    withoutDiscount
                )
            }
            else -> {
                priceView.setPriceWithCount(
                    currency,
                    (variant.addOnsPrice * variant.quantity).toInt()
                )
            }
        }

        counterWidget.setCurrentCount(variant.quantity)
        addOnsView.text = variant.addOnsDescription
        // The unit price always uses addOnsFinalPrice, even when the row total above is based on
        // addOnsPrice.
        unitPriceView.text = formatPrice(
            variant.addOnsFinalPrice,
            itemView.context,
            currency
        )
        showQuantityChange(variant)
    }

    /**
     * newCount is not passed on. The listener gets the item and variant saved by the last bind,
     * plus the current position, and plain and animated increments report the same way.
     */
    override fun onCountIncremented(newCount: Int) {
        listener.onItemQuantityChanged(menuItem, selectedVariant, bindingAdapterPosition)
    }

    override fun onCountIncrementedAnimated(newCount: Int) {
        listener.onItemQuantityChanged(menuItem, selectedVariant, bindingAdapterPosition)
    }

    /**
     * Every decrement reports onItemRemoved, even when the new count is still above zero.
     */
    override fun onCountDecremented(newCount: Int) {
        listener.onItemRemoved(menuItem, selectedVariant, bindingAdapterPosition)
    }
}
