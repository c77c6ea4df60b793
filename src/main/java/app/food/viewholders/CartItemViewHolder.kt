/*
 * Binds one row of the cart list. The adapter position is resolved through CartManager to a cart
 * item and one of its sub-item options, and these fill in the name, prices, add-ons, note, unit
 * price, quantity and image. Counter changes go to the CartQuantityListener with the item, the
 * option and the row's position at the moment of the change, so the holder itself never alters the
 * cart.
 */
package app.food.viewholders

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.food.checkout.CartItemsAdapter
import app.city.AppSettings
import app.imageui.ImageLoader
import app.ui.util.formatPrice
import cart.CartManager
import com.google.android.material.imageview.ShapeableImageView
import com.ixdenix.user.R
import com.ixdenix.user.ui.food.custom.PriceTextView
import com.ixdenix.user.ui.widgets.ItemCounterWidget

class CartItemViewHolder(
    itemView: View,
    private val quantityChangeListener: CartItemsAdapter.CartQuantityListener
) : RecyclerView.ViewHolder(itemView) {

    private val itemNameView : TextView = itemView.findViewById(R.id.tvItemName)
    private val itemPriceView : PriceTextView = itemView.findViewById(R.id.tvItemPrice)
    private val addOnsView : TextView = itemView.findViewById(R.id.tvAddOns)
    private val itemNoteView : TextView = itemView.findViewById(R.id.tvItemNote)
    private val unitPriceView : TextView = itemView.findViewById(R.id.tvUnitPrice)
    private val itemNoteLayout : RelativeLayout = itemView.findViewById(R.id.rlItemNote)
    private val itemCounterWidget : ItemCounterWidget = itemView.findViewById(R.id.wItemCount)
    private val itemImageView : ShapeableImageView = itemView.findViewById(R.id.ivItem)

    fun bind(cartManager: CartManager) {
        // The flat row position is mapped to a point where x indexes the cart item and y indexes
        // that item's subItems, so each row shows a single option of a cart item.
        val itemPosition = cartManager.getItemPosition(bindingAdapterPosition)

        val cartItem = cartManager.getCartItem(itemPosition.x)
        val option = cartItem.subItems[itemPosition.y]

        val currency = AppSettings.getInstance(itemView.context).currencySymbol

        itemNameView.text = cartItem.name

        // Both prices are truncated to Int before they are compared. For example, addOnsPrice 12.5
        // with quantity 2 gives 25, and a total of 25.0 also gives 25, so only one price is shown;
        // a total of 20.0 would pass 25 and 20. Totals of 25.0 and 25.6 also count as equal.
        val originalPrice = (option.addOnsPrice * option.quantity).toInt()
        val discountedPrice = option.total.toInt()

        if (originalPrice == discountedPrice)
            itemPriceView.setPriceWithCount(currency, discountedPrice)
        else itemPriceView.setPriceWithOriginal(
            currency, originalPrice, discountedPrice
        )

        val addOnsDescription = option.addOnsDescription

        if (addOnsDescription.isEmpty())
            addOnsView.visibility = View.GONE
        else {
            addOnsView.visibility = View.VISIBLE
            addOnsView.text = addOnsDescription
        }

        // A null or empty label hides the whole note layout, not just its text.
        if (option.label.isNullOrEmpty())
            itemNoteLayout.visibility = View.GONE
        else {
            itemNoteLayout.visibility = View.VISIBLE
            itemNoteView.text = option.label
        }

        unitPriceView.text = formatPrice(
            option.addOnsFinalPrice,
            itemView.context,
            currency
        )

        val quantity = option.quantity
        itemCounterWidget.setCurrentCount(quantity)

        // A new listener replaces the old one on every bind, so a recycled holder reports for its
        // current item. Both increment callbacks report the same increase and ignore newCount, and
        // bindingAdapterPosition is read when the count changes rather than at bind time.
        itemCounterWidget.setOnItemNumberChangedListener(object :
            ItemCounterWidget.ItemNumberChangedListener {
            override fun onCountIncremented(newCount: Int) {
                quantityChangeListener.onQuantityIncreased(
                    cartItem,
                    option,
                    bindingAdapterPosition
                )
            }

            override fun onCountIncrementedAnimated(newCount: Int) {
                quantityChangeListener.onQuantityIncreased(
                    cartItem,
                    option,
                    bindingAdapterPosition
                )
            }

            override fun onCountDecremented(newCount: Int) {
                quantityChangeListener.onQuantityDecreased(
                    cartItem,
                    option,
                    bindingAdapterPosition
                )
            }
        })

        // The image path is read from the cart item's description field; a null or empty value
        // hides the image view instead of showing the placeholder.
        val itemImage = cartItem.description

        if (itemImage.isNullOrEmpty())
            itemImageView.visibility = View.GONE
        else {
            itemImageView.visibility = View.VISIBLE

            ImageLoader.create(itemView.context)
                .loadPath(itemImage)
                .placeholderId(R.drawable.ic_food_menu_item_placeholder)
                .into(itemImageView)
        }
    }
}
