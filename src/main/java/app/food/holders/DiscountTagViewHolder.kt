/*
 * Binds one restaurant discount tag into a list row, showing its title and an optional
 * description. The row's width, margins and text gravity depend on the total item count passed in.
 * A lone tag fills the screen minus a fixed inset and centres its text. With several tags, each
 * takes 70% of the screen width, its text is start-aligned, and the first and last rows get a
 * wider outer margin. Colours alternate by adapter position, so bind relies on
 * bindingAdapterPosition while the adapter is binding this holder.
 */
package app.food.holders

import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.RestaurantDiscountTag

class DiscountTagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val view = itemView
    private val llDiscountTag = itemView.findViewById(R.id.llDiscountTag) as LinearLayout
    private val tvDiscountTag = itemView.findViewById(R.id.tvDiscountTag) as TextView
    private val tvDescription = itemView.findViewById(R.id.tvDescription) as TextView
    private val resources = itemView.context.resources

    fun bind(discountTag: RestaurantDiscountTag, itemCount: Int) {

        tvDiscountTag.text = discountTag.title
        // A null or empty description hides the text view. The else branch sets VISIBLE again so a
        // recycled row whose earlier tag had no description shows the new one.
        if (discountTag.description.isNullOrEmpty()) tvDescription.visibility = GONE
        else {
            tvDescription.visibility = VISIBLE
            tvDescription.text = discountTag.description
        }

        // The dimensions are truncated to whole pixels. The 16dp value is used for outer edges and
        // the 6dp value between neighbouring tags.
        val fullPadding = resources.getDimension(R.dimen.default_16dp).toInt()
        val smallPadding = resources.getDimension(R.dimen.default_6dp).toInt()
        (view.layoutParams as RecyclerView.LayoutParams).apply {

            // Worked case: on a 1080px screen where the 32dp dimension resolves to 84px, a single
            // tag is 996px wide with 16dp margins on both sides.
            if (itemCount == 1) {
                setMargins(fullPadding, 0, fullPadding, 0)
                val cardViewHorizontalPadding = view.context.resources.getDimension(R.dimen.default_32dp).toInt()
                view.layoutParams.width = view.context.resources.displayMetrics.widthPixels - cardViewHorizontalPadding
                val params = tvDiscountTag.layoutParams as LinearLayout.LayoutParams
                val params2 = tvDescription.layoutParams as LinearLayout.LayoutParams
                params.gravity = Gravity.CENTER_HORIZONTAL
                params2.gravity = Gravity.CENTER_HORIZONTAL
                tvDiscountTag.layoutParams = params
                tvDescription.layoutParams = params2
            } else {
                // With more than one tag on a 1080px screen, each row is 756px wide.
                view.layoutParams.width = (view.context.resources.displayMetrics.widthPixels * 0.7).toInt()
                val params = tvDiscountTag.layoutParams as LinearLayout.LayoutParams
                val params2 = tvDescription.layoutParams as LinearLayout.LayoutParams
                params.gravity = Gravity.START
                params2.gravity = Gravity.START
                tvDiscountTag.layoutParams = params
                tvDescription.layoutParams = params2
                // setMargins takes left, top, right, bottom. Position 0 gets the full margin on
                // the left, the last position gets it on the right, and the rest get 6dp on both
                // sides. With itemCount 2, position 1 takes the second branch.
                if (bindingAdapterPosition == 0) setMargins(fullPadding, 0, smallPadding, 0) else if (bindingAdapterPosition == itemCount - 1) setMargins(smallPadding, 0, fullPadding, 0) else setMargins(smallPadding, 0, smallPadding, 0)
            }

        }

        //change drawable color based for even and odd
        if (bindingAdapterPosition % 2 == 0) {
            // Positions 0, 2, 4 take this green set and 1, 3, 5 the orange one. Both branches set
            // badge, text colour and background, so a recycled row never keeps the other scheme.
            tvDiscountTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_restaurant_discount_badge_green, 0, 0, 0)
            tvDiscountTag.setTextColor(ContextCompat.getColor(view.context, R.color.text_color_dark_green))
            llDiscountTag.setBackgroundResource(R.drawable.bg_restaurant_discount_list_item_green)
        } else {
            tvDiscountTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_restaurant_discount_badge_orange, 0, 0, 0)
            tvDiscountTag.setTextColor(ContextCompat.getColor(view.context, R.color.text_color_orange))
            llDiscountTag.setBackgroundResource(R.drawable.bg_restaurant_discount_list_item_orange)
        }
        // The inner layout is given the same LayoutParams instance as the item view, after the
        // width and margins above were written to it.
        llDiscountTag.layoutParams = view.layoutParams

    }
}
