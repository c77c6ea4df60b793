/*
 * Shows one rating tag in one of two layouts, chosen by fiveStar. In five-star mode it also loads
 * the tag's icon and listens for clicks on a container; otherwise the text itself is clickable and
 * styled. The selection state chooses the background and text color through applyStyle.
 */
package app.rating.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.imageui.ImageLoader
import com.ixdenix.user.R
import dalritia.SybeVioTagModel

class RatingTagViewHolder(
    itemView: View,
    private val fiveStar: Boolean
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set only when fiveStar is true; stays null for the plain layout, where these ids are never
     * looked up.
     */
    private var tagIcon: ImageView? = null
    private val tagText: TextView = itemView.findViewById(R.id.tvRatingTag)
    private var fiveStarContainer: LinearLayout? = null

    init {
        if (fiveStar) {
            tagIcon = itemView.findViewById(R.id.iv_icon)
            fiveStarContainer = itemView.findViewById(R.id.rlRating5Tag)
        }
    }

    /**
     * Puts the background on the container in five-star mode and on the text otherwise, but always
     * sets the text color on the text.
     */
    private fun applyStyle(bgResId: Int, textColorResId: Int) {
        val ctx = itemView.context
        if (fiveStar) {
            fiveStarContainer?.setBackgroundResource(bgResId)
        } else {
            tagText.setBackgroundResource(bgResId)
        }
        tagText.setTextColor(ContextCompat.getColor(ctx, textColorResId))
    }

    fun bind(tagModel: SybeVioTagModel, clickListener: RatingTagAdapter.OnTagClickListener) {
        tagText.text = tagModel.tag

        if (fiveStar) {
            ImageLoader.create(itemView.context)
                .loadPath(tagModel.icon)
                .into(tagIcon)

            fiveStarContainer?.setOnClickListener {
                clickListener.onTagClick(tagModel)
            }
        } else {
            tagText.setOnClickListener {
                clickListener.onTagClick(tagModel)
            }
        }

        // Style is set in both branches on each bind, so a recycled holder does not keep the
        // previous tag's look.
        if (tagModel.isSelected) {
            applyStyle(
                R.drawable.bg_rides_selected_tag,
                R.color.rating_selected_tag_text_color
            )
        } else {
            applyStyle(
                R.drawable.bg_rides_unselected_tag,
                R.color.rating_unselected_tag_text_color
            )
        }
    }
}
