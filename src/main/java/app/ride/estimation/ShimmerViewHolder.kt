package app.ride.estimation

import android.view.View
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixdenix.user.R
import app.address6.DummyAddressItem

class ShimmerViewHolder(itemView: View) : BaseAddressViewHolder<DummyAddressItem>(itemView)
{
    private val shimmerLayout: ShimmerFrameLayout = itemView.findViewById(R.id.shimmerLayout)

    /**
     * The item is not read here. showShimmer is only called when isShimmerStarted() returns false.
     */
    fun bind(dummyAddressItem: DummyAddressItem)
    {
        if (!shimmerLayout.isShimmerStarted()) {
            shimmerLayout.showShimmer(true)
        }
    }

    fun stopShimmer() {
        shimmerLayout.stopShimmer()
    }
}
