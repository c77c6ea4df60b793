/*
 * Binds a suggested address row whose mark icon appears only in mode 1. Row taps are limited to
 * one per second and reported with code 3, while mark taps go straight to onItemLongClicked.
 */
package app.ride.estimation

import android.view.View
import app.address6.SectionAddressItem
import app.ui.binding.ItemRidesSuggestedAddressBinding
import com.ixdenix.user.R

class CheckableAddressViewHolder(private val binding: ItemRidesSuggestedAddressBinding) : BaseAddressViewHolder<SectionAddressItem>(binding.root), View.OnClickListener {
    private var lastClickTime: Long = 0
    private var item: SectionAddressItem? = null

    private var mode = 0

    fun bind(item: SectionAddressItem) {
        binding.root.setOnClickListener(this)
        this.item = item
        binding.tvAddress.text = item.address ?: ""

        // mode is read here, so setMode must run before bind for the mark to match; a later
        // setMode has no effect until the next bind.
        if (mode == 1) {
            binding.imageViewMark.visibility = View.VISIBLE
            binding.imageViewMark.setOnClickListener(this)
        } else {
            binding.imageViewMark.visibility = View.GONE
            binding.imageViewMark.setOnClickListener(null)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.imageViewMark -> {
                if (item != null) {
                    listener?.onItemLongClicked(item!!)
                }
            }
            // Row taps arrive with the root's id, so this branch handles them only when the root's
            // id is layoutParent.
            R.id.layoutParent -> {
                if (listener != null && System.currentTimeMillis() - lastClickTime > 1_000) {
                    lastClickTime = System.currentTimeMillis()
                    item?.let { listener!!.onItemClicked(it, 3) }
                }
            }
        }
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }
}
