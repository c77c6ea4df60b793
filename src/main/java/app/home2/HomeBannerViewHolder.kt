/*
 * Binds a dismissible banner whose background, title, description and image are all resource ids
 * on the item, and forwards taps on the close icon to the adapter's listener.
 */
package app.home2

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.extensions.getDrawableCompat
import app.pay.status.DismissibleHomeBannerEntity

class HomeBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    private val parentLayout: RelativeLayout = itemView.findViewById(R.id.rlHomeBanner)
    private val bannerTitle: TextView = itemView.findViewById(R.id.tvBannerTitle)
    private val bannerDescription: TextView = itemView.findViewById(R.id.tvBannerDesc)
    private val closeIcon: ImageView = itemView.findViewById(R.id.ivClose)
    private val bannerImage: ImageView = itemView.findViewById(R.id.ivBannerImage)
    private val context = itemView.context

    fun bind(position: Int, item: DismissibleHomeBannerEntity, adapterListener: HomeBannerAdapter.HomeBannerListener) {
        parentLayout.background = context.getDrawableCompat(item.bannerBackground)
        bannerTitle.text = context.getString(item.bannerTitle)
        bannerDescription.text = context.getString(item.bannerDescription)
        bannerImage.background = context.getDrawableCompat(item.bannerThumbnailImage)
        // Reports the holder's current adapter position, read from the holder when clicked.
        closeIcon.setOnClickListener {
            // Read at click time rather than taken from bind's position, because rows after a
            // removed banner are shifted by notifyItemRemoved without being rebound.
            val current = adapterPosition
            // NO_POSITION means the holder is no longer tied to an item, for example while it is
            // being removed; such taps are ignored.
            if (current != RecyclerView.NO_POSITION) adapterListener.onBannerClose(current)
        }
    }
}
