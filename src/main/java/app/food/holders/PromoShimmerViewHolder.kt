/*
 * Binds a promo card that shows a shimmer placeholder until a description is supplied, then shows
 * the label instead. The placeholder width and the root layout's visibility are captured once from
 * the inflated view at construction. That lets a recycled holder return to the placeholder state
 * when bound again without a description. With text, the width becomes 80% of the screen for a top
 * promo, or the screen width minus 32dp otherwise.
 */
package app.food.holders

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixdenix.user.R

class PromoShimmerViewHolder(itemView: View, private val isItTopPromo: Boolean) : RecyclerView.ViewHolder(itemView) {
    private val shimmerLayout = itemView.findViewById(R.id.sflPromoShimmer) as ShimmerFrameLayout
    /**
     * This is null when the view has no layout params at construction, and then the placeholder
     * branch leaves the current width unchanged.
     */
    private val placeholderWidth = itemView.layoutParams?.width
    private val rootPlaceholderVisibility = itemView.findViewById<RelativeLayout>(R.id.rlRoot).visibility

    fun bind(promoListItemDescription: String?, itemCount: Int) {

        val fullPadding = itemView.context.resources.getDimension(R.dimen.default_16dp).toInt()
        val smallPadding = itemView.context.resources.getDimension(R.dimen.default_4dp).toInt()

        (itemView.layoutParams as RecyclerView.LayoutParams).apply {
            // The first item gets 16dp start and 4dp end, the last gets 4dp start and 16dp end,
            // and others get 4dp on both sides. With itemCount 1, position 0 matches the first
            // branch.
            if (bindingAdapterPosition == 0) {
                marginEnd = smallPadding
                marginStart = fullPadding
            } else if (bindingAdapterPosition == itemCount - 1) {
                marginEnd = fullPadding
                marginStart = smallPadding
            } else {
                marginEnd = smallPadding
                marginStart = smallPadding
            }
        }

        // With no description the card shows its shimmer at its placeholder width, with the
        // margins above applied.
        if (promoListItemDescription.isNullOrEmpty()) {
            placeholderWidth?.let { itemView.layoutParams.width = it }
            // Clearing the label and restoring the captured root visibility undo what an earlier
            // bind with text set on this recycled view.
            itemView.findViewById<TextView>(R.id.tvPromoLabel).text = null
            itemView.findViewById<RelativeLayout>(R.id.rlRoot).visibility = rootPlaceholderVisibility
            shimmerLayout.visibility = VISIBLE
            shimmerLayout.startShimmer()
            return
        }

        val cardViewHorizontalPadding = itemView.context.resources.getDimension(R.dimen.default_32dp).toInt()

        itemView.layoutParams.apply {
            if (isItTopPromo) {
                // On a 1080px screen, a top promo card is 864px wide.
                width = (itemView.context.resources.displayMetrics.widthPixels * 0.8).toInt()
            } else {
                width = itemView.context.resources.displayMetrics.widthPixels - cardViewHorizontalPadding
            }
        }
        // The shimmer started in the placeholder branch is stopped before hiding, so its animation
        // does not continue on a gone view.
        shimmerLayout.stopShimmer()
        shimmerLayout.visibility = GONE
        itemView.findViewById<TextView>(R.id.tvPromoLabel).text = promoListItemDescription
        itemView.findViewById<RelativeLayout>(R.id.rlRoot).visibility = VISIBLE
    }
}
