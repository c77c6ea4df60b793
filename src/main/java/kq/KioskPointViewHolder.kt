/*
 * Binds one kiosk row, showing the kiosk name on a radio button and its address beside it. A pick
 * from either the button or the row is reported to the listener by adapter position.
 */
package kq

import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.entities.zenlevik.KioskPoint
import app.ui.binding.NearbyKioskItemBinding

class KioskPointViewHolder(private val binding: NearbyKioskItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        kioskPoint: KioskPoint, listener: KioskPointAdapter.KioskSelectionListener
    ) {
        binding.run {
            rbKioskPoint.isChecked = kioskPoint.selected
            rbKioskPoint.text = kioskPoint.kioskName
            tvKioskLocation.text = kioskPoint.kioskAddress
            rbKioskPoint.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!buttonView.isPressed) {
                    return@setOnCheckedChangeListener
                }
                // Unchecking sends nothing; only a newly checked button reports its position, with
                // forcePick left at its default of true.
                if (isChecked) {
                    listener.onKioskSelect(bindingAdapterPosition)
                }
            }
        }
        itemView.setOnClickListener {
            // Tapping a row that is already selected does nothing, so the listener only hears
            // about picks of unselected kiosks.
            if (kioskPoint.selected) {
                return@setOnClickListener
            }
            listener.onKioskSelect(bindingAdapterPosition)
        }
    }

}
