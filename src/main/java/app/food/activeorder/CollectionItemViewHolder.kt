/*
 * Binds one collection tile in a horizontal list: it sets margins by position, loads the cover
 * image into the root view and reports taps with the collection and its position.
 */
package app.food.activeorder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.food.home.FoodHomeAdapter
import app.imageui.ImageLoader
import com.google.android.material.imageview.ShapeableImageView
import com.ixdenix.user.R
import food.model.RestaurantCollection

class CollectionItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val context: Context = itemView.context
    fun bind(collection: RestaurantCollection, itemCount: Int, listener: FoodHomeAdapter.FoodHomeListener?) {
        val size16Px = context.resources.getDimension(R.dimen.default_16dp).toInt()
        val size6Px = context.resources.getDimension(R.dimen.default_6dp).toInt()
        // The first item gets a 16 start and 6 end margin, the last gets 6 start and 16 end, and
        // the others get 6 on both sides. With itemCount 5, position 4 gets 6/16, and a single
        // item (itemCount 1) takes the first branch.
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        if (bindingAdapterPosition == 0) {
            params.marginStart = size16Px
            params.marginEnd = size6Px
        } else if (bindingAdapterPosition == itemCount - 1) {
            params.marginStart = size6Px
            params.marginEnd = size16Px
        } else {
            params.marginStart = size6Px
            params.marginEnd = size6Px
        }
        // This cast succeeds only if the root view itself is a ShapeableImageView.
        ImageLoader.create(context)
            .loadPath(collection.cover)
            .placeholderId(R.drawable.ic_app_card_placeholder)
            .fitCenter()
            .centerCrop()
            .into(itemView as ShapeableImageView)

        // bindingAdapterPosition is read when the tap happens, not when bind runs.
        itemView.setOnClickListener {
            listener?.onFoodItemAction(collection, bindingAdapterPosition)
        }
    }
}
