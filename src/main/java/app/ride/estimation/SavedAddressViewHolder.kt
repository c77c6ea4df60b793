/*
 * Binds one card of a horizontal saved address list, sizing and spacing it by its position, and
 * reports taps with code 1 at most once per second.
 */
package app.ride.estimation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemHorizontalSavedAddressBinding
import com.ixdenix.user.R
import ride.adapters.SavedAddressAdapter
import ride.model.RideItem

class SavedAddressViewHolder(private val binding: ItemHorizontalSavedAddressBinding) : RecyclerView.ViewHolder(binding.root)
{
    private val context: Context? = binding.root.context
    private var lastClickTime: Long = 0

    private fun onItemClick(listener: SavedAddressAdapter.SavedAddressListener?, savedAddress: RideItem, view: View?)
    {
        // Ignore taps that follow the previous one within a second
        if (System.currentTimeMillis() - lastClickTime > 1_000) {
            lastClickTime = System.currentTimeMillis()
            listener?.onItemClicked(savedAddress, 1)
        }
    }

    fun bind(savedAddress: RideItem, listener: SavedAddressAdapter.SavedAddressListener?, count: Int, position: Int)
    {
        // Margins come from dimension resources and are truncated to whole pixels; the !! below
        // throws if the context or resources were null.
        val defaultMargin = context?.resources?.getDimension(R.dimen.default_12dp)?.toInt()
        val marginSmall = context?.resources?.getDimension(R.dimen.default_4dp)?.toInt()
        val params = itemView.layoutParams as RecyclerView.LayoutParams

        // A single card fills the width with the default margin on both sides. Otherwise each card
        // gets a fixed width, with the default margin on the list's outer edges and the small
        // margin between cards.
        if (count == 1) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.marginStart = defaultMargin!!
            params.marginEnd = defaultMargin
        }
        else {
            // For example, with count 3, position 0 gets a default start and a small end, position
            // 2 a small start and a default end, and position 1 small margins on both sides.
            if (position == 0) {
                params.marginStart = defaultMargin!!
                params.marginEnd = marginSmall!!
            }
            else if (position == count - 1) {
                params.marginStart = marginSmall!!
                params.marginEnd = defaultMargin!!
            }
            else {
                params.marginStart = marginSmall!!
                params.marginEnd = marginSmall
            }
            params.width = context?.resources?.getDimension(R.dimen.default_200dp)?.toInt()!!
        }

        binding.iconView.setBackgroundResource(savedAddress.count)
        binding.typeText.text = savedAddress.text
        binding.addressText.text = savedAddress.address

        itemView.setOnClickListener { view -> onItemClick(listener, savedAddress, view) }
    }
}
