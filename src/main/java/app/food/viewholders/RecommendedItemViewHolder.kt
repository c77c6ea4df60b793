/*
 * Binds one recommended menu item card, showing its name, an optional description, a price pair
 * and an optional image. The card's width and side margins are then rebuilt from its position
 * among totalItem cards. A click reports the bound RestaurantMenuItem to the
 * RecommendedItemClickListener.
 */
package app.food.viewholders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.city.AppSettings
import app.food.checkout.RecommendedItemsAdapter
import app.imageui.ImageLoader
import com.ixdenix.user.R
import com.ixdenix.user.ui.food.custom.PriceTextView
import food.model.RestaurantMenuItem

class RecommendedItemViewHolder(
    itemView: View,
    private val recommendedItemClickListener: RecommendedItemsAdapter.RecommendedItemClickListener
) : RecyclerView.ViewHolder(itemView) {

    private val recommendedLayout: RelativeLayout = itemView.findViewById(R.id.rlRecommendation)
    private val menuNameView: TextView = itemView.findViewById(R.id.tvMenuName)
    private val menuDescriptionView: TextView = itemView.findViewById(R.id.tvMenuDescription)
    private val priceView: PriceTextView = itemView.findViewById(R.id.tvPrice)
    private val itemImageView: ImageView = itemView.findViewById(R.id.ivItem)

    fun bind(recommendedItem: RestaurantMenuItem, totalItem: Int) {
        menuNameView.text = recommendedItem.name
        menuDescriptionView.text = recommendedItem.description

        // The text is assigned first even when it will be hidden, so a recycled view never keeps a
        // previous item's description.
        if (recommendedItem.description.isNullOrEmpty())
            menuDescriptionView.visibility = View.GONE
        else
            menuDescriptionView.visibility = View.VISIBLE

        val currency = AppSettings.getInstance(itemView.context).currencySymbol

        // With a discount of exactly 0.0 the original price is passed as 0. Otherwise, a price of
        // 120.0 with a finalPrice of 100.0 passes 120 and 100, both truncated to Int.
        val originalPrice =
            if (recommendedItem.discount == 0.0) 0 else recommendedItem.price.toInt()
        val discountedPrice = recommendedItem.finalPrice.toInt()

        priceView.setPriceWithOriginal(
            currency,
            originalPrice,
            discountedPrice
        )

        val itemImage = recommendedItem.image

        // A null or empty image path hides the view rather than showing the placeholder.
        if (itemImage.isNullOrEmpty())
            itemImageView.visibility = View.GONE
        else {
            itemImageView.visibility = View.VISIBLE

            ImageLoader.create(itemView.context)
                .loadPath(itemImage)
                .placeholderId(R.drawable.ic_food_menu_item_placeholder)
                .into(itemImageView)
        }

        // Dimension resources are converted to pixels and truncated, so widths and margins are
        // whole pixels.
        val cardItemWidthPx = itemView.context.resources.getDimension(R.dimen.default_224dp).toInt()
        val lrMarginPx = itemView.context.resources.getDimension(R.dimen.default_16dp).toInt()
        val mrMarginPx = itemView.context.resources.getDimension(R.dimen.default_6dp).toInt()

        val layoutParams: ViewGroup.MarginLayoutParams

        // The outer edges of the list get the wider margin
        if (totalItem == 1) {
            // A single card keeps its fixed width, with the wide margin on both sides.
            layoutParams = RecyclerView.LayoutParams(
                cardItemWidthPx,
                RecyclerView.LayoutParams.MATCH_PARENT
            )

            layoutParams.setMargins(lrMarginPx, 0, lrMarginPx, 0)
        } else if (bindingAdapterPosition == 0) {
            layoutParams = RecyclerView.LayoutParams(
                cardItemWidthPx,
                RecyclerView.LayoutParams.MATCH_PARENT
            )

            layoutParams.setMargins(lrMarginPx, 0, mrMarginPx, 0)
        } else if (bindingAdapterPosition == totalItem - 1) {
            layoutParams = RecyclerView.LayoutParams(
                cardItemWidthPx,
                RecyclerView.LayoutParams.MATCH_PARENT
            )

            layoutParams.setMargins(mrMarginPx, 0, lrMarginPx, 0)
        } else {
            layoutParams = RecyclerView.LayoutParams(
                cardItemWidthPx,
                RecyclerView.LayoutParams.MATCH_PARENT
            )

            // For totalItem 3, the cards get left/right margins of 16dp/6dp, 6dp/6dp and 6dp/16dp
            // by resource name, so adjacent cards sit two narrow margins apart.
            layoutParams.setMargins(mrMarginPx, 0, mrMarginPx, 0)
        }

        // Fresh layout params are built on every bind, so the margins follow the card's current
        // position after recycling.
        recommendedLayout.layoutParams = layoutParams

        // The listener receives the item captured at bind time.
        recommendedLayout.setOnClickListener {
            recommendedItemClickListener.onRecommendedItemClicked(recommendedItem)
        }
    }

}
