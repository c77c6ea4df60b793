/*
 * Binds an empty address row that shows no item data and reports taps to the base holder's
 * listener with code 4, ignoring any tap within a second of the last accepted one.
 */
package app.ride.estimation

import android.view.View
import app.address6.EmptyAddressItem
import app.ui.binding.ItemRowLayoutInsertAddressBinding

class ClickableRowViewHolder(private val binding: ItemRowLayoutInsertAddressBinding) : BaseAddressViewHolder<EmptyAddressItem>(binding.root), View.OnClickListener {

    private var lastClickTime: Long = 0
    private var item: EmptyAddressItem? = null

    fun bind(item: EmptyAddressItem) {
        binding.root.setOnClickListener(this)
        this.item = item
    }

    override fun onClick(view: View) {
        if (listener != null && System.currentTimeMillis() - lastClickTime > 1_000) {
            lastClickTime = System.currentTimeMillis()
            item?.let { listener!!.onItemClicked(it, 4) }
        }
    }

}
