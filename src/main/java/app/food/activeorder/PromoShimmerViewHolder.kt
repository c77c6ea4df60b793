/*
 * Shows the promo label row, or a shimmer placeholder while the label is null or empty.
 */
package app.food.activeorder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixdenix.user.R

class PromoShimmerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val shimmer: ShimmerFrameLayout = itemView.findViewById(R.id.sflPromoShimmer)
    /**
     * Captured once at construction as the root's visibility when inflated. An empty label
     * restores it, undoing the VISIBLE set for an earlier real label.
     */
    private val rootPlaceholderVisibility = itemView.findViewById<RelativeLayout>(R.id.rlRoot).visibility

    fun bind(promoLabel: String?) {
        // A null or empty label shows the shimmer and the root layout as first inflated.
        if (promoLabel.isNullOrEmpty()) {
            itemView.findViewById<TextView>(R.id.tvPromoLabel).text = null
            itemView.findViewById<RelativeLayout>(R.id.rlRoot).visibility = rootPlaceholderVisibility
            shimmer.visibility = View.VISIBLE
            shimmer.showShimmer(true)
        }
        // A non-empty label stops the shimmer, removes it from the layout and forces the root
        // visible.
        promoLabel?.let {
            if (it.isNotEmpty()) {
                shimmer.hideShimmer()
                shimmer.visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvPromoLabel).text = it
                itemView.findViewById<RelativeLayout>(R.id.rlRoot).visibility = View.VISIBLE
            }
        }
    }
}
