/*
 * Shows one menu item as a card with image, name, price, either a discount badge or an "available
 * from" time, and a quantity counter. The holder registers itself as the counter's change listener
 * at construction, so counter changes call back into this holder. bind first delegates to the
 * parent holder's bind, then sets margins, price and badge visibility, and loads the image.
 * refreshCounter reloads the selected cart entry and syncs the counter's count and enabled state,
 * as well as whether the whole row is enabled.
 */
package app.food.holders

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.city.AppSettings
import app.imageui.ImageLoader
import app.util2.DateUtils
import com.ixdenix.user.R
import com.ixdenix.user.ui.food.custom.PriceTextView
import com.ixdenix.user.ui.widgets.ItemCounterWidget
import food.model.RestaurantMenuItem
import food.ui.adapters.RestaurantMenuListAdapter.MenuItemClickListener
import java.util.Locale

class MenuItemViewHolder3(itemView: View, listener: MenuItemClickListener) :
    MenuItemViewHolder(itemView, listener) {

    private val image = itemView.findViewById(R.id.ivItem) as ImageView
    private val name = itemView.findViewById(R.id.tvItemName) as TextView
    private val discount = itemView.findViewById(R.id.tvDiscount) as TextView
    private val price = itemView.findViewById(R.id.tvPrice) as PriceTextView
    private val counter = itemView.findViewById(R.id.tvItemCount) as ItemCounterWidget
    private val availableTime = itemView.findViewById(R.id.tvAvailableMenuTime) as TextView

    init {
        counter.setOnItemNumberChangedListener(this)
    }

    /**
     * The discount is truncated to an Int, so 12.9 shows as 12. Only the exact type "PERCENTAGE"
     * uses the percent format. Null or any other type prepends the currency symbol to the flat
     * format.
     */
    private fun formatDiscount(discount: Double, discountType: String?, currencySymbol: String): String {
        if (discountType == "PERCENTAGE") {
            return String.format(itemView.context.getString(R.string.food_restaurant_percent_int_discount), discount.toInt())
        }
        return currencySymbol + String.format(itemView.context.getString(R.string.food_restaurant_flat_int_discount), discount.toInt())

    }

    /**
     * Called from both price branches of bind when the item is not available now, so the time line
     * takes the badge's place. The time is formatted by DateUtils and upper-cased in the default
     * locale.
     */
    private fun showAvailableTime(availableFrom: String?) {
        discount.visibility = GONE
        availableTime.visibility = VISIBLE
        val message = itemView.context.getString(R.string.text_available_from)
        availableTime.text = String.format(message, DateUtils.formatTimeOfDay(
                availableFrom).uppercase(Locale.getDefault()))
    }

    /**
     * A missing cart entry shows a count of 0. The counter is enabled only when both the item and
     * this holder report availability.
     */
    override fun refreshCounter() {
        loadSelectedItem()
        val selectedCartItem = cartItem
        val quantity = if (selectedCartItem == null) 0 else selectedCartItem.quantity
        counter.setCurrentCount(quantity)
        //enable or disable widget based on availability
        val item = item
        counter.isEnabled = item!!.isAvailableNow && isAvailable
        //enable or disable item to prevent any touch event
        itemView.isEnabled = cartItem == null || cartItem!!.quantity == 0
    }

    /**
     * mSlotCopies only affects the discount check. Any value above 0 makes the item show its plain
     * price with no badge, even when it has a discount.
     */
    fun bind(model: RestaurantMenuItem, isMostPopular: Boolean, showDiscount: Boolean, mSlotCopies:Double ) {
        super.bind(model, isMostPopular, showDiscount)

        val leftPadding = itemView.context.resources.getDimension(R.dimen.default_16dp)
            .toInt()
        val rightPadding =
            itemView.context.resources.getDimension(R.dimen.default_8dp)
                .toInt()

        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        // Position 0 gets 16dp start and 8dp end. Every later item gets 0 start and 8dp end, so
        // neighbours are separated by a single 8dp gap.
        if (bindingAdapterPosition == 0) {
            layoutParams.marginStart = leftPadding
            layoutParams.marginEnd = rightPadding
        } else {
            layoutParams.marginStart = 0
            layoutParams.marginEnd = rightPadding
        }

        name.text = model.name
        val currencySymbol = AppSettings.getInstance(itemView.context).currencySymbol


        // Worked case: price 200, finalPrice 150, discount 25 of type PERCENTAGE and mSlotCopies 0
        // pass 200 and 150 to setPriceWithOriginal and show a 25 percent badge. The same item with
        // mSlotCopies 1 passes 0 and 200 and hides the badge.
        if (model.discount > 0 && mSlotCopies <= 0) {
            price.setPriceWithOriginal(currencySymbol, model.price.toInt(),
                    model.finalPrice.toInt())
            if (model.isAvailableNow) {
                discount.visibility = VISIBLE
                discount.text = formatDiscount(model.discount, model.discountType, currencySymbol)
                availableTime.visibility = GONE
            } else {

                showAvailableTime(model.availableFrom)
            }
        } else {
            discount.visibility = GONE
            price.setPriceWithOriginal(currencySymbol, 0, model.price.toInt())
            if (model.isAvailableNow) {
                availableTime.visibility = GONE
            } else {
                showAvailableTime(model.availableFrom)
            }
        }

        // imageSize comes from the parent holder. The same placeholder is shown while loading and
        // on error, and the image is requested as a centre-cropped square.
        ImageLoader.create(itemView.context)
                .loadPath(model.image)
                .placeholderId(R.drawable.ic_food_menu_item_placeholder)
                .errorId(R.drawable.ic_food_menu_item_placeholder)
                .override(imageSize, imageSize)
                .centerCrop()
                .into(image)
    }

    override fun removeFromCart() {
        counter.incrementCount()
    }
}
