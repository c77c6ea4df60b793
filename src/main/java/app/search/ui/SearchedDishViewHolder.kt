package app.search.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import com.ixdenix.user.ui.food.custom.PriceTextView
import app.city.AppSettings
import app.imageui.ImageLoader
import food.model.SearchedItem
import food.model.SearchedItemDish
import searchresult.FoodSearchResultView

/**
 * Basic ViewHolder class, meant to be used to provide view for a dish.
 *
 * Prerequisites: pass root view of this view holder.
 */
class SearchedDishViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val priceTextView = itemView.findViewById<PriceTextView>(R.id.tv_item_price)
    private val nameTextView = itemView.findViewById<TextView>(R.id.tv_menu_item_name)
    private val logoImageView = itemView.findViewById<ImageView>(R.id.ivMenu)

    /**
     * bind sets this before bindPrice or bindLogo read it; calling either of them first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchedItemDish : SearchedItemDish


    /**
     * Updates the dish view with exposed data. And assigns listener that provides callback when dish view is clicked.
     *
     * @param listener listener providing callback when each of ths dish is clicked.
     */
    fun bind(searchedItemDishHolder : SearchedItem, listener: FoodSearchResultView?) {
        // bindingAdapterPosition must be a valid index into dishes; NO_POSITION (-1) or a stale
        // position throws.
        searchedItemDish = searchedItemDishHolder.dishes[bindingAdapterPosition]
        // Width and margins are reapplied on every bind because this view may have been recycled
        // from a list of a different size.
        applyWidth(searchedItemDishHolder.dishes.size)
        nameTextView.text = searchedItemDish.name
        bindPrice()
        bindLogo()
        itemView.setOnClickListener {
            listener?.onDishClicked(searchedItemDishHolder, searchedItemDish)
        }
    }

    /**
     * Updates {@link logoImageView} with the dish image, hiding it when there is none.
     */
    private fun bindLogo() {
        if(searchedItemDish.image.isNullOrEmpty()) {
            logoImageView.visibility = View.GONE
        } else {
            logoImageView.visibility = View.VISIBLE
            ImageLoader.create(itemView.context).loadPath(searchedItemDish.image)
                .placeholderId(R.drawable.food_restaurant_logo_placeholder)
                .errorId(R.drawable.food_restaurant_logo_placeholder)
                .centerCrop()
                .into(logoImageView)
        }
    }

    /**
     * Updates {@link priceTextView} according to the provided data.
     */
    private fun bindPrice() {
        val formatString =  itemView.context.getString(R.string.food_cost_with_currency_symbol)
        val currencySymbol = AppSettings.getInstance(itemView.context).currencySymbol
        // The struck-through original price appears only when there is a discount; a
        // discountAmount of exactly 0.0 leaves it empty.
        val actualPrice = if (searchedItemDish.discountAmount == 0.0) {""} else String.format(formatString, currencySymbol, searchedItemDish.price)
        val finalPrice = String.format(formatString, currencySymbol, searchedItemDish.finalPrice)
        priceTextView.setStrikethroughPrice(actualPrice, finalPrice)
    }

    /**
     * Updates width according to number of dishes provided to {@link SearchedItem#dishes}.
     */
    private fun applyWidth(dishesCount : Int) {
        (itemView.layoutParams as RecyclerView.LayoutParams).also {
        // With several dishes each card is 200dp wide. The first gets 16dp start and 4dp end, the
        // last the reverse, and the rest 4dp on both sides. A single dish fills the full width.
        if(dishesCount > 1) {
            val res = itemView.context.resources
            it.width = res.getDimension(R.dimen.default_200dp).toInt()

            val leftMargin = res.getDimension(R.dimen.default_16dp).toInt()
            val rightMargin = res.getDimension(R.dimen.default_4dp).toInt()

            when(bindingAdapterPosition) {
                0 -> {
                    it.marginStart = leftMargin
                    it.marginEnd = rightMargin
                }
                dishesCount-1 -> {
                    it.marginStart = rightMargin
                    it.marginEnd = leftMargin
                }
                else -> {
                    it.marginStart = rightMargin
                    it.marginEnd = rightMargin
                }
            }
        } else {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
}
}
