/*
 * Binds a saved address row with its icon, type label and address, and sends debounced taps to the
 * base holder's listener with code 1.
 */
package app.ride.estimation

import android.view.View
import androidx.core.content.ContextCompat
import app.ui.binding.ItemRidesSavedAddressBinding
import com.ixdenix.user.R
import ride.model.RideItem

class AddressRowViewHolder(private val binding: ItemRidesSavedAddressBinding) : BaseAddressViewHolder<RideItem>(binding.root), View.OnClickListener {
    private var lastClickTime: Long = 0
    private var item: RideItem? = null

    fun bind(item: RideItem) {
        binding.root.setOnClickListener(this)
        this.item = item

        // The item's count field is used as a drawable resource id for the icon background.
        binding.icon.setBackgroundResource(item.count)
        binding.typeText.text = item.text
        binding.addressText.text = item.address

        binding.typeText.setBackgroundColor(ContextCompat.getColor(binding.typeText.context, R.color.colorTransparent))
        binding.addressText.setBackgroundColor(ContextCompat.getColor(binding.typeText.context, R.color.colorTransparent))
    }

    override fun onClick(view: View?) {
        // A tap counts only when a listener is set and more than 1000 ms have passed since the
        // last accepted tap; a dropped tap does not update the time.
        if (listener != null && System.currentTimeMillis() - lastClickTime > 1_000) {
            lastClickTime = System.currentTimeMillis()
            item?.let { listener!!.onItemClicked(it, 1) }
        }
    }

}
