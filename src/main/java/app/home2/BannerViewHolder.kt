/*
 * Fills one banner row of a RecyclerView from a HomeBannerEntity. The view lookups run once, when
 * the holder is built. bind then sets the background, texts, image and action button from the
 * entity's resource ids, and sends button clicks back to the adapter's listener with the banner's
 * action type.
 */
package app.home2

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.dpToPx
import app.extensions.getDrawableCompat
import app.extensions.setTextStyle
import app.pay.status.HomeBannerEntity
import res.ColorRes
import res.IdRes

class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val rlHomeBanner = itemView.findViewById<RelativeLayout>(IdRes.rlHomeBanner)
    private val tvBannerTitle =
        itemView.findViewById<TextView>(IdRes.tvBannerTitle)
    private val tvBannerDesc =
        itemView.findViewById<TextView>(IdRes.tvBannerDesc)
    private val tvActionBtn =
        itemView.findViewById<TextView>(IdRes.tvActionBtn)
    private val ivBannerImage =
        itemView.findViewById<ImageView>(IdRes.ivBannerImage)


    private val context = itemView.context
    fun bind(
        homeBannerEntity: HomeBannerEntity,
        clickListener: HomeBannerAdapter.HomeBannerListener
    ) {
        rlHomeBanner.background = context.getDrawableCompat(homeBannerEntity.backgroundRes)
        tvBannerTitle.text = context.getString(homeBannerEntity.titleRes)
        tvBannerDesc.text = context.getString(homeBannerEntity.descriptionRes)
        tvActionBtn.text = context.getString(homeBannerEntity.actionTextRes)
        ivBannerImage.background = context.getDrawableCompat(homeBannerEntity.imageRes)
        tvActionBtn.setTextStyle(ColorRes.actionButtonColor, context.dpToPx(24))
        // Zero in the top and bottom slots means no drawable there, so only the entity's start and
        // end icons are drawn; a zero id in either of those also leaves that side empty.
        tvActionBtn.setCompoundDrawablesWithIntrinsicBounds(
            homeBannerEntity.actionStartIconRes,
            0,
            homeBannerEntity.actionEndIconRes, 0
        )
        // Each bind replaces the earlier listener, so a recycled holder reports the action type of
        // the banner it now shows.
        tvActionBtn.setOnClickListener {
            clickListener.onBannerClick(homeBannerEntity.actionType)
        }

    }

}
