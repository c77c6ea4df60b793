/*
 * Displays restaurant discount tags, one row each, from the list passed in at construction.
 */
package food.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.food.holders.DiscountTagViewHolder
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.RestaurantDiscountTag

class DiscountTagAdapter(
    private val discountTags: ArrayList<RestaurantDiscountTag>
) : RecyclerView.Adapter<DiscountTagViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscountTagViewHolder {
        return DiscountTagViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_restaurant_discount_tags, parent, false)
        )
    }

    override fun onBindViewHolder(holder: DiscountTagViewHolder, position: Int) {
        val item = discountTags[position]
        // Each bind also receives the list size, so the holder sees the total tag count alongside
        // the item.
        holder.bind(item, discountTags.size)
    }

    /**
     * The row count matches the list exactly, so an empty list shows nothing.
     */
    override fun getItemCount(): Int {
        return discountTags.size
    }
}
