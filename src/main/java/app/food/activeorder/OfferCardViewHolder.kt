/*
 * Binds one promo banner card in a horizontal row. The card width is fixed when the holder is
 * created and the margins depend on the adapter position. The banner image loads with a
 * placeholder on error, and a tap reports the banner to the home listener.
 */
package app.food.activeorder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.food.home.FoodHomeAdapter
import app.imageui.ImageLoader
import com.google.android.material.imageview.ShapeableImageView
import com.ixdenix.user.R
import food.model.PromoBanner

class OfferCardViewHolder(itemView: View, cardWidth: Int) : RecyclerView.ViewHolder(itemView) {

    private val context: Context = itemView.context
    private val bannerImage: ShapeableImageView = itemView.findViewById(R.id.ivFoodAppCard)

    init {
        // Set once at creation, so the card keeps the width the adapter passed in for every later
        // bind.
        itemView.layoutParams.width = cardWidth
    }

    fun bind(
        item: PromoBanner,
        elementCount: Int,
        itemClickListener: FoodHomeAdapter.FoodHomeListener?
    ) {
        val smallPadding: Int =
            context.resources.getDimension(R.dimen.default_6dp).toInt()
        val defaultPadding: Int =
            context.resources.getDimension(R.dimen.default_16dp).toInt()

        val position = bindingAdapterPosition
        with(itemView.layoutParams as RecyclerView.LayoutParams) {
            // The first matching branch wins. With elementCount 1, position 0 is also elementCount
            // - 1, but the 0 branch takes it, hence the elementCount == 1 check for its end
            // margin. With 3 cards the margins are (16dp-resource, 6dp-resource), (6, 6), (6, 16).
            when (position) {

                0 -> {
                    marginStart = defaultPadding
                    marginEnd = if (elementCount == 1) defaultPadding else smallPadding
                }

                elementCount - 1 -> {
                    marginStart = smallPadding
                    marginEnd = defaultPadding
                }

                else -> {
                    marginStart = smallPadding
                    marginEnd = smallPadding
                }
            }
        }

        ImageLoader.create(context)
            .loadPath(item.image)
            .errorId(R.drawable.ic_app_card_placeholder)
            .into(bannerImage)

        // Tapping does nothing when no listener was passed.
        bannerImage.setOnClickListener {
            itemClickListener?.onPromoClicked(item)
        }
    }
}
