/*
 * Binds a header address row and reports taps on it to the listener held by the base holder with
 * code 2, accepting at most one tap per second.
 */
package app.ride.estimation

import android.view.View
import app.address6.HeaderAddressItem
import app.ui.binding.ItemRowLayoutSetOnMapBinding

class ActionRowViewHolder(private val binding: ItemRowLayoutSetOnMapBinding) : BaseAddressViewHolder<HeaderAddressItem>(binding.root), View.OnClickListener
{
    private var lastClickTime: Long = 0
    private var item: HeaderAddressItem? = null

    fun bind(item: HeaderAddressItem)
    {
        binding.root.setOnClickListener(this)
        this.item = item
        // Index 3 and above shows the end divider; 0 to 2 hides it.
        binding.viewDividerEnd.visibility = if (item.index > 2) View.VISIBLE else View.GONE
    }

    override fun onClick(view: View)
    {
        if (listener != null && System.currentTimeMillis() - lastClickTime > 1_000) {
            lastClickTime = System.currentTimeMillis()
            item?.let { listener!!.onItemClicked(it, 2) }
        }
    }
}
