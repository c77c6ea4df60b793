/*
 * Binds a menu category header with its name, a top margin and an optional icon. Position 0 gets
 * the zero-size margin, and every other position gets 12dp. The icon is a fixed drawable when the
 * name equals the localized "most popular" string. Otherwise it is loaded through ImageLoader from
 * categoryIcon, or hidden when that path is null or empty.
 */
package app.food.holders

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.imageui.ImageLoader
import com.ixdenix.user.R
import restaurant.menu.RestaurantMenuCategory

class MenuCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val categoryName = itemView.findViewById(R.id.tvCategory) as TextView
    private val icon = itemView.findViewById(R.id.ivIcon) as ImageView

    fun bind(restaurantMenuEntity: RestaurantMenuCategory) {

        val margin = if (bindingAdapterPosition == 0) {
            itemView.context.resources.getDimension(R.dimen.default_0dp)
        } else {
            itemView.context.resources.getDimension(R.dimen.default_12dp)
        }
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        // The params object already on the view is changed in place. Every bind writes the margin,
        // so a recycled row does not keep the previous position's spacing.
        layoutParams.topMargin = margin.toInt()

        categoryName.text = restaurantMenuEntity.categoryName

        // This is plain string equality against the localized resource, so the match depends on
        // the category name equalling that text in the current locale.
        if (restaurantMenuEntity.categoryName
                == itemView.context.getString(R.string.text_most_popular)) {
            icon.visibility = VISIBLE
            icon.setImageResource(R.drawable.ic_food_popular)
        } else {
            // Every branch sets visibility explicitly, because a recycled holder may still carry
            // GONE or VISIBLE from its previous category.
            if (restaurantMenuEntity.categoryIcon.isNullOrEmpty()) {
                icon.visibility = GONE
            } else {
                icon.visibility = VISIBLE
                ImageLoader.create(itemView.context)
                        .loadPath(restaurantMenuEntity.categoryIcon)
                        .into(icon)
            }
        }

    }
}
