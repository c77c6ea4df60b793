/*
 * Renders one offer banner image and, when asked, sizes the row for a horizontal strip.
 */
package app.home2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.extensions.PayUtils
import app.ui.util.dpToPx
import app.extensions.loadImage
import app.model2.AppOffer
import com.google.android.material.imageview.ShapeableImageView

class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val ivOfferBanner: ShapeableImageView = itemView.findViewById(R.id.ivOfferBanner)
    private val context = itemView.context

    fun applyMargins(singleItem: Boolean, isFirstItem: Boolean, isLastItem: Boolean) {
        // The cast holds because the row was inflated with the RecyclerView as its parent.
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        // The first row gets a 16dp start margin and gaps between rows are 8dp. The last row ends
        // with 16dp, so a lone row has 16dp on both sides.
        layoutParams.marginStart = context.dpToPx(if (isFirstItem) 16
        else 0)
        layoutParams.marginEnd = context.dpToPx(if (!isLastItem) 8
        else 16)

        if (singleItem) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            // When there are several offers, each takes 75% of the first value of getScreenSize,
            // for example 810 px for 1080.
            layoutParams.width = (PayUtils.getScreenSize(context).first * 0.75).toInt()
        }
    }

    fun bindOffer(offer: AppOffer) {
        ivOfferBanner.loadImage(offer.image, imagePlaceHolder = R.drawable.placeholder)
    }
}
