/*
 * Binds one compliment row by loading the icon from its path, setting the title and writing a
 * count label.
 */
package rider

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemRiderComplimentBinding
import app.imageui.ImageLoader
import app.rider.RiderCompliment

class RiderComplimentViewHolder(
    private val binding: ItemRiderComplimentBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(riderComplimentEntity: RiderCompliment) {
        ImageLoader.create(itemView.context)
            .loadPath(riderComplimentEntity.icon)
            .into(binding.icon)
        binding.title.text = riderComplimentEntity.title
        // Counts above 999 are capped in the label, so 1000 shows as 999+ while 999 shows as 999.
        binding.complimentCount.text =
            if (riderComplimentEntity.count > 999)
                "999+"
            else
                riderComplimentEntity.count.toString()
    }
}
