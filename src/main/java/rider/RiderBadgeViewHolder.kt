/*
 * Fills one badge row from a RiderBadgeEntity. It sets the title text on tvTitle and then applies
 * boldSpecificText to tvTitle with the description. The icon is loaded from iconUrl into ivIcon
 * through ImageLoader, using the item view's context.
 */
package rider

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RiderBadgeItemBinding
import app.imageui.ImageLoader
import app.rider.RiderBadgeEntity
import app.ui.util.boldSpecificText

class RiderBadgeViewHolder(
    private val binding: RiderBadgeItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(riderBadgeEntity: RiderBadgeEntity) {
        binding.tvTitle.text = riderBadgeEntity.title
        binding.tvTitle.boldSpecificText(riderBadgeEntity.description)
        ImageLoader.create(itemView.context)
            .loadPath(riderBadgeEntity.iconUrl)
            .into(binding.ivIcon)
    }
}
