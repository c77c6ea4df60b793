/*
 * Binds a restaurant menu item row: name, description, price with an optional original price, a
 * discount badge, an image, an "available from" line and a selection border. The cart state comes
 * from MenuItemViewHolder: refreshCounter loads the selected cart entry and shows its quantity on
 * the counter. updateImage moves the add button and counter depending on whether there is an
 * image. Discounted prices and the badge appear only while cartTotal is zero or less.
 */
package app.food.holders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.city.AppSettings
import app.imageui.ImageLoader
import app.util2.DateUtils
import com.ixdenix.user.R
import com.ixdenix.user.ui.food.custom.PriceTextView
import com.ixdenix.user.ui.widgets.ItemCounterWidget
import food.model.RestaurantMenuItem
import food.ui.adapters.RestaurantMenuListAdapter
import java.util.Locale

class MenuItemViewHolder2(
    itemView: View,
    listener: RestaurantMenuListAdapter.MenuItemClickListener
) : MenuItemViewHolder(itemView, listener) {
    private val imageView = itemView.findViewById<ImageView>(R.id.ivItem)
    private val nameView = itemView.findViewById<TextView>(R.id.tvItemName)
    private val descriptionView = itemView.findViewById<TextView>(R.id.tvItemDescription)
    private val emptyView = itemView.findViewById<View>(R.id.vEmptyView)
    private val discountView = itemView.findViewById<TextView>(R.id.tvDiscount)
    private val priceView = itemView.findViewById<PriceTextView>(R.id.tvPrice)
    private val counterWidget = itemView.findViewById<ItemCounterWidget>(R.id.tvItemCount)
    private val availableTimeView = itemView.findViewById<TextView>(R.id.tvAvailableMenuTime)
    private val borderView = itemView.findViewById<View>(R.id.vBorder)
    private val addButtonLayout = itemView.findViewById<RelativeLayout>(R.id.rlImageAddButton)
    private val bottomGapView = itemView.findViewById<View>(R.id.vBottomGap)

    /**
     * Registered once at construction, so every later bind of the recycled view reuses this
     * listener.
     */
    init {
        counterWidget.setOnItemNumberChangedListener(this)
    }

    private fun buildDiscountText(
        discount: Double,
        discountType: String?,
        currencySymbol: String
    ): String {
        // Only "PERCENTAGE" takes the percent string, and any other type, null included, takes the
        // flat string with the currency symbol in front. Both cut the discount to Int, so 12.9
        // shows as 12.
        return if (discountType == "PERCENTAGE") {
            String.format(
                itemView.getContext()
                    .getString(R.string.food_restaurant_percent_int_discount),
                discount.toInt()
            )
        } else {
            currencySymbol + String.format(
                itemView.getContext()
                    .getString(R.string.food_restaurant_flat_int_discount),
                discount.toInt()
            )
        }
    }


    private fun updateImage(url: String?) {
        // New counter params are built on every call, so rules and margins from an earlier bind of
        // a recycled view do not carry over. ALIGN_PARENT_END applies in both branches.
        val countLayoutParams =
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

        val imageLayoutParam = addButtonLayout.layoutParams as ConstraintLayout.LayoutParams
        countLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        if (url.isNullOrEmpty()) {
            imageView.visibility = View.GONE
            emptyView.visibility = View.GONE
            // Without an image the add-button block is centred vertically, and the counter is
            // centred in it with no margins.
            imageLayoutParam.verticalBias = 0.5f
            countLayoutParams.setMargins(0, 0, 0, 0)

            countLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        } else {
            // With an image the block sits at the top, and the counter is pushed down by the
            // default_68dp dimension.
            val topMargin =
                itemView.getContext().getResources().getDimension(R.dimen.default_68dp)
                    .toInt()
            imageLayoutParam.verticalBias = 0.0f
            countLayoutParams.setMargins(0, topMargin, 0, 0)
            countLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL)
            imageView.visibility = View.VISIBLE
            emptyView.visibility = View.VISIBLE

            val imageLoader = ImageLoader
                .create(itemView.getContext())
                .loadPath(url)
                .placeholderId(R.drawable.ic_food_menu_item_placeholder)
                .errorId(R.drawable.ic_food_menu_item_placeholder)
                .override(imageSize, imageSize)

            imageLoader.into(imageView)
        }
        addButtonLayout.layoutParams = imageLayoutParam
        counterWidget.layoutParams = countLayoutParams
    }

    override fun refreshCounter() {
        // loadSelectedItem runs first so cartItem reflects the current cart, and a missing entry
        // shows as 0.
        loadSelectedItem()
        val item = cartItem
        counterWidget.setCurrentCount(if (item == null) 0 else item.quantity)
        counterWidget.isEnabled = this.item!!.isAvailableNow && isAvailable
        // The row itself is enabled only while the item has no cart quantity. After that, changes
        // go through the counter.
        itemView.isEnabled =
            if (cartItem == null || cartItem!!.quantity == 0) true else false
    }

    fun bind(
        model: RestaurantMenuItem,
        enableOrder: Boolean,
        enableOrderable: Boolean,
        cartTotal: Double
    ) {
        super.bind(model, enableOrder, enableOrderable)

        nameView.text = model.name

        // The description is gone when both text and image are missing. INVISIBLE keeps its space
        // when only the image exists.
        if (model.description.isNullOrEmpty() && model.image.isNullOrEmpty()) {
            descriptionView.visibility = View.GONE
        } else if (model.description.isNullOrEmpty()) {
            descriptionView.visibility = View.INVISIBLE
        } else {
            descriptionView.visibility = View.VISIBLE
        }

        descriptionView.text = model.description

        val currencySymbol = AppSettings.getInstance(itemView.context).currencySymbol
        // Original and final prices are shown only for a positive discount while cartTotal is zero
        // or less. Otherwise 0 is passed as the original along with the regular price. Both are
        // cut to Int, so 9.99 shows as 9.
        if (model.discount > 0 && cartTotal <= 0) {
            priceView.setPriceWithOriginal(
                currencySymbol,
                model.price.toInt(),
                model.finalPrice.toInt()
            )
        } else {
            priceView.setPriceWithOriginal(currencySymbol, 0, model.price.toInt())
        }

        updateImage(model.image)

        // The availability line replaces the bottom gap, and only when the item is unavailable now
        // and has a start time.
        if (!model.isAvailableNow && (!model.availableFrom.isNullOrEmpty())) {
            availableTimeView.visibility = View.VISIBLE
            bottomGapView.visibility = View.GONE
            availableTimeView.text = String.format(
                itemView.context.getString(R.string.text_available_from),
                DateUtils.formatTimeOfDay(model.availableFrom).uppercase(Locale.getDefault())
            )
        } else {
            bottomGapView.visibility = View.VISIBLE
            availableTimeView.visibility = View.GONE
        }

        // Like the discounted price, the badge is hidden whenever cartTotal is above zero.
        if (model.discount != 0.0 && cartTotal <= 0) {
            discountView.visibility = View.VISIBLE
            discountView.text =
                buildDiscountText(model.discount, model.discountType, currencySymbol)
        } else {
            discountView.visibility = View.GONE
        }

        // The when covers only true and false, which is exhaustive only because selected is a
        // non-null Boolean.
        borderView.visibility = when (model.selected) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    override fun removeFromCart() {
        counterWidget.incrementCount()
    }
}
